package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The parental filter's profile: which parts of the program it protects (setting
 * "protect_<part>", all protected unless set off).
 */
public class ProfileManager
{
	static final ProfileManager INSTANCE = new ProfileManager();

	public Profile getActiveProfile()
	{
		return new Profile();
	}

	public static class Profile
	{
		private static boolean get(String part)
		{
			return RestartCounter.getPrefs(MyContext.getContext()).getBoolean("protect_" + part, true);
		}

		public boolean isEnabled(String part)
		{
			return get(part);
		}

		public void setEnabled(String part, boolean enabled)
		{
			RestartCounter.getPrefs(MyContext.getContext()).edit().putBoolean("protect_" + part, enabled).apply();
		}

		public boolean isAntispamEnabled()
		{
			return get("antispam");
		}

		public boolean isUrlFilterEnabled()
		{
			return get("url_filter");
		}

		public boolean isSettingsEnabled()
		{
			return get("settings");
		}

		public boolean isFirewallEnabled()
		{
			return get("firewall");
		}
	}
}
