/*
 * Rate-limits restarts triggered by a restart broadcast, using a counter and a last-restart
 * timestamp kept in prefs. A call more than ten minutes after the previous one resets the counter;
 * closer calls advance it, some are deferred through an alarm that rebroadcasts to this receiver,
 * and beyond a limit they are refused. A restart that goes ahead prepares files, reinitialises the
 * receiver and starts the control service.
 */
package com.cyrovik.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.controlservice.ControlService;

import unnamed.AppComponent;
import unnamed.BaseReceiver;
import unnamed.DebugLogger;
import unnamed.FileUtils;
import unnamed.PendingIntents;

public class RestartBroadcastReceiver extends BaseReceiver
{
    @Override
    public void handleReceive(Context context, Intent intent)
    {
        scheduleRestart(context);
    }

    public final void scheduleRestart(Context context)
    {
        DebugLogger.log("CyroVik_249");
        long prevTime = AppComponent.getPrefs().getRestartCounter().getLastRestartTime();
        long curTime = System.currentTimeMillis();

        // The timestamp is stored before deciding, so every call, including a deferred or refused
        // one, starts a new ten-minute window.
        AppComponent.getPrefs().getRestartCounter().setLastRestartTime(curTime);
        // 10 * 60 * 1000 = 600000 ms, the gap after which the counter starts again from 0.
        if ((curTime - prevTime) >= (10 * 60 * 1000))
        {
            AppComponent.getPrefs().getRestartCounter().setRestartCount(0);
        }
        else
        {
            int counter = AppComponent.getPrefs().getRestartCounter().getRestartCount();
            // Counter 0, 1, 3 or 5 is incremented and the restart proceeds; 2 or 4 schedules an
            // alarm, increments and returns; 6 or more is refused without incrementing, so it
            // stays refused until a ten-minute gap resets it.
            if ((counter < 2) || ((counter == 4) || (counter == 2)))
            {
                if ((counter == 4) || (counter == 2))
                {
                    Intent restartIntent = new Intent("cyrovik.restart");
                    restartIntent.setClass(context, RestartBroadcastReceiver.class);
                    PendingIntent restartPendingIntent = PendingIntents.create(context, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Counter 2 waits 1 s and counter 4 waits 30 s; when the alarm fires this
                    // method runs again, normally seeing count 3 or 5 and restarting.
                    alarmService.set(AlarmManager.RTC_WAKEUP, curTime + ((counter == 2 ? 1 : 30) * 1000), restartPendingIntent);
                    AppComponent.getPrefs().getRestartCounter().setRestartCount(counter + 1);
                    return;
                }
            }
            else
            {
                if (counter > 5)
                {
                    DebugLogger.log("CyroVik_250");
                    return;
                }
            }

            AppComponent.getPrefs().getRestartCounter().setRestartCount(counter + 1);
        }

        FileUtils.prepareFiles(context);
        initReceiver(context);

        ControlService.startControlServiceForeground(context);
    }
}
