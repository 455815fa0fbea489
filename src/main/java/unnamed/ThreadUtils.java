package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadUtils
{
	/** Starts a worker thread with its own looper. */
	public static Looper createLooper(String name)
	{
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		return thread.getLooper();
	}
}
