package unnamed;

/**
 * The log under the name that the monitor, antitheft and app-lock code use: the same log as
 * DebugLogger.
 */
public class Logger extends DebugLogger
{
	public static void debug(String msg)
	{
		d(msg);
	}
}
