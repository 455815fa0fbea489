package unnamed;

/** The settings question for a refused location permission (the answer says so to the caller). */
public final class PermissionSettingsIntents
{
	private PermissionSettingsIntents()
	{
	}

	public static SettingsPackageProvider create()
	{
		return SettingsPackageProvider.newInstance(true);
	}
}
