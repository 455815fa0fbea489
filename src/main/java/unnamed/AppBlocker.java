package unnamed;

import android.content.Intent;
import android.os.Messenger;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.parentalcontrol.block.PCBlockAppActivity;

/**
 * The app lock over one app: it shows the lock screen (PCBlockAppActivity) until the password is
 * given (finish), then lets the app run; it ends when another app comes to the front. Cancelling
 * the lock screen goes to the home screen.
 */
public class AppBlocker implements ActiveBlocker
{
	public final String packageName;
	public final Messenger service;
	public boolean finished;

	public AppBlocker(String packageName, Messenger service)
	{
		this.packageName = packageName;
		this.service = service;
	}

	@Override
	public void start(Messenger replyTo)
	{
		PCBlockAppActivity.createIntent(MyContext.getContext(), new BlockAppArgs(packageName, true, service));
	}

	@Override
	public void cancel()
	{
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyContext.getContext().startActivity(home);
	}

	@Override
	public void finish()
	{
		finished = true;
	}

	@Override
	public boolean handleRequest(LockRequest request, Messenger replyTo)
	{
		// The lock screen itself is this app's.
		if (MyContext.getContext().getPackageName().equals(request.packageName))
			return true;
		if (!packageName.equals(request.packageName))
			return false;
		if (!finished)
			start(replyTo);
		return true;
	}
}
