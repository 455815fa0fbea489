package com.cyrovik.antivirus.lib.monitor.mon_proccess;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.AppComponent;
import unnamed.MonitorEvent;
import unnamed.MonitorState;

/**
 * The monitor's alarms: a watchdog that starts MonitorService again every 15 minutes (it keeps
 * running after the service is destroyed, until the monitor is switched off), and the wake-ups
 * after the program's task is removed. Tells its listener the monitor's state when it starts.
 */
public class AlarmHelper
{
    public interface BroadcastStateListener
    {
        void broadcastState();
    }

    private static final long WATCHDOG_INTERVAL = 15 * 60 * 1000L;
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private BroadcastStateListener listener;

    public void attach(BroadcastStateListener listener)
    {
        this.listener = listener;
    }

    public void start()
    {
        AlarmManager am = (AlarmManager) MyContext.getContext().getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + WATCHDOG_INTERVAL,
                WATCHDOG_INTERVAL, getPendingIntent());
        if (listener != null)
            listener.broadcastState();
    }

    public void stop()
    {
        listener = null;
    }

    /** Starts MonitorService. */
    public PendingIntent getPendingIntent()
    {
        Context context = MyContext.getContext();
        return PendingIntent.getService(context, 0, new Intent(context, MonitorService.class), FLAGS);
    }

    /** Wakes the program's process (FakeBroadcastReceiver). */
    public PendingIntent getRestartIntent()
    {
        Context context = MyContext.getContext();
        Intent intent = new Intent(context, FakeBroadcastReceiver.class).setAction("cyrovik.restart.fake");
        return PendingIntent.getBroadcast(context, 0, intent, FLAGS);
    }

    /** Starts MonitorService again after the wake-up. */
    public PendingIntent getRestartIntentDelayed()
    {
        Context context = MyContext.getContext();
        return PendingIntent.getService(context, 1, new Intent(context, MonitorService.class), FLAGS);
    }

    public MonitorEvent createEvent()
    {
        return new MonitorEvent(MonitorState.getInstance().getState(),
                AppComponent.getRoot().getProtectionController().isActive(), System.currentTimeMillis());
    }
}
