package com.cyrovik.antitheft.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyrovik.antitheft.receivers.LocationReceiver;

import unnamed.ContactActionHandler;
import unnamed.NotificationIds;
import unnamed.FilterManager;
import unnamed.ContactValidator;
import unnamed.DebugLogger;
import unnamed.SmsLogFormatter;
import unnamed.LocationSmsSender;

/*
 * Service for tracking location.
 */
public class LocationService extends Service {

    /**
     * These keys must match the extras written by createStartIntent and createStopIntent.
     */
    private static final String DATA_CONTACT_STRING = "contact";
    private static final String DATA_IS_STOP_SERVICE = "is_stop_service";

    public String contact;
    public boolean isStopService = false;

    public static Intent createStartIntent(Context context, String contact) {
        Intent serviceIntent = new Intent(context, LocationService.class);
        serviceIntent.putExtra(DATA_CONTACT_STRING, contact);
        serviceIntent.putExtra(DATA_IS_STOP_SERVICE, false);

        return serviceIntent;
    }

    public static Intent createStopIntent(Context context) {
        Intent serviceIntent = new Intent(context, LocationService.class);
        serviceIntent.putExtra(DATA_IS_STOP_SERVICE, true);

        return serviceIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Entering the foreground here, on every creation, covers starts made through
        // startForegroundService on Android O and later.
        Notification notification = FilterManager.getInstance().getBuilder().build(this);
        startForeground(NotificationIds.FOREGROUND_ID, notification);

        DebugLogger.log("CyroVik_905");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unless a stop was requested, destruction re-sends a start broadcast for the same
        // contact, so tracking resumes. An explicit stop sets isStopService first and breaks this
        // loop.
        if (!isStopService) {
            sendBroadcast(LocationReceiver.createContactIntent(this, contact));
        }

        DebugLogger.log("CyroVik_908");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        DebugLogger.log("CyroVik_907");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);

        // Sticky so the system recreates the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        DebugLogger.log("CyroVik_906");
    }

    public final void handleCommand(Intent intent) {
        // An intent without the flag counts as a start request; a sticky restart brings no intent:
        // the service goes on with the contact it holds, or stops when it holds none.
        if (intent == null) {
            intent = createStartIntent(this, contact);
        }
        isStopService = intent.getBooleanExtra(DATA_IS_STOP_SERVICE, false);
        DebugLogger.log("CyroVik_909 " + isStopService);
        if (isStopService) {
            stopTracking();
        } else {
            contact = intent.getStringExtra(DATA_CONTACT_STRING);
            // A start without a contact has nothing to act on, so the service shuts down for good.
            if (contact == null) {
                isStopService = true;
                stopTracking();
            } else if (ContactValidator.isValid(contact)) {
                ContactActionHandler.handle(contact);
            } else if (SmsLogFormatter.isSmsContact(contact) || SmsLogFormatter.isPhoneContact(contact)) {
                LocationSmsSender.sendLocation(contact);
            }
        }
    }

    public final void stopTracking() {
        DebugLogger.log("CyroVik_910");
        // Removing the notification before stopSelf keeps it from outliving the service.
        stopForeground(true);
        stopSelf();
    }
}
