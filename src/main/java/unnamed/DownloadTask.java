package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A server request run on the background thread. The subclass sets the request's work in task
 * (or runnable) and starts it with execute (or startTask); the work reports through publishMessage,
 * finish and fail, which reach the listener on the main thread.
 */
public class DownloadTask
{
	protected Runnable task;
	protected Runnable runnable;
	private volatile DownloadDialogCallbacks listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public void setListener(DownloadDialogCallbacks listener)
	{
		this.listener = listener;
	}

	/** Stops the reports to the listener, e.g. while its dialog is paused. */
	public void detach()
	{
		listener = null;
	}

	public void execute()
	{
		post(l -> l.onPreExecute());
		final Runnable work = task != null ? task : runnable;
		BackgroundExecutor.execute(() -> {
			try
			{
				work.run();
			}
			catch (RuntimeException e)
			{
				DebugLogger.log(e);
				fail(e.getMessage(), -1);
			}
		});
	}

	public void startTask()
	{
		execute();
	}

	public void publishMessage(final String message)
	{
		post(l -> l.updateMessage(message));
	}

	public void finish(final String result)
	{
		post(l -> l.onTaskResult(result));
	}

	public void fail(final String message, final int errorCode)
	{
		post(l -> l.onTaskCompleted(message, errorCode));
	}

	private interface Report
	{
		void to(DownloadDialogCallbacks listener);
	}

	private void post(final Report report)
	{
		main.post(() -> {
			DownloadDialogCallbacks l = listener;
			if (l != null)
			{
				report.to(l);
			}
		});
	}
}
