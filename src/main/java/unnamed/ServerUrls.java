package unnamed;

/** The address of the program's server: the update server of the settings. */
public final class ServerUrls
{
	private ServerUrls()
	{
	}

	public static String getUrl()
	{
		return AppSettings.getInstance().getUpdateServer();
	}
}
