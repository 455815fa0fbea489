package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Context calls that differ between Android versions.
 */
public final class ContextHelper
{
	private ContextHelper()
	{
	}

	public static int checkPermission(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission);
	}

	/** flags: Context.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4), which Android 13 and later take. */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(receiver, filter, flags);
		else
			context.registerReceiver(receiver, filter);
	}
}
