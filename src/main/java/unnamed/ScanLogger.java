package unnamed;

/**
 * Logs why the engine's finding was overruled (whitelist, false detection).
 */
public final class ScanLogger
{
	public static void logDetection(String reason, String threatNames, String packageName)
	{
		DebugLogger.log(reason + ": " + threatNames + " in " + packageName);
	}
}
