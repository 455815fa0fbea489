package com.cyrovik.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cyrovik.antitheft.service.LocationService;

import unnamed.DebugLogger;
import unnamed.ForegroundServiceStarter;

/*
 * Location (get location and stop location) Receiver
 */
public class LocationReceiver extends BroadcastReceiver {

    /**
     * The extras keys and command values must match between the factory methods and onReceive.
     */
    private static final String ACTION = "com.cyrovik.antitheft.receivers.LocationReceiver";
    private static final String COMMAND_KEY = "command";
    private static final int COMMAND_START = 0;
    private static final int COMMAND_STOP = 1;
    private static final String DATA_CONTACT_STRING = "contact";

    /**
     * Builds a start command. The contact is passed through to LocationService unchanged.
     */
    public static Intent createContactIntent(Context context, String contact) {
        Intent intent = new Intent(ACTION);
        intent.setClass(context, LocationReceiver.class);
        intent.putExtra(DATA_CONTACT_STRING, contact);
        intent.putExtra(COMMAND_KEY, COMMAND_START);

        return intent;
    }

    public static Intent createStopIntent(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setClass(context, LocationReceiver.class);
        intent.putExtra(COMMAND_KEY, COMMAND_STOP);

        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts without extras carry no command and are dropped.
        if (extras == null) {
            return;
        }

        // A missing command key reads as -1 and is logged as unknown.
        switch (extras.getInt(COMMAND_KEY, -1)) {
            case COMMAND_START:
                String contact = intent.getStringExtra(DATA_CONTACT_STRING);
                startServiceCompat(context, LocationService.createStartIntent(context, contact));
                break;
            case COMMAND_STOP:
                startServiceCompat(context, LocationService.createStopIntent(context));
                break;
            default:
                DebugLogger.logError("LocationReceiver: unknown command");
                break;
        }
    }

    public final void startServiceCompat(Context context, Intent intent) {
        try {
            // From Android O, background callers must use the foreground-service start. The
            // service then has to call startForeground itself, which it does in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundServiceStarter.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            DebugLogger.log(e.toString());
        }
    }
}
