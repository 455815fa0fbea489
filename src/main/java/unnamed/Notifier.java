package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * ControlService's notices: the notification of a message from the company's administrator, and
 * the removal of the service's notifications.
 */
public class Notifier
{
	private static final int ADMIN_MESSAGE = 5;

	public void showNotification()
	{
		Context context = MyContext.getContext();
		manager(context).notify(ADMIN_MESSAGE, new NotificationCompat.Builder(context, NotificationFactory.channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(StringIds.TOAST_MSG_3))
				.setAutoCancel(true)
				.build());
	}

	/** Takes away the notices shown for the service. */
	public void unregisterNotifier(Context context)
	{
		manager(context).cancel(ADMIN_MESSAGE);
	}

	public void cancelForeground(Context context, int id)
	{
		manager(context).cancel(id);
	}

	private static NotificationManager manager(Context context)
	{
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
