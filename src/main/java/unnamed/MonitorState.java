package unnamed;

/**
 * The system monitor's state as the monitor reports it: 0 not running, 1 indexing, 2 watching;
 * and whether the monitor is asked to take up a new base.
 */
public class MonitorState
{
	private static final MonitorState INSTANCE = new MonitorState();

	private volatile int state;
	private volatile boolean updateRequested;

	public static MonitorState getInstance()
	{
		return INSTANCE;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public boolean isUpdateRequested()
	{
		return updateRequested;
	}

	public void setUpdateRequested(boolean requested)
	{
		updateRequested = requested;
	}

	/** The monitor is switched on in the settings. */
	public boolean isEnabled()
	{
		return AppSettings.getInstance().isMonitoringEnabled();
	}
}
