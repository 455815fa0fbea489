package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.receivers.PkgInstallReceiver;

/**
 * Base of the program's receivers: onReceive hands the broadcast to handleReceive (by default
 * onReceiveIntent, the hook's other name).
 */
public class BaseReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		handleReceive(context, intent);
	}

	public void handleReceive(Context context, Intent intent)
	{
		onReceiveIntent(context, intent);
	}

	public void onReceiveIntent(Context context, Intent intent)
	{
	}

	/**
	 * Sets up the receivers that the program registers at run time, after a boot, a restart or
	 * an update: the package receiver.
	 */
	public void initReceiver(Context context)
	{
		PkgInstallReceiver.registerInstallReceiver();
	}
}
