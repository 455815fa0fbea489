package unnamed;

import android.service.notification.StatusBarNotification;

public final class NotificationCategoryReader
{
	public static String getCategory(StatusBarNotification notification)
	{
		return notification.getNotification().category;
	}
}
