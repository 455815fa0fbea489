package unnamed;

/**
 * The log of the background components (push service, firewall start).
 */
public final class AppLog
{
	private AppLog()
	{
	}

	public static void info(String msg)
	{
		DebugLogger.log(msg);
	}

	public static void debug(String msg)
	{
		DebugLogger.d(msg);
	}
}
