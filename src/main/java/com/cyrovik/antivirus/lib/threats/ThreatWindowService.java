/*
 * Shows an overlay strip over other apps and watches one package, named in the start intent, on a
 * background thread. The thread polls every 400 ms for at most 60 seconds and then calls stopSelf.
 * When PackageUtils.resolvePackage returns null for the package, watchAndLaunch waits for
 * PackageManager to stop finding it and then opens the parent activity given in the intent.
 * Otherwise monitorPackage waits until resolvePackage returns null. The overlay lives in the view
 * field: showOverlay replaces it and onDestroy removes it.
 */
package com.cyrovik.antivirus.lib.threats;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import unnamed.Ids;
import unnamed.Layouts;
import unnamed.OverlayUtils;
import unnamed.PackageUtils;
import unnamed.Strings;

public class ThreatWindowService extends Service {

    /**
     * The overlay currently added to the window manager. It stays null when showOverlay returned
     * early for lack of overlay permission.
     */
    public View view;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents carrying the
        // "packageName" and "parent" extras.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where no overlay was ever added, so removeView is only called for a view
        // this service attached.
        if(view != null) {
       ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(this.view);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, int startId) {

        // A START_STICKY service can be restarted by the system with a null intent; there is
        // nothing to watch then, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_STICKY;
        }

        final String packageName = intent.getExtras().getString("packageName");
        // The activity class to reopen with a "remfinish" extra once the package can no longer be
        // found.
        final Class parent = (Class) intent.getExtras().getSerializable("parent");

        if (packageName == null) {
            stopSelf();
            return START_STICKY;
        }

        // True when resolvePackage returns null; this choice picks both the overlay text and which
        // watcher thread runs.
        final boolean isUninstall = PackageUtils.resolvePackage(this, packageName) == null;

        showOverlay(isUninstall);

        if (isUninstall) {
            watchAndLaunch(packageName, parent);
        } else {
            monitorPackage(packageName);
        }

        return START_STICKY;
    }

    public final void monitorPackage(final String packageName) {

        Thread watchAndLaunch = new Thread(new Runnable() {

            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();

                while (true) {
                    try {
                        // An interrupt is ignored and polling simply continues.
                        Thread.sleep(400);
                    } catch (InterruptedException intEx) {
                    }

                    // Normal exit: the watcher ends as soon as resolvePackage stops finding the
                    // package.
                    if (PackageUtils.resolvePackage(ThreatWindowService.this, packageName) == null) {
                        break;
                    }

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        ActivityManager am = (ActivityManager) getApplication().
                                getSystemService(Context.ACTIVITY_SERVICE);
                        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(5);
                        for (ActivityManager.RunningTaskInfo task : taskInfo) {
                        }
                    }

                    // Caps the wait at 60000 ms, which is about 150 passes of 400 ms.
                    if ((SystemClock.elapsedRealtime() - start) >= 60000) {
                        break;
                    }
                }

                // Called from the worker thread; stopping the service leads to onDestroy, which
                // removes the overlay.
                stopSelf();
            }
        });
        watchAndLaunch.start();


    }

    public final void watchAndLaunch(final String packageName, final Class parent) {

        final PackageManager packageManager = getPackageManager();

        if (packageManager == null) {
            stopSelf();
            return;
        }

        Thread watchAndLaunch = new Thread(new Runnable() {

            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();

                while (true) {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException intEx) {
                    }
                    ApplicationInfo info;
                    try {
                        // getApplicationInfo throws NameNotFoundException for a package that is
                        // not installed, so the catch block below is the path taken once the
                        // package is gone.
                        info = packageManager.getApplicationInfo(packageName, 0);
                        if (info == null) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException nnfEx) {
                        // the package is gone: return to the parent activity
                        Intent i = new Intent(getApplicationContext(), parent);
                        // NEW_TASK is required to start an activity from a service context.
                        // CLEAR_TASK makes the parent open on a fresh task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("remfinish", packageName);
                        startActivity(i);
                        break;

                    }

                    // Stops without relaunching once resolvePackage finds the package again.
                    if (PackageUtils.resolvePackage(ThreatWindowService.this, packageName) != null) {
                        break;
                    }
                    // While the package still exists but does not resolve, its launch intent is
                    // sent again on every pass. REORDER_TO_FRONT brings an existing activity
                    // forward rather than stacking a new one.
                    Intent i = PackageUtils.getLaunchIntent(packageName);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent
                            .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    startActivity(i);

                    if ((SystemClock.elapsedRealtime() - start) >= 60000) {
                        break;
                    }
                }
                stopSelf();
            }
        });
        watchAndLaunch.start();
    }

    public void showOverlay(final boolean isUninstall) {

        // From Android 6 on, drawing over other apps needs a granted permission. Without it
        // nothing is shown, and the view field keeps its old value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                OverlayUtils.canDrawOverlays(this.getBaseContext()) == false) {
            // no permission to draw over other apps
            return;
        }

        final WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Removes the previous strip, so repeated start commands leave only one overlay window.
        if (this.view != null)
            manager.removeView(this.view);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the window's size comes from the layout params below.
        this.view = inflater.inflate(Layouts.threat_window, null);
        // Not focusable and not touch modal, so touches outside the strip reach the apps below.
        // From Android 8 on, other apps' windows take the application-overlay type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT, type, WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);

        // Pins the full-width strip to the top edge of the screen.
        layoutParams.gravity = Gravity.TOP;

        // Only the case where the package still resolves gets the threat message; otherwise the
        // layout's own text stays.
        if (!isUninstall) {
            TextView text = this.view.findViewById(Ids.threat_window_text);
            text.setText(Strings.threat_window_message);
        }

        manager.addView(this.view, layoutParams);
    }

}
