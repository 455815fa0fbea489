package unnamed;

/**
 * Title and text of a push message's notification.
 */
public class PushNotification
{
    public final String title;
    public final String body;

    public PushNotification(String title, String body)
    {
        this.title = title;
        this.body = body;
    }
}
