/*
 * Runs the app's long-lived monitoring service and exposes it to in-package clients through an
 * AIDL binder. onCreate wires up stats sessions, the access guard, runtime broadcast receivers and
 * three PendingIntents, and onDestroy undoes that work before ending the whole process.
 * onLowMemory and onTaskRemoved schedule alarms that later relaunch the service or fire a
 * broadcast. handleStartIntent decides on each start whether to keep running, to enter foreground
 * mode, or to lock the guard after a process change. Registered callbacks receive state, guard and
 * agent values through broadcastCallbacks, and broadcastState builds those values from
 * MonitorState and the access guard.
 */
package com.cyrovik.antivirus.lib.monitor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.es.CyroVikES;
import com.cyrovik.providers.StatisticManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import unnamed.AccessGuard;
import unnamed.ActionReceiver;
import unnamed.AppSettings;
import unnamed.Features;
import unnamed.Identity;
import unnamed.Logger;
import unnamed.MonitorState;
import unnamed.NotificationHelper;
import unnamed.NotificationIds;
import unnamed.ProtectionManager;
import unnamed.Scheduler;

public class MonitorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding succeeds only when the action is the IMonitorService class name and the intent
        // names this package. A null package fails the equals test, so an implicit bind gets a
        // null binder.
        if (!IMonitorService.class.getName().equals(intent.getAction()) || !getPackageName().equals(intent.getPackage()))
            return null;
        return binder;
    }

    @Override
    public void onCreate() {
        if (AppSettings.getInstance().isForegroundMode())
            startForegroundService();

        Logger.log(decodeString(0));
        Intent intent = new Intent (this, MonitorService.class);
        // The same extra key is read in handleStartIntent as autoStart, so a relaunch by this
        // alarm can stop itself when restarts are disallowed.
        intent.putExtra(decodeString(1), true);
        // From Android O on, a service started in the background by an alarm must be launched as a
        // foreground service, so a different PendingIntent factory is needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            restartIntent = PendingIntent.getForegroundService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        else
            restartIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Features.isEnabled() && AppSettings.getInstance().isStatsEnabled()) {
            CyroVikES.SetAgentActivated(1);
            CyroVikES.AddCStart(4, 8);
        }

        AccessGuard.getInstance().attach(this);
        if (Features.isEnabled() && (CyroVikES.IsAgentActivated() != 0)) {
            UUID uuid = UUID.randomUUID();
            int id = Identity.getInstance().getId();
            // A random UUID's two halves name the new session, and an identity of -1 is sent as 0.
            CyroVikES.openSession(4, uuid.getMostSignificantBits(), uuid.getLeastSignificantBits(), id == -1 ? 0 : id );
        }
        registerReceivers();

        intent = new Intent(decodeString(2));
        intent.setClass(this, FakeBroadcastReceiver.class);
        // Fired by onTaskRemoved shortly after the task is swiped away, so FakeBroadcastReceiver
        // gets this action.
        fakeReceiverIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent = ProtectionManager.getInstance().createWatchdogIntent(this);
        watchdogIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        // selfStopping is set only when handleStartIntent stops a disallowed auto-restart, so that
        // case writes no stop record.
        if (!selfStopping)
            StatisticManager.addRecord(1, 1, 6, null, null, null);
        StatisticManager.flush();
        if (Features.isEnabled() && (CyroVikES.IsAgentActivated() != 0)) {
            CyroVikES.closeSession(4);
            CyroVikES.AddCEnd(4);
        }
        AccessGuard.getInstance().detach();
        stopForegroundService();

        AlarmManager am = (AlarmManager) getSystemService(decodeString(3));
        // Clears any relaunch that onLowMemory scheduled, so an orderly stop is not undone by a
        // later alarm.
        am.cancel(restartIntent);
        broadcastState(0);
        Logger.log(decodeString(4));
        // Ends the entire process, including any other components in it, and resets static state
        // such as lastPid.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onLowMemory() {
        AlarmManager am = (AlarmManager) getSystemService(decodeString(3));
        // RTC_WAKEUP on wall-clock time: 1000 * 60 * 5 = 300000 ms, so the relaunch fires about
        // five minutes from now even if the device is asleep.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 5, restartIntent);
        Logger.log(decodeString(5));
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStartIntent(intent);
        // START_STICKY makes the system recreate the service after a kill and may deliver a null
        // intent, which handleStartIntent accepts.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.log(decodeString(6));
        AlarmManager am = (AlarmManager) getSystemService(decodeString(3));
        // RTC does not wake the device, so the broadcast fires after 500 ms only if the device is
        // awake. The watchdog uses elapsed-realtime wakeup time 550 ms ahead.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, fakeReceiverIntent);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 550, watchdogIntent);
        super.onTaskRemoved(rootIntent);
    }


    public final void startForegroundService() {
        Notification notification = NotificationHelper.getInstance().buildNotification(MonitorService.this);
        startForeground(NotificationIds.FOREGROUND_ID, notification);
        // getResourceEntryName throws Resources.NotFoundException unless FOREGROUND_ID is a
        // resource id in this package.
        Logger.logInfo(decodeString(16) + getResources().getResourceEntryName(NotificationIds.FOREGROUND_ID));
    }

    public final void stopForegroundService() {
        Logger.log(decodeString(7));
        // Passing true removes the notification, and the helper also cancels its own copy.
        stopForeground(true);
        NotificationHelper.getInstance().cancelNotification();
    }

    public final void registerReceivers() {
        primaryReceiver = new ActionReceiver();
        registerReceiver(primaryReceiver, new IntentFilter(decodeString(11)));

        // Before Android O only the primary receiver is registered. unregisterReceivers repeats
        // the same version test so the two stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter(decodeString(12));
            filter.addDataScheme(decodeString(13));
            // SYSTEM_HIGH_PRIORITY puts this receiver ahead of lower-priority receivers for
            // ordered broadcasts.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

            packageReceiver = new PackageInstallReceiver();
            registerReceiver(packageReceiver, filter);

            filter = new IntentFilter();
            filter.addAction(decodeString(14));
            filter.addAction(decodeString(15));

            powerReceiver = new PowerConnectedReceiver();
            registerReceiver(powerReceiver, filter);
        }
    }

    public final void unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets onDestroy carry on after a partial registration.
        try {
            unregisterReceiver(primaryReceiver);
        } catch (IllegalArgumentException e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException e) {
            }
            try {
                unregisterReceiver(powerReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public final void handleStartIntent(Intent intent) {
        // Reset on every start, so only the most recent start decides whether onDestroy skips its
        // stop record.
        selfStopping = false;
        boolean checkPid = false;
        boolean autoStart = false;
        // With a null intent from a sticky restart, both flags stay false.
        if (intent != null) {
            checkPid = intent.getBooleanExtra(decodeString(8), false);
            autoStart = intent.getBooleanExtra(decodeString(1), false);
        }

        if (!AccessGuard.getInstance().isGranted() && (AppSettings.getInstance().isAutoStart())) {
            AccessGuard.getInstance().grant();
        }

        // Relaunches carrying the auto-start extra end here when restarts are off. Foreground mode
        // and the pid check are skipped.
        if (autoStart && !AppSettings.getInstance().isRestartAllowed()) {
            selfStopping = true;
            stopSelf();
            return;
        }

        if (AppSettings.getInstance().isForegroundMode())
            startForegroundService();

        if (checkPid) {
            int pid = Process.myPid();
            Logger.log(decodeString(9) + pid + decodeString(10) + lastPid);
            // lastPid is static, so it starts at -1 in each new process. A first pid check with,
            // say, pid 4321 differs, stores 4321, records a stat and locks the guard, and later
            // checks in the same process do nothing.
            if (pid != lastPid) {
                lastPid = pid;
                StatisticManager.addRecord(1, 1, 5, null, null, null);
                AccessGuard.getInstance().lock();
            }
        }
    }

    public void broadcastCallbacks(int agent, int state, int guard) {
        try {
            // Every beginBroadcast must be matched by finishBroadcast. A RemoteException from one
            // dead callback is dropped so the rest are still notified. beginBroadcast throws
            // IllegalStateException when a broadcast is already in progress, and that start is
            // skipped.
            int N = callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onStateChanged(state);
                    callbacks.getBroadcastItem(i).onGuardChanged(guard);
                    callbacks.getBroadcastItem(i).onAgentChanged(agent);
                } catch (RemoteException e) {
                }
            }
            callbacks.finishBroadcast();
        } catch (IllegalStateException e) {
        }
    }

    public final void broadcastState(int state) {
        int agentState = MonitorState.getInstance().getState();
        // The argument reaches callbacks through onAgentChanged, onStateChanged gets 1 when
        // MonitorState reports 0 and 0 otherwise, and onGuardChanged gets 1 when the guard is
        // granted.
        broadcastCallbacks(state, agentState == 0 ? 1 : 0, AccessGuard.getInstance().isGranted() ? 1 : 0);
    }


    public final IMonitorService.Stub binder = new MonitorBinder();
    public final RemoteCallbackList<IMonitorServiceCallback> callbacks = new RemoteCallbackList<IMonitorServiceCallback>();
    public BroadcastReceiver packageReceiver;
    public BroadcastReceiver powerReceiver;
    public BroadcastReceiver primaryReceiver;
    public static int lastPid = -1;
    public boolean selfStopping = false;
    /**
     * Relaunch target built in onCreate, armed by onLowMemory and cancelled in onDestroy.
     */
    public PendingIntent restartIntent;
    public PendingIntent fakeReceiverIntent;
    public PendingIntent watchdogIntent;




    private static byte[] encodedData;
    private static SparseArray<String> stringCache;
    private static String charsetName;

    // Decodes an XOR-encoded string from the table and caches the result.
    private static String decodeString(int index) {
        int i, j, pos, len, code;
        byte[] original;
        byte[] data;
        SparseArray<String> cache;
        String charset;
        String result;
        String str;

        data = encodedData;
        if (data == null) {
            data = new byte[]{34, 0, 43, 0, 58, 0, 77, 0, 83, 0, 92, 0, 101, 0, 111, 0, 120, 0, -121, 0, -110,
                        0, -108, 0, -73, 0, -37, 0, -29, 0, 16, 1, 64, 1, -44, -104, -82, -117, -71, -66, -125, -18,
                        -24, -37, -122, -95, -76, -89, -95, -109, -89, -70, -72, -108, -71, -76, -89, -72, -42, -96,
                        -74, -77, -95, -90, -22, -74, -95, -73, -80, -91, -74, -80, -22, -94, -91, -81, -95, -74, -46,
                        -33, -46, -63, -34, -91, -23, -33, -6, -56, -49, -14, -97, -104, -86, -26, -48, -11, -57, -64,
                        -3, -112, -107, -110, -33, -23, -52, -2, -7, -60, -83, -81, -82, -103, -43, -29, -58, -12, -13,
                        -50, -93, -89, -120, -43, -14, -25, -12, -14, -64, -12, -23, -21, -62, -12, -47, -29, -28, 115,
                        61, 11, 46, 28, 27, 38, 65, 73, 76, 89, 109, 64, 72, 11, 4, 14, 24, 5, 3, 14, 68, 3, 4, 30, 15,
                        4, 30, 68, 11, 9, 30, 3, 5, 4, 68, 34, 47, 43, 46, 57, 47, 62, 53, 58, 38, 63, 45, 106, 40, 39,
                        45, 59, 38, 32, 45, 103, 32, 39, 61, 44, 39, 61, 103, 40, 42, 61, 32, 38, 39, 103, 25, 8, 10, 2,
                        8, 14, 12, 22, 8, 13, 13, 12, 13, 34, 85, 68, 70, 78, 68, 66, 64, 49, 124, 115, 121, 111, 114,
                        116, 121, 51, 116, 115, 105, 120, 115, 105, 51, 124, 126, 105, 116, 114, 115, 51, 92, 94, 73,
                        84, 82, 83, 66, 77, 82, 74, 88, 79, 66, 94, 82, 83, 83, 88, 94, 73, 88, 89, -64, -114, -127,
                        -117, -99, -128, -122, -117, -63, -122, -127, -101, -118, -127, -101, -63, -114, -116, -101,
                        -122, -128, -127, -63, -82, -84, -69, -90, -96, -95, -80, -65, -96, -72, -86, -67, -80, -85,
                        -90, -68, -84, -96, -95, -95, -86, -84, -69, -86, -85, -108, -15, -48, -53, -42, -39, -42, -36,
                        -34, -53, -42, -48, -47, -52, -97, -52, -41, -48, -56, -97, -39, -48, -51, -38, -40, -51, -48,
                        -54, -47, -37, -97, -47, -48, -53, -42, -39, -42, -36, -34, -53, -42, -48, -47, -97};
            encodedData = data;
        }
        cache = stringCache;
        if (cache == null) {
            cache = new SparseArray<String>();
            stringCache = cache;
        } else {
            str = cache.get(index);
            if (str != null)
                return str;
        }
        i = (index << 1);
        j = ((data[i] & 255) + ((data[i + 1] & 255) << 8));
        pos = j;
        // Same table layout as the receiver's decoder, but the key mask is -2, which after & 255
        // equals XOR with 254.
        code = (((data[i] & 255) ^ (data[i + 1] & 255)) ^ -2) & 255;
        len = (data[pos] & 255) ^ code;
        if ((len & 128) != 0) {
            pos++;
            len = (len & 127) + (((data[pos] & 255) ^ code) << 7);
            pos++;
        } else {
            pos++;
        }
        original = new byte[len];
        i = 0;
        while (i < len) {
            original[i] = (byte) (data[pos] ^ code);
            i++;
            pos++;
        }
        charset = charsetName;
        if (charset == null) {
            charset = new String(new byte[] {
                  85,  84,  70,  45,  56
            });
            charsetName = charset;
        }
        try {
            result = new String(original, charset);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        cache.put(index, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public class MonitorBinder extends IMonitorService.Stub {
        @Override
        public void registerCallback(IMonitorServiceCallback cb) {
            if (cb != null) {
                callbacks.register(cb);
                // Every registered callback receives the current state, not only the new one, with
                // 1 passed as the agent value.
                broadcastState(1);
            }
        }

        @Override
        public void unregisterCallback(IMonitorServiceCallback cb) {
            if (cb != null) callbacks.unregister(cb);
        }

        @Override
        public synchronized void start() {
            AccessGuard.getInstance().start();
            Scheduler.getInstance().schedule(1, 2);
        }

        @Override
        public void stop() {
            AccessGuard.getInstance().revoke();
        }

        @Override
        public void setForegroundMode(boolean isForeground) {
            // The setting is saved before it is applied, so onCreate and later starts follow the
            // new mode.
            AppSettings.getInstance().setForegroundMode(isForeground);
            if (isForeground)
                startForegroundService();
            else
                stopForegroundService();
        }

        @Override
        public void setAgentActivated (int yes) {
            if (Features.isEnabled()) {
                // Deactivation flushes stats and closes the current session before the flag
                // changes. Activation opens a fresh session with a new UUID, so on and off calls
                // must alternate to keep sessions paired.
                if (yes == 0) {
                    StatisticManager.flush();
                    CyroVikES.closeSession(4);
                    CyroVikES.AddCEnd(4);
                }
                CyroVikES.SetAgentActivated(yes);
                if ( yes != 0) {
                    UUID uuid = UUID.randomUUID();
                    CyroVikES.AddCStart(4, 8);
                    int id = Identity.getInstance().getId();
                    CyroVikES.openSession(4, uuid.getMostSignificantBits(), uuid.getLeastSignificantBits(), id == -1 ? 0 : id );
                }
            }
        }

        @Override
        public void setGuardEnabled(boolean isEnabled) {
            if (isEnabled)
                AccessGuard.getInstance().grant();
            else
                AccessGuard.getInstance().deny();
        }
    }
}
