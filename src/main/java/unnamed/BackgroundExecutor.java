package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background work: named single-thread executors, one shared worker thread for execute and
 * delayed posts, and posts to the main thread.
 */
public final class BackgroundExecutor
{
	private static Handler worker;
	private static Handler main;

	private BackgroundExecutor()
	{
	}

	/** A single-thread executor whose thread carries the name, so the tasks run one at a time. */
	public static ThreadPoolExecutor newExecutor(String name)
	{
		return newExecutor(name, false);
	}

	/** As newExecutor(name); a daemon executor's idle thread ends and does not keep the process alive. */
	public static ThreadPoolExecutor newExecutor(final String name, final boolean daemon)
	{
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
			Thread thread = new Thread(r, name);
			thread.setDaemon(daemon);
			return thread;
		});
		executor.allowCoreThreadTimeOut(daemon);
		return executor;
	}

	public static ThreadPoolExecutor createExecutor(String name)
	{
		return newExecutor(name);
	}

	public static ThreadPoolExecutor create(String name)
	{
		return newExecutor(name);
	}

	/** Runs the task on the shared background thread. */
	public static void execute(Runnable task)
	{
		worker().post(task);
	}

	/** Runs the task on the shared background thread once delayMs have passed. */
	public static void postDelayed(Runnable task, long delayMs)
	{
		worker().postDelayed(task, delayMs);
	}

	public static void postRunnable(Runnable task)
	{
		main().post(task);
	}

	/** Runs the task at once when called on the main thread, else posts it there. */
	public static void runOnMainThread(Runnable task)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			task.run();
		}
		else
		{
			postRunnable(task);
		}
	}

	/** Drops the tasks that wait on the shared background thread and on the main thread. */
	public static synchronized void stopAll()
	{
		if (worker != null)
		{
			worker.removeCallbacksAndMessages(null);
		}
		if (main != null)
		{
			main.removeCallbacksAndMessages(null);
		}
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized Handler worker()
	{
		if (worker == null)
		{
			HandlerThread thread = new HandlerThread("bg", Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			worker = new Handler(thread.getLooper());
		}
		return worker;
	}

	private static synchronized Handler main()
	{
		if (main == null)
		{
			main = new Handler(Looper.getMainLooper());
		}
		return main;
	}
}
