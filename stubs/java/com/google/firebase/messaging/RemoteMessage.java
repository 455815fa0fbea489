// Stand-in for Firebase Cloud Messaging's RemoteMessage (ad/sign-in style Google service, not rebuilt):
// one push message built from the extras of the intent that FirebaseMessagingService receives.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage
{
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    /** Extras "from", "notification_title" and "notification_body" are the envelope, the rest is data. */
    public RemoteMessage(Bundle bundle)
    {
        from = bundle.getString("from");
        String title = bundle.getString("notification_title");
        String body = bundle.getString("notification_body");
        notification = title != null || body != null ? new Notification(title, body) : null;
        for (String key : bundle.keySet())
        {
            Object value = bundle.get(key);
            if (!key.equals("from") && !key.startsWith("notification_") && value != null)
                data.put(key, value.toString());
        }
    }

    public String getFrom()
    {
        return from;
    }

    public Map<String, String> getData()
    {
        return data;
    }

    public Notification getNotification()
    {
        return notification;
    }

    public static class Notification
    {
        private final String title;
        private final String body;

        Notification(String title, String body)
        {
            this.title = title;
            this.body = body;
        }

        public String getTitle()
        {
            return title;
        }

        public String getBody()
        {
            return body;
        }
    }
}
