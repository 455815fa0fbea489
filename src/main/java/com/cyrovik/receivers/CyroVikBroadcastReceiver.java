/*
 * Reacts to system broadcasts and the app's own broadcasts to bring protection up or down. Boot,
 * package-replaced and "cyrovik.restart" each reset some state and then call startProtection or
 * stopProtection, depending on the license. A SIM hot-swap starts ControlService with a SIM-check
 * flag. Restarts via "cyrovik.restart" are rate-limited through RestartPrefs, which stores the
 * last restart time and a count of quick restarts.
 */
package com.cyrovik.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.antivirus.lib.monitor.MonitorService;
import com.cyrovik.antivirus.lib.statistic.StatisticManager;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.controlservice.ControlService;
import com.cyrovik.settings.HiddenSettings;

import common.BaseReceiver;
import common.Logger;
import common.RestartPrefs;
import common.LicenseManager;
import common.HiddenSettingsManager;
import common.ServiceController;
import common.ProtectionHelper;
import common.BlockManager;
import common.CacheUtils;

public class CyroVikBroadcastReceiver extends BaseReceiver {
    @Override
    protected final void handleReceive(Context context, Intent intent) {
        // Get action from intent
        String action = intent.getAction();

        Logger.flush();

        // Besides the standard boot action, two quick-boot actions that some devices send instead
        // are handled the same way.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)
            || action.equals("android.intent.action.QUICKBOOT_POWERON")
            || action.equals("com.htc.intent.action.QUICKBOOT_POWERON")
            ) {
            // Reset the data for statistics display
            StatisticManager.getInstance().resetPreferences();

            // Reset helper state on reboot
            RestartPrefs prefs = RestartPrefs.getInstance();
            // The helper state is committed as false before licensing decides whether protection
            // restarts.
            prefs.editor.putBoolean("helper_state", false);
            prefs.editor.commit();

            // Clean cache on reboot
            if (context != null) {
                CacheUtils.Manager.Cleaner.clear(context.getCacheDir());
            }

            if (!LicenseManager.Holder.get().isLicensed()) {
                stopProtection(context);
            } else {
                startProtection(context, "StartFromCyroVik");

                // Apply block if necessary
                try {
                    // A block is applied only when hidden settings are enabled and either a block
                    // is active or blockAfterRestart is set. Exceptions are only printed, so the
                    // SIM-check alarm below is still scheduled.
                    if (HiddenSettingsManager.getInstance().isEnabled() &&
                        (HiddenSettingsManager.getInstance().settings.blockState != HiddenSettings.BlockType.NO_BLOCK
                                            || HiddenSettingsManager.getInstance().settings.blockAfterRestart)) {
                        BlockManager.applyBlock(context, null, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent serviceIntent = new Intent(context, ControlService.class);
                serviceIntent.putExtra("checkSIMcard", true);
                // Request code 0 with FLAG_UPDATE_CURRENT means a repeated boot updates the
                // existing pending intent instead of creating a second one.
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires the SIM check 5 seconds from now, even if the device is asleep.
                mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
            }

            Logger.log("CyroVik_251");
        } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Logger.log("CyroVik_244");

            if (!LicenseManager.Holder.get().isLicensed()) {
                stopProtection(context);
            } else {
                startProtection(context, "StartFromAlarm");
                // After an app update, ControlService is started directly in addition to
                // startProtection.
                context.startService(new Intent(context, ControlService.class));
            }
        } else if (action.equals("cyrovik.restart")) {
            // Reset the data for statistics display
            StatisticManager.getInstance().resetPreferences();

            final long currentTime = System.currentTimeMillis();

            Logger.log("CyroVik_249");

            // The previous restart time is read before it is overwritten, so the gap is measured
            // against the last restart.
            final long lastRestart = RestartPrefs.getInstance().getLastRestart();
            RestartPrefs prefs = RestartPrefs.getInstance();
            prefs.editor.putLong("LastRestart", currentTime);
            prefs.editor.commit();

            final int TEN_MINUTES = 10 * 60 * 1000;
            // A restart more than ten minutes after the previous one resets the quick-restart
            // count to 0 and goes ahead.
            if (currentTime - lastRestart >= TEN_MINUTES) {
                prefs.editor.putInt("RestartCount", 0);
                prefs.editor.commit();
            } else {
                final int restartCount = RestartPrefs.getInstance().getRestartCount();
                // Within ten minutes, counts 0, 1, 3 and 5 are incremented and the restart goes
                // ahead. Counts 2 and 4 delay the restart, and counts above 5 abandon it. Example:
                // the third quick restart sees count 2, is delayed, and stores 3. Its rebroadcast
                // arrives within the window, sees 3 and proceeds.
                if ((restartCount < 2) || ((restartCount <= 5) && (restartCount != 2) && (restartCount != 4))) {// Count the quick restart
                    prefs.editor.putInt("RestartCount", restartCount + 1);
                    prefs.editor.commit();
                } else if (restartCount > 5) {
                    Logger.log("CyroVik_250");
                    return;
                } else {// Delay the restart when restarts repeat quickly
                    // The same action is rebroadcast to this receiver, so the delayed restart
                    // passes through this branch again with the incremented count.
                    Intent restartIntent = new Intent("cyrovik.restart");
                    restartIntent.setClass(context, CyroVikBroadcastReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    // A count of 2 waits 1 second and a count of 4 waits 30 seconds.
                    final long DELAY_RESTART_TIME = (restartCount == 2) ? 1000 : (30 * 1000);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + DELAY_RESTART_TIME, pendingIntent);

                    prefs.editor.putInt("RestartCount", restartCount + 1);
                    prefs.editor.commit();
                    return;
                }
            }


            // The cache is cleared only when the restart actually proceeds.
            CacheUtils.Manager.Cleaner.clearCache(context);

            if (!LicenseManager.Holder.get().isLicensed()) {
                stopProtection(context);
            } else {
                startProtection(context, "StartFromAlarm");
                context.startService(new Intent(context, ControlService.class));
            }
        } else if (action.equals("android.intent.action.SIM_STATE_CHANGED")) {
            // SIM changes are ignored on unlicensed installs.
            if (!LicenseManager.Holder.get().isLicensed()) {
                return;
            }

            Logger.log("CyroVik_245 " + intent.getStringExtra("ss"));
            // Only a hot-swap insertion triggers the SIM check. Other SIM states are logged and
            // dropped.
            if (!intent.getStringExtra("ss").equals("ICC_HOT_SWAP_INSERTED")) {
                return;
            }

            Intent serviceIntent = new Intent(context, ControlService.class);
            serviceIntent.putExtra("checkSIMcard", true);
            context.startService(serviceIntent);
        } else if (action.equals("android.intent.action.ACTION_DEFAULT_SUBSCRIPTION_CHANGED")) {
            // A default-subscription change is only logged.
            Logger.log("CyroVik_246 " + intent.getDataString());
        }
    }


    /**
     * Stop all services and reset helper state.
     *
     * @param context Context.
     */
    private static void stopProtection(Context context) {
        Logger.log("CyroVik_247");

        // Stop helper if necessary
        if (RestartPrefs.getInstance().isEnabled()) {
            // The helper is disabled and its state cleared only when it was enabled. Services are
            // stopped and protection is reset in every case.
            RestartPrefs.getInstance().setEnabled(false);
            RestartPrefs.getInstance().clearState();
        }

        // Stop services
        ServiceController.stopServices(context);
        // Reset state
        ProtectionHelper.reset(context);
        MyContext.getContext();
    }

    /**
     * Run control service and monitor if necessary.
     *
     * @param context Context.
     * @param extra   Extra parameter for {@link MonitorService}
     */
    private static void startProtection(Context context, String extra) {
        Logger.log("CyroVik_248");

        // Two separate RestartPrefs flags decide the two steps. Either step, both or neither may
        // run.
        if (RestartPrefs.getInstance().isEnabled()) {
            scheduleMonitorService(context, extra);
        }
        if (RestartPrefs.getInstance().isMonitorEnabled()) {
            ServiceController.startServices(context);
        }
    }

    private static void scheduleMonitorService(Context context, String extra) {
        Intent serviceIntent = new Intent(context, MonitorService.class);
        // The given string becomes a boolean extra key set to true, e.g. "StartFromAlarm".
        serviceIntent.putExtra(extra, true);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // MonitorService starts 5 seconds from now. Its PendingIntent targets a different
        // component than the SIM-check one, so the two alarms do not replace each other.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
    }
}
