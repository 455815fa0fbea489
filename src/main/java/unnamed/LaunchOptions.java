package unnamed;

/**
 * How SdkService starts its root process.
 */
public final class LaunchOptions
{
	private LaunchOptions()
	{
	}

	/** The process runs in the background, so that the root shell returns at once and the client can open the socket that it connects to. */
	public static boolean runInBackground()
	{
		return true;
	}
}
