package unnamed;

import android.os.Messenger;

/**
 * A lock that the lock service runs over the screen: it sees every request first while active.
 */
public interface ActiveBlocker
{
	void start(Messenger replyTo);

	void cancel();

	void finish();

	/** @return true when the request is the blocker's own business, so it goes no further. */
	boolean handleRequest(LockRequest request, Messenger replyTo);
}
