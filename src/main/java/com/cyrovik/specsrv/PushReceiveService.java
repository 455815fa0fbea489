/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to two static hooks: a push
 * listener for tokens, data payloads and enable results, and a notification handler for displayed
 * notifications. Both hooks are static, so whatever the app registers through the setters is
 * shared by every service instance, and events arriving while a hook is null are dropped. Topic
 * and token requests run asynchronously, and their completion goes to listener objects built with
 * the topic or the enable flag. The static handle and log methods turn a finished task into a log
 * line or a listener call.
 */
package com.cyrovik.specsrv;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.DebugLogger;
import unnamed.NotificationHandler;
import unnamed.NotificationParser;
import unnamed.PushEnableListener;
import unnamed.PushListener;
import unnamed.SubscribeListener;
import unnamed.UnsubscribeListener;

public class PushReceiveService extends FirebaseMessagingService {

    public static final String TAG = PushReceiveService.class.getSimpleName();
    public static PushListener pushListener;
    public static NotificationHandler notificationHandler;
    /**
     * Fetched once at construction and used for the token and topic requests.
     */
    public final FirebaseMessaging firebaseMessaging;

    public PushReceiveService() {
        this.firebaseMessaging = FirebaseMessaging.getInstance();
    }

    public static PushListener getPushListener() {
        return pushListener;
    }

    public static NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    public static void setPushListener(PushListener _pushListener) {
        pushListener = _pushListener;
    }

    public static void handleUnsubscribeResult(String topic, Task<?> subscribeTask) {
        logUnsubscribeResult(topic, subscribeTask);
    }

    public static void dispatchPushResult(boolean enable, Task<?> subscribeTask) {
        // Reports only a finished, successful task with a non-null result, so failures produce no
        // callback. The result is cast to String, matching the token that getToken yields.
        if (subscribeTask.isSuccessful() && subscribeTask.getResult() != null) {
            // The static field is read once into a local, so the null check and the call use the
            // same reference even if a setter runs in between.
            PushListener listener = pushListener;
            if (listener != null) {
                listener.onPushResult((String) subscribeTask.getResult(), enable);
            }
        }
    }

    public static void setNotificationHandler(NotificationHandler _notificationHandler) {
        notificationHandler = _notificationHandler;
    }

    public static void handleSubscribeResult(String topic, Task<?> subscribeTask) {
        logSubscribeResult(topic, subscribeTask);
    }

    public static void logSubscribeResult(String topic, Task<?> subscribeTask) {
        String msg = subscribeTask.isSuccessful() ? "Subscribed" : "Failed to subscribe";
        DebugLogger.log(TAG, msg + " to topic " + topic);
    }

    public static void handlePushResult(boolean enable, Task<?> subscribeTask) {
        dispatchPushResult(enable, subscribeTask);
    }

    public static void logUnsubscribeResult(String topic, Task<?> subscribeTask) {
        String msg = subscribeTask.isSuccessful() ? "Unsubscribed" : "Failed to unsubscribe";
        DebugLogger.log(TAG, msg + " from topic " + topic);
    }

    @Override
    public void onNewToken(String token) {
        PushListener listener = pushListener;
        if (listener != null) {
            listener.onToken(token);
        }
    }

    public final void processDataMessage(RemoteMessage remoteMessage) {
        PushListener listener = pushListener;
        if (listener != null) {
            listener.onDataMessage(remoteMessage.getData());
        }
    }

    public final void processNotificationMessage(RemoteMessage message) {
        DebugLogger.log(TAG, "processNotificationMessage: remoteMessage.getFrom() = " + message.getFrom());
        NotificationHandler handler = notificationHandler;
        if (handler != null) {
            // Data-only messages carry no notification part and are skipped here; their payload
            // still reaches the push listener in processDataMessage.
            RemoteMessage.Notification notification = message.getNotification();
            if(notification != null) {
                handler.onNotification(message.getFrom(), NotificationParser.parse(notification), message.getData());
            }
        }
    }

    public void setPushEnabled(boolean enable) {
        // The enable flag travels with the token request, and nothing is reported until the token
        // task completes.
        this.firebaseMessaging.getToken().addOnCompleteListener(new PushEnableListener(enable));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The notification part is handled first and the data part second, so a message holding
        // both reaches the handler and then the listener.
        processNotificationMessage(remoteMessage);
        processDataMessage(remoteMessage);
    }

    public void subscribeToTopics(String[] topics) {
        if (topics != null) {
            for (String topic : topics) {
                // A null array and null entries are skipped; each remaining topic gets its own
                // request and a completion listener carrying the topic name.
                if (topic != null) {
                    this.firebaseMessaging.subscribeToTopic(topic).addOnCompleteListener(new SubscribeListener(topic));
                }
            }
        }
    }

    public void unsubscribeFromTopics(String[] topics) {
        if (topics != null) {
            for (String topic : topics) {
                if(topic != null) {
                    this.firebaseMessaging.unsubscribeFromTopic(topic).addOnCompleteListener(new UnsubscribeListener(topic));
                }
            }
        }
    }

}
