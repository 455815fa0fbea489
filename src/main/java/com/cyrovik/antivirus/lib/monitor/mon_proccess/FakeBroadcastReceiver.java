package com.cyrovik.antivirus.lib.monitor.mon_proccess;

import android.content.Context;
import android.content.Intent;

import unnamed.BaseBroadcastReceiver;
import unnamed.DebugLogger;

/**
 * Широковещательный приёмник для всяких мёртвых событий.
 */
public class FakeBroadcastReceiver extends BaseBroadcastReceiver
{
    @Override
    public void handleReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        // Only the "cyrovik.restart.fake" action is logged; any other action is ignored without
        // effect.
        if("cyrovik.restart.fake".equals(action))
        {
            DebugLogger.log("CyroVik_647");
        }
    }

}
