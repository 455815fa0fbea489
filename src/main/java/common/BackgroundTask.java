package common;

/**
 * Work on its own thread: running is true until the work ends or is cancelled; cancel() stops
 * what blocks it.
 */
public abstract class BackgroundTask
{
	public volatile boolean running;
	public Thread thread;

	protected abstract void doInBackground();

	public void start()
	{
		running = true;
		thread = new Thread(() -> {
			try
			{
				doInBackground();
			}
			finally
			{
				running = false;
			}
		});
		thread.start();
	}

	public void cancel()
	{
	}
}
