package common;

import unnamed.DebugLogger;

/**
 * The log under the name that the statistics code uses: the same log as DebugLogger.
 */
public class Logger extends DebugLogger
{
	/** DebugLogger writes each line at once, so nothing waits to be flushed. */
	public static void flush()
	{
	}
}
