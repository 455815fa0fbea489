package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/** The additional settings of the real-time monitor (a settings page). */
public class AdditionalSettingsFragment extends PreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_spider_extra);
	}
}
