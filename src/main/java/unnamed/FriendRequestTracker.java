package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lock screen's requests to a friend (by e-mail) to unlock the device: after one is sent,
 * the next waits WAIT_SECONDS; the listeners hear when the wait is over.
 */
public class FriendRequestTracker
{
	public static final long WAIT_SECONDS = 60;
	private static final Map<String, FriendRequestTracker> trackers = new HashMap<>();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public interface Listener
	{
		void onStatusLoaded();
	}

	private final List<Listener> listeners = new ArrayList<>();
	private long sentAt;
	private final Runnable waitOver = () -> {
		List<Listener> waiting = new ArrayList<>(listeners);
		listeners.clear();
		for (Listener listener : waiting)
			listener.onStatusLoaded();
	};

	public static synchronized FriendRequestTracker getTracker(String email)
	{
		FriendRequestTracker tracker = trackers.get(email);
		if (tracker == null)
		{
			tracker = new FriendRequestTracker();
			trackers.put(email, tracker);
		}
		return tracker;
	}

	/** Seconds until the next request to the friend may go. */
	public static long getRemainingTime(String email)
	{
		FriendRequestTracker tracker = getTracker(email);
		return Math.max(0, WAIT_SECONDS - (System.currentTimeMillis() - tracker.sentAt) / 1000);
	}

	public static long getWaitTime(String email)
	{
		return getRemainingTime(email);
	}

	public void setListener(Listener listener)
	{
		listeners.clear();
		listeners.add(listener);
	}

	public void addListener(Listener listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public boolean isWaiting()
	{
		return sentAt != 0 && System.currentTimeMillis() - sentAt < WAIT_SECONDS * 1000;
	}

	/** A request is about to go: the wait of the last one no longer needs telling. */
	public void start()
	{
		handler.removeCallbacks(waitOver);
	}

	/** The last request's wait is over (or none was sent). */
	public boolean isExpired()
	{
		return !isWaiting();
	}

	/** A request went now: the wait starts. */
	public void reset()
	{
		sentAt = System.currentTimeMillis();
	}

	/** The listeners hear when the wait is over. */
	public void stop()
	{
		handler.postDelayed(waitOver, Math.max(0, WAIT_SECONDS * 1000 - (System.currentTimeMillis() - sentAt)));
	}
}
