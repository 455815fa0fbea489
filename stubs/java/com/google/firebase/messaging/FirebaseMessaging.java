// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: this device's token (made once per
// process) and the topics it follows, answered through play-services-tasks' Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging
{
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();
    private final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance()
    {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken()
    {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic)
    {
        synchronized (topics)
        {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic)
    {
        synchronized (topics)
        {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }
}
