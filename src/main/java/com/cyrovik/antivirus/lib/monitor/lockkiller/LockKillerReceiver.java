package com.cyrovik.antivirus.lib.monitor.lockkiller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.providers.StatisticManager;
import com.cyrovik.ui.tv.scaner.ScanTvActivity;

import unnamed.AppComponent;
import unnamed.DebugLogger;

/**
 * The screen-locker killer, started by LockerKillerTrigger's gesture: a fast scan starts and its
 * screen comes up in a new task over the locker, so that the user can find and remove it.
 */
public class LockKillerReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("cyrovik.lockkiller.start".equals(intent.getAction()))
        {
            DebugLogger.log("Lock killer started");
            AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.FAST, 0);
            ScanTvActivity.startScanActivity(context);
        }
    }
}
