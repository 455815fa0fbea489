package unnamed;

/**
 * Counts the program's screens that are open and in front, so that other parts know whether the
 * user is in the program.
 */
public class ActivityTracker
{
	private static final ActivityTracker INSTANCE = new ActivityTracker();

	private int resumed;
	private final java.util.List<HideRequestListener> hideListeners = new java.util.ArrayList<>();

	public static ActivityTracker getInstance()
	{
		return INSTANCE;
	}

	public synchronized void activityCreated()
	{
		resumed++;
	}

	public synchronized void activityPaused()
	{
		resumed = Math.max(0, resumed - 1);
	}

	public void onActivityPaused()
	{
		activityPaused();
	}

	public synchronized boolean isForeground()
	{
		return resumed > 0;
	}

	/** Listeners that hear when the program leaves the front on purpose. */
	public synchronized void register(HideRequestListener listener)
	{
		hideListeners.add(listener);
	}
}
