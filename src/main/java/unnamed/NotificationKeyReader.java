package unnamed;

import android.service.notification.StatusBarNotification;

public final class NotificationKeyReader
{
	public static String getKey(StatusBarNotification notification)
	{
		return notification.getKey();
	}
}
