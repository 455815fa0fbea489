package unnamed;

import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateJobService;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.NetUtils;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Updates the virus bases from the update server (the "update_server" setting): downloads every
 * base that the server lists into a folder of its own and, only when all of them have come, puts
 * them in place of the old bases and has VirusBasesManager reload them. A failed download leaves
 * the old bases as they were. The service that started the update stops when it ends; a start
 * also schedules the daily update job (AutoUpdateJobService) if it is not scheduled yet.
 */
public class AutoUpdater
{
	private static final int JOB_ID = 5;

	private final ThreadPoolExecutor executor = BackgroundExecutor.newExecutor("vdb:update", true);
	protected Service service;
	private Future<?> update;

	public void attach(Service service)
	{
		this.service = service;
	}

	public void detach()
	{
		service = null;
	}

	/** Starts an update unless one runs; the work goes on after the call, so this answers true. */
	public synchronized boolean start()
	{
		schedule();
		if (update == null || update.isDone())
		{
			final Service owner = service;
			update = executor.submit(() -> {
				if (NetUtils.isConnectionAllowedForUpdate())
				{
					update();
				}
				finish(owner);
			});
		}
		return true;
	}

	/** Ends the service's work: a job is reported finished, a started service stops. */
	protected static void finish(Service owner)
	{
		if (owner instanceof AutoUpdateJobService)
		{
			((AutoUpdateJobService) owner).jobFinished(((AutoUpdateJobService) owner).getJobParameters(), false);
		}
		else if (owner != null)
		{
			owner.stopSelf();
		}
	}

	/** Schedules the daily job unless it is scheduled (scheduling it anew would stop it while it runs). */
	private void schedule()
	{
		Context context = MyContext.getContext();
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		for (JobInfo pending : scheduler.getAllPendingJobs())
		{
			if (pending.getId() == JOB_ID)
			{
				return;
			}
		}
		JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AutoUpdateJobService.class))
				.setRequiredNetworkType(AppSettings.getInstance().isWifiOnly() ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
				.setPeriodic(AlarmManager.INTERVAL_DAY).build();
		scheduler.schedule(job);
	}

	private void update()
	{
		Context context = MyContext.getContext();
		File folder = new File(context.getCacheDir(), "vdb_update");
		folder.mkdirs();
		for (File old : folder.listFiles())
		{
			old.delete();
		}
		try
		{
			URL server = new URL(AppSettings.getInstance().getUpdateServer());
			String[] names = new String(get(server, new ByteArrayOutputStream()).toByteArray(), "UTF-8").split("\n");
			for (String name : names)
			{
				if (name.trim().toLowerCase().endsWith(".vdb"))
				{
					try (OutputStream out = new FileOutputStream(new File(folder, name.trim())))
					{
						get(new URL(server, name.trim()), out);
					}
				}
			}
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
			return;
		}
		File[] bases = folder.listFiles();
		if (bases.length == 0)
		{
			return;
		}
		VirusBasesManager manager = AppComponent.getRoot().getVirusBasesManager();
		manager.clearDatabases(false);
		for (File old : context.getFilesDir().listFiles(new ExtensionFilter(".vdb")))
		{
			old.delete();
		}
		StringBuilder installed = new StringBuilder();
		for (File base : bases)
		{
			base.renameTo(new File(context.getFilesDir(), base.getName()));
			installed.append(base.getName()).append('\n');
		}
		AppSettings.getInstance().setInstalledBases(installed.toString());
		manager.reloadAndNotifyAgent();
		manager.awaitReload();
		AppSettings.getInstance().setLastUpdate(System.currentTimeMillis());
		DebugLogger.log("Virus bases updated: " + manager.getDatabaseInfoString());
	}

	private static <T extends OutputStream> T get(URL url, T out) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try
		{
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException(url + ": HTTP " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream())
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
				{
					out.write(buffer, 0, n);
				}
			}
			return out;
		}
		finally
		{
			connection.disconnect();
		}
	}
}
