package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver whose failure is logged instead of ending the process: onReceive hands the
 * broadcast to handleReceive (by default handleIntent, the hook's other name).
 */
public class ProtectedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			handleReceive(context, intent);
		}
		catch (RuntimeException e)
		{
			DebugLogger.log(e);
		}
	}

	public void handleReceive(Context context, Intent intent)
	{
		handleIntent(context, intent);
	}

	public void handleIntent(Context context, Intent intent)
	{
	}
}
