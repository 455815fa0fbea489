package unnamed;

/**
 * Records a user action of the threat screen in the program's log.
 */
public final class Analytics
{
	public static void logEvent(String category, String label, String action)
	{
		DebugLogger.log(category + ": " + label + " (" + action + ")");
	}
}
