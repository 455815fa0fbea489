package unnamed;

import android.os.Messenger;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The lock over the whole screen (request type 15): the antitheft lock screen, brought back over
 * any other app until the lock service is told to finish or cancel it.
 */
public class ScreenBlocker implements ActiveBlocker
{
	public final Messenger service;
	public boolean active;

	public ScreenBlocker(Messenger service)
	{
		this.service = service;
	}

	@Override
	public void start(Messenger replyTo)
	{
		active = true;
		ProtectionManager.getInstance().getChecker().runCheck();
	}

	@Override
	public void cancel()
	{
		active = false;
	}

	@Override
	public void finish()
	{
		active = false;
	}

	@Override
	public boolean handleRequest(LockRequest request, Messenger replyTo)
	{
		if (!active)
			return false;
		if (!MyContext.getContext().getPackageName().equals(request.packageName))
			start(replyTo);
		return true;
	}
}
