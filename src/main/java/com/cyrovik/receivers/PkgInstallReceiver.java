/*
 * Reacts to package install and removal broadcasts by deferring each event half a second onto a
 * background executor, then queuing follow-up tasks for newly added packages and driving the
 * shared scan, removal and pending-action steps. The receiver is registered at runtime on Android
 * O and later and held through a static soft reference, so a second registration is skipped while
 * the instance is still reachable. For a PACKAGE_ADDED event naming another app, a fresh install
 * can enqueue a task, and so can a monitored package the allowed-checker rejects. Every event, of
 * any action, then runs the same processing chain.
 */
package com.cyrovik.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FirewallSettings2;

import java.lang.ref.SoftReference;

import unnamed.AllowedPackageChecker;
import unnamed.BackgroundExecutor;
import unnamed.DebugLogger;
import unnamed.FeatureFlags;
import unnamed.FilterManager;
import unnamed.MonitoredPackages;
import unnamed.PackageEvent;
import unnamed.PackageScanManager;
import unnamed.PackageTask;
import unnamed.PackageTaskQueue;
import unnamed.PendingActionsProcessor;
import unnamed.PendingRemovalQueue;
import unnamed.PendingTask;
import unnamed.ProtectedReceiver;
import unnamed.ScanQueue;

public class PkgInstallReceiver extends ProtectedReceiver
{

    /**
     * registerInstallReceiver treats a null reference or one whose referent has been cleared as
     * not registered and registers a new instance.
     */
    public static SoftReference<PkgInstallReceiver> receiverRef;

    public static void onPackageEvent(String action, String packageName)
    {
        handlePackageEvent(action, packageName);
    }

    public static void handlePackageEvent(String action, String packageName)
    {
        PackageManager pm = MyContext.getContext().getPackageManager();
        FeatureFlags flags = FilterManager.getPackageState().getFeatureFlags();
        PackageTaskQueue queue = FilterManager.getPackageState().getTaskQueue();
        AllowedPackageChecker allowedChecker = FilterManager.getPackageFilter().getAllowedChecker();
        PackageScanManager scanManager = FilterManager.getManagers().getScanManager();
        FirewallSettings2 firewallManager = FilterManager.getPackageState().getFirewall();
        ScanQueue scanQueue = FilterManager.getScanState().getScanQueue();
        PendingRemovalQueue removalsQueue = FilterManager.getManagers().getRemovalQueue();
        PendingActionsProcessor processor = FilterManager.getManagers().getActionsProcessor();
        PackageInfo packageInfo;

        if (Intent.ACTION_PACKAGE_ADDED.equals(action))
        {
            // Null names and the app's own package are skipped, so the app's own install never
            // queues a task.
            if ((packageName != null) && (!packageName.equals(MyContext.getContext().getPackageName())))
            {
                packageInfo = null;
                try
                {
                    // If the lookup fails, packageInfo stays null: the fresh-install branch is
                    // skipped, but the removal branch still runs because it does not use
                    // packageInfo.
                    packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                }
                catch (Exception e)
                {
                    DebugLogger.logException(e);
                }

                if (flags.isInstallEnabled())
                {
                    // only a fresh install, not an update
                    if ((packageInfo != null) && (packageInfo.firstInstallTime == packageInfo.lastUpdateTime))
                    {
                        // The polled task supplies the id for the new PackageTask; with no task
                        // nothing is queued, and the contains check keeps one entry per id and
                        // package name.
                        PendingTask task = queue.pollTask(2, 2);
                        if (task != null)
                        {
                            if (!queue.contains(task.id, packageName))
                            {
                                PackageTask newTask = new PackageTask(task.id, packageName, 1);
                                queue.enqueue(newTask);
                            }
                        }
                    }
                }

                if (flags.isRemoveEnabled())
                {
                    if (MonitoredPackages.isMonitored(packageName))
                    {
                        if (allowedChecker != null)
                        {
                            if (!allowedChecker.isAllowed(packageName))
                            {
                                // Same queuing pattern as the install branch, polled with
                                // different arguments; it runs only for a monitored package that
                                // the allowed-checker rejects, and a null checker skips it.
                                PendingTask task = queue.pollTask(1, 2);
                                if (task != null)
                                {
                                    if (!queue.contains(task.id, packageName))
                                    {
                                        PackageTask newTask = new PackageTask(task.id, packageName, 1);
                                        queue.enqueue(newTask);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // These steps run after every event, including removals and install actions, not only
        // PACKAGE_ADDED.
        if (scanQueue.hasPending())
        {
            firewallManager.checkReset();
        }

        if (removalsQueue.hasRemovals())
        {
            removalsQueue.processRemovals();
        }

        processor.processPending();
        scanManager.runScan();
    }

    public static void registerInstallReceiver()
    {
        // Below Android O nothing is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (receiverRef == null || (receiverRef.get() == null))
            {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
                filter.addDataScheme("package");
                // 1000 is the top of the range the framework recommends for filter priorities.
                filter.setPriority(1000);

                receiverRef = new SoftReference<PkgInstallReceiver>(new PkgInstallReceiver());
                MyContext.getContext().registerReceiver(receiverRef.get(), filter);
            }
        }
    }

    @Override
    public void handleReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        // Package broadcasts carry a "package:" URI whose scheme-specific part is the name, so
        // package:com.example.app yields com.example.app.
        final String name = intent.getData().getEncodedSchemeSpecificPart();

        // Work runs 500 ms later on the background executor rather than inside the receiver
        // callback.
        BackgroundExecutor.postDelayed(new PackageEvent(action, name), 500L);
    }
}
