package unnamed;

import java.util.Map;

/**
 * Hears the notification part of a push message, parsed by NotificationParser.
 */
public interface NotificationHandler
{
    void onNotification(String from, PushNotification notification, Map<String, String> data);
}
