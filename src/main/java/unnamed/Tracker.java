package unnamed;

/**
 * Counts the real-time monitor's runs in the program's event log.
 */
public class Tracker
{
	private long startTime;

	public void start()
	{
		startTime = System.currentTimeMillis();
		EventLogger.logEvent("Monitor", "Start", "");
	}

	public void stop()
	{
		if (startTime != 0)
			EventLogger.logEvent("Monitor", "Stop", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
		startTime = 0;
	}
}
