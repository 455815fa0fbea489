package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * An SMS came while the program has no licence, so the antispam did not check it: when the user
 * has switched the antispam on, a notification says so.
 */
public final class SmsDisabledHandler
{
	public static final int NOTIFICATION_ID = 10001;

	private SmsDisabledHandler()
	{
	}

	public static void handle(Context context)
	{
		if (!ContactFilter.INSTANCE.isEnabled())
			return;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, NotificationFactory.channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.antispam_title))
				.setContentText(context.getString(R.string.antispam_sms_not_checked))
				.build());
	}
}
