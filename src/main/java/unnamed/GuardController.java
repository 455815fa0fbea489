package unnamed;

import com.cyrovik.antivirus.lib.monitor.SystemDirMonitor;

/**
 * The monitor's system-folder guard: runs SystemDirMonitor on its own thread while the guard is
 * enabled and not suspended (memory is short). JobWorker wakes it for its checks.
 */
public class GuardController
{
	private SystemDirMonitor monitor;
	private boolean enabled;
	private boolean suspended;

	public synchronized void enable()
	{
		setEnabled(true);
	}

	public synchronized void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		update();
	}

	public synchronized void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
		update();
	}

	private void update()
	{
		if (enabled && !suspended && monitor == null)
		{
			final SystemDirMonitor started = new SystemDirMonitor(AccessGuard.getInstance());
			monitor = started;
			new Thread(started::runMonitor, "sysmon").start();
		}
		else if ((!enabled || suspended) && monitor != null)
		{
			monitor.stop();
			monitor.wakeMonitor(false);
			monitor = null;
		}
	}

	/** The folders as they are now become the guard's new base; the old rules are dropped. */
	public synchronized void reset()
	{
		AccessGuard.getInstance().reset();
		if (monitor != null)
			monitor.requestUpdate();
	}

	public void setState(int state)
	{
		MonitorState.getInstance().setState(state);
	}

	public synchronized void wake()
	{
		if (monitor != null)
			monitor.wakeMonitor(false);
	}
}
