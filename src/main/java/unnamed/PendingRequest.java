package unnamed;

import android.os.SystemClock;

/**
 * Requests that the lock service lets through for a while, as after an unlock: the entry starts
 * with the next request and lasts VALID_MS past the later of that and the last request it let
 * through. A request without a package matches every package.
 */
public class PendingRequest
{
	public static final long VALID_MS = 60000L;

	public final LockRequest[] requests;
	public long startTime = -1L;
	public long lastMatch = -1L;

	public PendingRequest(LockRequest... requests)
	{
		this.requests = requests;
	}

	public boolean isValid()
	{
		return startTime == -1L || SystemClock.elapsedRealtime() - Math.max(startTime, lastMatch) < VALID_MS;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void start()
	{
		startTime = SystemClock.elapsedRealtime();
	}

	public boolean matches(LockRequest request)
	{
		for (LockRequest pending : requests) {
			if (pending.packageName == null || pending.packageName.equals(request.packageName))
				return true;
		}
		return false;
	}

	public void complete()
	{
		lastMatch = SystemClock.elapsedRealtime();
	}
}
