/*
 * Service that shows a LockWarningView overlay while it exists and keeps its live instance
 * reachable through a static soft reference. startOverlayService starts the service only when no
 * instance is reachable. onCreate sets the reference and onDestroy hides the view and clears it.
 * showLockWarning stops any running instance, then posts a long toast built from the app name and
 * two string resources.
 */
package com.cyrovik.ui.es.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.lang.ref.SoftReference;

import unnamed.BaseOverlayService;
import unnamed.DebugLogger;
import unnamed.LockWarningView;
import unnamed.StringIds;

public class LockAppWarningOvelayService extends BaseOverlayService
{
    /**
     * Set in onCreate and nulled in onDestroy; the garbage collector can also clear the soft
     * reference, so callers check both the field and get().
     */
    public static SoftReference<LockAppWarningOvelayService> instance;

    public LockWarningView overlayView;

    public static void showLockWarning(final String appName)
    {
        if (instance != null && instance.get() != null)
        {
            instance.get().stopSelf();
        }

        // Posting to the main looper lets callers on any thread trigger the toast, since Toast
        // needs a thread with a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                String message = MyContext.getContext().getString(StringIds.LOCK_WARNING_FORMAT);
                String string = MyContext.getContext().getString(StringIds.LOCK_WARNING_SUFFIX);
                message = String.format(message, appName, string);
                Toast.makeText(MyContext.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void startOverlayService()
    {
        if (instance != null && instance.get() != null)
        {
            return;
        }
        Intent intent = new Intent(MyContext.getContext(), LockAppWarningOvelayService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyContext.getContext().startService(intent);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = new SoftReference<LockAppWarningOvelayService>(this);
        try
        {
            overlayView = new LockWarningView(this);
            overlayView.setVisibility(View.VISIBLE);
        }
        catch (WindowManager.BadTokenException e)
        {
            // When the window rejects the overlay, overlayView stays null, and onDestroy tolerates
            // that.
            DebugLogger.log("CyroVik_946");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (overlayView != null)
        {
            overlayView.setVisibility(View.GONE);
        }
        instance = null;
    }

}
