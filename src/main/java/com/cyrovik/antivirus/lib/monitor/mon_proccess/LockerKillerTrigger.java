/*
 * Runs a timed gesture check as a small state machine: start() hooks this object into the shared
 * DeviceConnectReceiver, and each power or headset event advances step only when it is the one
 * expected next. Every accepted event replaces the single Timer, whose expiry calls reset() and so
 * returns to the first step. The last device step registers an accelerometer ShakeListener, which
 * reset() and stop() remove.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cyrovik.antivirus.lib.monitor.lockkiller.LockKillerReceiver;
import com.cyrovik.antivirus.lib.receivers.DeviceConnectReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ShakeListener;

/**
 * Watches for the sequence power plug, power unplug, headset plug, headset unplug, then a shake,
 * and sends "cyrovik.lockkiller.start" to LockKillerReceiver on the shake.
 */
public class LockerKillerTrigger implements DeviceConnectReceiver.DeviceConnectListener {

    public enum StepType {
        POWER_PLUG,
        POWER_UNPLUG,
        HEADSET_PLUG,
        HEADSET_UNPLUG,
        SHAKE
    }

    public final DeviceConnectReceiver connectReceiver = new DeviceConnectReceiver();
    /**
     * Each shake reported while the listener is registered sends one broadcast, so repeated shakes
     * inside the window send several.
     */
    public final ShakeListener sensorListener = new ShakeListener() {
        @Override
        public void onShake() {
            Intent intent = new Intent(MyContext.getContext(), LockKillerReceiver.class);
            intent.setAction("cyrovik.lockkiller.start");
            MyContext.getContext().sendBroadcast(intent);
        }
    };
    public SensorManager sensorManager;
    /**
     * Holds the step expected next, not the last one seen.
     */
    public StepType step = StepType.POWER_PLUG;
    public Timer timer = null;

   @Override
    public void onDeviceConnect(DeviceConnectReceiver.DeviceConnect connect) {
        // Ten seconds is the default window; the steps that expect an unplug right after a plug
        // use five. Example: power plugged at t=0 sets POWER_UNPLUG with a 5 s timer; unplugging
        // at t=3 s cancels it, sets HEADSET_PLUG and starts a 10 s timer.
        int timeoutMillis = 10000;
        switch (connect) {
            case POWER_PLUG:
                // An out-of-order event is ignored without a reset, so the running timer still
                // expires on schedule.
                if (step != StepType.POWER_PLUG)
                    return;
                step = StepType.POWER_UNPLUG;
                timeoutMillis = 5000;
                break;
            case POWER_UNPLUG:
                if (step != StepType.POWER_UNPLUG)
                    return;
                step = StepType.HEADSET_PLUG;
                break;
            case HEADSET_PLUG:
                if (step != StepType.HEADSET_PLUG)
                    return;
                step = StepType.HEADSET_UNPLUG;
                timeoutMillis = 5000;
                break;
            case HEADSET_UNPLUG: {
                if (step != StepType.HEADSET_UNPLUG)
                    return;
                step = StepType.SHAKE;
                sensorManager = ((SensorManager) MyContext.getContext()
                        .getSystemService(Context.SENSOR_SERVICE));
                // The shake window is the 10 s default timeout; when it expires reset()
                // unregisters this listener.
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_GAME);
                break;
            }
            default:
                // No timer change, so the sequence state is left as it is.
                timeoutMillis = -1;
                break;
        }
        if (timeoutMillis > 0) {
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not on the thread that delivered the
                    // device event.
                    reset();
                }
            }, timeoutMillis);
        }
    }

    /** Перестаём отслеживать вставку внешних устройств. */
    public synchronized void stop() {
        // убрать наш приёмник
        connectReceiver.removeListener(this);
        reset();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, such as on a second stop(); that case is swallowed.
            MyContext.getContext().unregisterReceiver(connectReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /** Сброс цепочки событий */
    public final void reset() {
        if (timer != null)
            timer.cancel();
        timer = null;
        step = StepType.POWER_PLUG;
        // Уберём обработчик ускорения
        if (sensorListener != null && sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
    }

    /** Начинаем отслеживать вставку внешних устройств. */
    public synchronized void start() {
        sensorManager = ((SensorManager) MyContext.getContext().getSystemService(Context.SENSOR_SERVICE));
        // Clears any leftover sequence before events can arrive.
        reset();

        // Заявим, что интересуемся событиями
        connectReceiver.addListener(this);

        // Настраиваем приёмник.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        MyContext.getContext().registerReceiver(connectReceiver, filter);
    }

    public static void resetFromTimer(LockerKillerTrigger trigger) {
        trigger.reset();
    }
}
