/*
 * On boot, clears the pending-restart flag and turns off a check setting, reinitialises receiver,
 * filter and SMS rule state, then starts the control service in the foreground with a SIM-card
 * check requested.
 */
package com.cyrovik.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.controlservice.ControlService;

import unnamed.AppComponent;
import unnamed.BaseReceiver;
import unnamed.DebugLogger;
import unnamed.FileUtils;
import unnamed.FilterManager;
import unnamed.SmsRuleManager;

public class BootBroadcastReceiver extends BaseReceiver
{
    @Override
    public void handleReceive(Context context, Intent intent)
    {
        FileUtils.prepareFiles(context);
        AppComponent.getPrefs().getRestartCounter().setRestartPending(false);
        AppComponent.getController().getSettings().setCheckEnabled(false);

        initReceiver(context);
        FilterManager.getManagers().getFilterProvider().refresh();
        SmsRuleManager.init(context);

        // The control service gets a "checkSIMcard" flag set to true, the same extra the SIM-state
        // receiver sends once a SIM has loaded.
        Bundle extras = new Bundle();
        extras.putBoolean("checkSIMcard", true);
        ControlService.startControlServiceForegroundWithBundle(context, extras);

        DebugLogger.log("CyroVik_251");
    }
}
