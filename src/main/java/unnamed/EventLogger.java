package unnamed;

/**
 * Notes what the user changed (category, action, value) in the program's log.
 */
public final class EventLogger
{
	private EventLogger()
	{
	}

	public static void logEvent(String category, String action, String value)
	{
		DebugLogger.log("event " + category + "/" + action + ": " + value);
	}
}
