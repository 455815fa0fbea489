/*
 * When the "ss" extra is exactly "LOADED", starts the control service by class name in the
 * foreground with the SIM-check flag set; any other state, or a missing extra, is only logged.
 */
package com.cyrovik.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.DebugLogger;
import unnamed.ForegroundServiceStarter;
import unnamed.ProtectedReceiver;

public class SimStateChangedBroadcastReceiver extends ProtectedReceiver
{
    @Override
    public void handleReceive (Context context, Intent intent)
    {
        String ss = intent.getStringExtra ("ss");

        DebugLogger.log ("CyroVik_245 " + ss);

        if ((ss != null) && ss.equals("LOADED"))
        {
            Bundle extras = new Bundle ();
            extras.putBoolean ("checkSIMcard", true);

            ForegroundServiceStarter.startForegroundService (context, new Intent ().setClassName (context, "com.cyrovik.controlservice.ControlService").putExtras (extras));
        }
    }
}
