package unnamed;

/**
 * Hands a setting that the user changed on the settings screen to the parts that follow the
 * settings.
 */
public class SettingsPreferenceHandler
{
	public void onPreferenceChanged(String key)
	{
		AppSettings.onPreferenceChanged(key);
	}
}
