package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.cyrovik.antivirus.lib.services.inwork.InWorkJobService;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.StatisticManager;

/**
 * The monitor's periodic work, run by InWorkJobService: wakes the system-folder guard for its
 * checks and writes out the statistics that the monitor buffers. scheduleNext books the next run.
 */
public class JobWorker
{
	public static final int JOB_ID = 0x6f6b;
	private static final long INTERVAL = 15 * 60 * 1000L;

	public void startWork()
	{
		if (AppComponent.isLowMemory())
			return;
		AppComponent.getRoot().getGuardController().wake();
		StatisticManager.flushPending();
	}

	public void scheduleNext()
	{
		Context context = MyContext.getContext();
		JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, InWorkJobService.class))
				.setMinimumLatency(INTERVAL)
				.build();
		scheduler(context).schedule(job);
	}

	public void cancel()
	{
		scheduler(MyContext.getContext()).cancel(JOB_ID);
	}

	private static JobScheduler scheduler(Context context)
	{
		return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
	}
}
