package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * A pending broadcast of the intent, immutable as Android 12 and later require.
 */
public final class PendingIntents
{
	private PendingIntents()
	{
	}

	public static PendingIntent create(Context context, Intent intent, int flags)
	{
		return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
	}
}
