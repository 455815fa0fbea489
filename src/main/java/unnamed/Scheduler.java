package unnamed;

/**
 * Books the monitor's periodic work (JobWorker, run by InWorkJobService) while the monitor runs.
 */
public class Scheduler
{
	public void start()
	{
		AppComponent.getComponent().getJobWorker().scheduleNext();
	}

	public void stop()
	{
		AppComponent.getComponent().getJobWorker().cancel();
	}
}
