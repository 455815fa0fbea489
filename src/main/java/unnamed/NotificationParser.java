package unnamed;

import com.google.firebase.messaging.RemoteMessage;

public class NotificationParser
{
    public static PushNotification parse(RemoteMessage.Notification notification)
    {
        return new PushNotification(notification.getTitle(), notification.getBody());
    }
}
