/*
 * Runs one scan per intent on the IntentService worker thread. startScan may promote the service
 * to the foreground and then runs the scan. After startScan returns, the monitor control is
 * notified and foreground mode is dropped. Intents without a scan_type extra are ignored.
 */
package com.cyrovik.antivirus.lib.scanner;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.cyrovik.providers.StatisticManager;

import unnamed.AppComponent;
import unnamed.DebugLogger;
import unnamed.NotificationIds;

/**
 * Service that runs a scan of the requested type, in the foreground on Android O and later.
 */
public class ScannerService extends IntentService {

    public ScannerService() {
        super(ScannerService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("scan_type"))
            return;

        startScan(intent);

        AppComponent.getServiceComponent().getMonitorControl().onScanStarted();

        stopForegroundMode();
    }

    public void startScan(Intent intent) {
        // On Android O and later, a service started with startForegroundService must call
        // startForeground promptly, so the scan notification is posted before the scan runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugLogger.log("CyroVik_1008");

            StatisticManager.ScanType scanType = (StatisticManager.ScanType) intent.getSerializableExtra("scan_type");
            Notification notification = AppComponent.getServiceComponent().getNotificationFactory().createScanNotification(this, scanType);
            startForeground(NotificationIds.SCAN_FOREGROUND, notification);
        }
        AppComponent.getServiceComponent().getScanController().startScan(this, (StatisticManager.ScanType) intent.getSerializableExtra("scan_type"));
    }

    public void stopForegroundMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugLogger.log("CyroVik_1009");
            // Passing true also removes the scan notification.
            stopForeground(true);
        }
    }
}
