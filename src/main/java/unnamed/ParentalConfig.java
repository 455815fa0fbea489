package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Device-wide switches and helpers that the screens share.
 */
public final class ParentalConfig
{
	private ParentalConfig()
	{
	}

	/** Parental mode: the device is managed by a parent, and refused permissions are sent to the settings. */
	public static boolean isEnabled()
	{
		return RestartCounter.getPrefs(MyContext.getContext()).getBoolean("parental_mode", false);
	}
}
