package unnamed;

/**
 * Switches the real-time file protection of the monitor: while it is on and memory is not short,
 * the files that DeviceMonitor hears of are checked by the engine.
 */
public class ProtectionController
{
	private volatile boolean started;
	private volatile boolean enabled;
	private volatile boolean memoryPressure;

	public void start()
	{
		started = true;
		memoryPressure = false;
	}

	public void enable()
	{
		enabled = true;
	}

	public void disable()
	{
		enabled = false;
		started = false;
	}

	public void setMemoryPressure(boolean pressure)
	{
		memoryPressure = pressure;
	}

	public boolean isActive()
	{
		return started && enabled && !memoryPressure;
	}
}
