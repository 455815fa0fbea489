/*
 * Hosts the long-running monitor. onCreate checks the settings and either shuts down at once or
 * starts tracking, the package-install receiver, the alarm helper, the locker-kill trigger, device
 * monitoring, scheduling and protection; shutdown() stops them again, optionally cancels the
 * restart alarm and, in the monitor process, kills it. applySettings() matches the foreground
 * notification and the protection and guard controllers to the current settings on create, on
 * every start command and after resume requests. Bound clients register callbacks, receive
 * MonitorEvent broadcasts and drive the controllers through MonitorBinder.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.cyrovik.antivirus.lib.es.CyroVikES;
import com.cyrovik.antivirus.lib.monitor.IMonitorService;
import com.cyrovik.antivirus.lib.monitor.IMonitorServiceCallback;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.package_install.PackageInstallReceiver;
import com.cyrovik.antivirus.lib.util.CyroVikProcesses;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.providers.StatisticManager;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppComponent;
import unnamed.BackgroundExecutor;
import unnamed.CallbackRegistry;
import unnamed.DebugLogger;
import unnamed.DeviceMonitor;
import unnamed.FileEvent;
import unnamed.GuardController;
import unnamed.MonitorEvent;
import unnamed.MonitorStatus;
import unnamed.NotificationIds;
import unnamed.ProtectionController;
import unnamed.RestartCounter;
import unnamed.Scheduler;
import unnamed.ServiceRules;
import unnamed.Tracker;

public class MonitorService extends Service implements AlarmHelper.BroadcastStateListener {

    /**
     * Weak, so the static field does not keep a destroyed service alive; getInstance() returns
     * null before onCreate and after onDestroy.
     */
    public static WeakReference<MonitorService> instanceRef;

    public final IMonitorService.Stub binder = new MonitorBinder();
    /**
     * Every registered callback goes into both collections: this one serves fetchFromCallbacks(),
     * while callbackRegistry serves broadcasts and supplies the count that gates the binder calls.
     */
    public final CallbackRegistry<IMonitorServiceCallback> callbacks =
            new CallbackRegistry<IMonitorServiceCallback>();
    public final RemoteCallbackList<IMonitorServiceCallback> callbackRegistry =
            new RemoteCallbackList<IMonitorServiceCallback>();

    public final VirusBasesManager virusBasesManager = AppComponent.getRoot().getVirusBasesManager();
    public final AlarmHelper alarmHelper = AppComponent.getAlarmComponent().getAlarmHelper();
    public final Tracker tracker = AppComponent.getTrackingComponent().getTracker();
    public final RestartCounter settings = AppComponent.getRoot().getRestartCounter();
    public final LockerKillerTrigger lockerKillerTrigger = AppComponent.getLockerComponent().getLockerKillerTrigger();
    public final DeviceMonitor deviceMonitor = AppComponent.getRoot().getDeviceMonitor();
    public final Scheduler scheduler = AppComponent.getRoot().getScheduler();
    public final ProtectionController protectionController = AppComponent.getRoot().getProtectionController();
    public final GuardController guardController = AppComponent.getRoot().getGuardController();

    /**
     * Built without a Looper argument, so it posts to the thread that creates the service;
     * scheduleRefresh uses it to move binder requests onto that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Matched against Binder.getCallingUid(), so only callers running under this app's uid pass
     * the binder checks.
     */
    public final int uid = Process.myUid();

    public Runnable pendingRefresh;
    public BroadcastReceiver packageInstallReceiver;

    public static MonitorService getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instanceRef = new WeakReference<MonitorService>(this);
        DebugLogger.log("CyroVik_24");

        // && binds tighter than ||: disabled settings always shut down, otherwise only disallowed
        // or blocked rules together with a disabled service state do. Example: enabled, blocked,
        // service state enabled gives false || (true && false), so start-up continues.
        if (!settings.isEnabled() ||
                (!ServiceRules.isAllowed() || ServiceRules.isBlocked()) &&
                        !AppComponent.getRoot().getServiceState().isServiceEnabled()) {
            shutdown(true);
            return;
        }

        tracker.start();

        registerPackageReceiver();

        alarmHelper.attach(this);
        alarmHelper.start();

        applySettings();
        lockerKillerTrigger.start();
        deviceMonitor.start();
        scheduler.start();
        protectionController.start();
    }

    @Override
    public void onDestroy() {
        // false leaves the restart alarm in place, unlike a shutdown from disabled settings or a
        // pause request.
        shutdown(false);
        super.onDestroy();
        instanceRef = null;
    }

    @Override
    public void onLowMemory() {
        // shutdown(true) cancels the PendingIntent from the same getter.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Перезапуск через 5 минут
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L,
                alarmHelper.getPendingIntent());
        DebugLogger.log("CyroVik_27");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        applySettings();
        // START_STICKY has the system recreate the service after killing it, and each start
        // reapplies the settings.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        DebugLogger.log("CyroVik_645");
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The wake-up comes 500 ms from now on the wall clock; the restart 550 ms from now.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, alarmHelper.getRestartIntent());
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 550L, alarmHelper.getRestartIntentDelayed());
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        DebugLogger.log("CyroVik_935 " + level);
        // Levels rise with pressure: above TRIM_MEMORY_RUNNING_LOW sets the low-memory flag, above
        // TRIM_MEMORY_RUNNING_CRITICAL also sets memory pressure and suspends the guard. Example:
        // TRIM_MEMORY_UI_HIDDEN (20) passes both, TRIM_MEMORY_RUNNING_CRITICAL (15) only the
        // first. This method sets the controller flags only to true.
        AppComponent.setLowMemory(level > TRIM_MEMORY_RUNNING_LOW);
        if(level > TRIM_MEMORY_RUNNING_CRITICAL) {
           protectionController.setMemoryPressure(true);
            guardController.setSuspended(true);
        }
    }

    @Override
    public void broadcastState() {
        try {
            MonitorEvent evt = alarmHelper.createEvent();
            // beginBroadcast throws IllegalStateException while another broadcast is in progress,
            // which drops this event; a RemoteException, as from a dead client, skips only that
            // callback.
            int n = callbackRegistry.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbackRegistry.getBroadcastItem(i).onEvent(evt);
                } catch (RemoteException e) {
                }
            }
            callbackRegistry.finishBroadcast();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The field is not cleared, so a repeated call throws IllegalArgumentException, which is
     * swallowed; below Android 8 it stays null and nothing happens.
     */
    public final void unregisterPackageReceiver() {
        try {
            if (packageInstallReceiver != null) {
                unregisterReceiver(packageInstallReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public final synchronized void applySettings() {
        // Disabled settings turn this refresh into a full shutdown that also cancels the restart
        // alarm.
        if (!settings.isEnabled()) {
            shutdown(true);
            return;
        }

        // Показ нотификации
        if (settings.shouldShowNotification()) startForegroundNotification();
        else stopForegroundNotification();

        if (settings.isProtectionOn()) protectionController.enable();
        else protectionController.disable();
        if (settings.shouldUseGuard()) guardController.enable();
        else guardController.setEnabled(false);

        StatisticManager.flushPending();
    }

    public final void startForegroundNotification() {
        try {
            // Any failure building or posting the notification is logged and swallowed, leaving
            // the service running without foreground status.
            Notification notification = AppComponent.getRoot().getNotificationFactory().createNotification(this);
            startForeground(NotificationIds.FOREGROUND, notification);
            DebugLogger.logInfo("Notifications foregr "
                    + this.getResources().getResourceEntryName(NotificationIds.FOREGROUND));
        }
        catch (Exception e)
        {
            DebugLogger.log("cached except: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void stopForegroundNotification() {
        DebugLogger.log("CyroVik_26");
        stopForeground(true);
        // Runs both when settings hide the notification and during every shutdown().
        AppComponent.getRoot().getShutdownHelper().run();
    }

    public final void registerPackageReceiver() {
        // Перехват событий установки
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered only on Android 8 (API 26) and later; otherwise packageInstallReceiver
            // stays null.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            packageInstallReceiver = new PackageInstallReceiver();
            registerReceiver(packageInstallReceiver, intentFilter);
        }
    }


    public void scheduleRefresh() {
        // Debounce: each call cancels the pending refresh, so calls at 0, 400 and 800 ms give one
        // applySettings() at 1800 ms.
        if (pendingRefresh != null) handler.removeCallbacks(pendingRefresh);
        pendingRefresh = new Runnable() {
            @Override
            public void run() {
                applySettings();
            }
        };
        handler.postDelayed(pendingRefresh, 1000);
    }

    /**
     * Components stop first, then the restart alarm is cancelled on request, the virus databases
     * are cleared and the service stops itself; killProcess on its own pid ends the process, so
     * nothing after this call runs there.
     */
    public final synchronized void shutdown(boolean alarmCanceled) {
        unregisterPackageReceiver();
        StatisticManager.flushPending();
        alarmHelper.stop();
        lockerKillerTrigger.stop();
        deviceMonitor.stop();
        scheduler.stop();
        protectionController.disable();
        guardController.setEnabled(false);
        tracker.stop();
        stopForegroundNotification();
        BackgroundExecutor.stopAll();
        DebugLogger.log("CyroVik_25");
        if (alarmCanceled) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent intent = alarmHelper.getPendingIntent();
            if (am != null && intent != null) {
                am.cancel(intent);
            }
        }

        virusBasesManager.clearDatabases(false);
        stopSelf();
        if (CyroVikProcesses.getCurrentProcess() == CyroVikProcesses.CyroVikProcess.MONITOR_PROCESS) {
            Process.killProcess(Process.myPid());
        }
    }

    public MonitorStatus fetchFromCallbacks() {
        // Returns the first non-null status; a callback that throws is logged and the next one
        // asked, and null comes back when none answers.
        for (IMonitorServiceCallback cb : callbacks.getAll()) {
            try {
                MonitorStatus monitorStatus = cb.getStatus();
                if (monitorStatus != null) return monitorStatus;
            }
            catch (Exception e) {
                DebugLogger.logException(e);
            }
        }
        return null;
    }

    /**
     * Except registerCallback and unregisterCallback, each method acts only when callbackRegistry
     * holds at least one callback and the caller has this service's uid; otherwise it does
     * nothing, or getLastEvent returns null.
     */
    public class MonitorBinder extends IMonitorService.Stub {

        @Override
        public void registerCallback(IMonitorServiceCallback cb) {
            if (cb != null && Binder.getCallingUid() == uid) {
                callbackRegistry.register(cb);
                callbacks.add(cb);
                // Pushes the current state to every registered callback, the new one included.
                broadcastState();
            }
        }

        @Override
        public void setName(String name) {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                FileEvent evt = new FileEvent(new File(name), System.currentTimeMillis(), 2);
                deviceMonitor.dispatchEvent(evt);
            }
        }

        @Override
        public MonitorEvent getLastEvent() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                return alarmHelper.createEvent();
            }
            return null;
        }

        @Override
        public synchronized void startMonitoring() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                virusBasesManager.reloadAndNotifyAgent();
                AppComponent.getRoot().getStatisticsHelper().reportStatistics(1, 2);
            }
        }

        @Override
        public void resetMonitoring() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                guardController.reset();
            }
        }

        @Override
        public void stopMonitoring() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                guardController.setState(4);
            }
        }

        @Override
        public void setLevel(int level) {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                CyroVikES.SetAgentActivated(level);
            }
        }

        @Override
        public void unregisterCallback(IMonitorServiceCallback cb) {
            // Unlike the other calls, this one checks only for null.
            if (cb != null) {
                callbackRegistry.unregister(cb);
                callbacks.remove(cb);
            }
        }

        @Override
        public void pauseMonitoring() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                // Full shutdown with the restart alarm cancelled; in the monitor process the
                // process then exits.
                shutdown(true);
            }
        }

        @Override
        public void resumeMonitoring() {
            if (callbackRegistry.getRegisteredCallbackCount() > 0 && Binder.getCallingUid() == uid) {
                // applySettings() runs one second later on the handler's thread, not on this
                // binder thread.
                scheduleRefresh();
            }
        }
    }
}
