/*
 * Turns a package broadcast into a call on the package handler, which is fetched once from the
 * service component when the receiver is constructed, and forwards each event whose data URI
 * yields a package name.
 */
package com.cyrovik.antivirus.lib.monitor.mon_proccess.package_install;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;

import unnamed.AppComponent;
import unnamed.BaseReceiver;
import unnamed.PackageHandler;
import unnamed.ServiceUtils;

/**
 * Passes the package name of a received package event to the package handler
 * while the monitor service is running.
 */
public class PackageInstallReceiver extends BaseReceiver {

    public final PackageHandler mPackageHandler;

    public PackageInstallReceiver() {
        mPackageHandler = AppComponent.getServiceComponent().getPackageHandler();
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {

        // Events with no data URI are dropped before the service check, so getData() is never read
        // on a null URI.
        if (intent.getData() != null && ServiceUtils.isServiceRunning(MonitorService.class)) {
            // For a package URI such as package:com.example.app, the scheme-specific part is the
            // bare name com.example.app.
            final String packageName = intent.getData().getEncodedSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            mPackageHandler.handlePackageChange(packageName);
        }
    }
}
