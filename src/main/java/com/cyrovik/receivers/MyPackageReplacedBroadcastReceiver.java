/*
 * After the app's own package is replaced, clears the pending-restart flag, reinitialises the
 * receiver and starts the control service; with an active, unexpired activation it also marks a
 * restart and relicensing as required.
 */
package com.cyrovik.receivers;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.controlservice.ControlService;
import com.cyrovik.settings.SettingsStore;

import unnamed.AppComponent;
import unnamed.BaseReceiver;
import unnamed.DebugLogger;

public class MyPackageReplacedBroadcastReceiver extends BaseReceiver
{
    @Override
    public void handleReceive(final Context context, Intent intent)
    {
        DebugLogger.log("CyroVik_244");

        AppComponent.getPrefs().getRestartCounter().setRestartPending(false);

        initReceiver(context);

        ControlService.startControlServiceForeground(context);

        // When not activated or already expired, both flags keep whatever values they already
        // held.
        if (SettingsStore.getInstance().isActivated() && !SettingsStore.getInstance().isExpired())
        {
            SettingsStore.getInstance().setRestartRequired(true);
            SettingsStore.getInstance().setRelicensePending(true);
        }
    }
}
