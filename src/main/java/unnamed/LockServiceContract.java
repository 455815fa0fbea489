package unnamed;

import android.os.Messenger;

/**
 * What the lock service does with each request that reaches it.
 */
public interface LockServiceContract
{
	void processRequest(LockRequest request, Messenger replyTo);
}
