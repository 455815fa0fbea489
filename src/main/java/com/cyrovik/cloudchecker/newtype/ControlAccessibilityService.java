/*
 * Watches text-selection events from a filtered set of apps and, when the selected text as a whole
 * looks like a web URL, hands it with the source package name to the shared UrlChecker.
 * onServiceConnected narrows which event types and apps the system delivers, so
 * onAccessibilityEvent only sees what is configured there. isServiceEnabled is a static check that
 * reads the secure settings to see whether the user has switched this service on, whether or not
 * it is currently running.
 */
package com.cyrovik.cloudchecker.newtype;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;

import com.cyrovik.antivirus.lib.util.MyContext;

import common.UrlChecker;
import common.AccessibilityState;
import common.PackageFilter;

public class ControlAccessibilityService extends AccessibilityService {
    public ControlAccessibilityService() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // Events that arrive while AccessibilityState.isEnabled is false are dropped without any
        // checking.
        if (!AccessibilityState.isEnabled) {
            return;
        }

        // getText() returns a list whose toString wraps the items in brackets, e.g.
        // "[example.com]", so the first and last characters are cut off. With several items, the
        // joined text with its commas is what gets matched.
        String text = accessibilityEvent.getText().toString();
        text = text.substring(1, text.length() - 1);
        if (!Patterns.WEB_URL.matcher(text).matches()) {
            return;
        }

        // The request carries the package that produced the event.
        UrlChecker.Request r = new UrlChecker.Request(-1, accessibilityEvent.getPackageName().toString());
        UrlChecker.getInstance().check(text, r);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onServiceConnected() {
        AccessibilityServiceInfo info;
        // On API 16 and later the info declared for the service is changed in place. Older
        // versions start from a fresh info, so only the fields set below apply there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info = getServiceInfo();
        } else {
            info = new AccessibilityServiceInfo();
        }

        info.eventTypes = AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of the same type are delivered at most about once per 100 ms.
        info.notificationTimeout = 100;
        // Events from apps outside this list are not delivered to this service.
        info.packageNames = PackageFilter.getPackageNames();
        setServiceInfo(info);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Returning false means onRebind is not called on a later bind.
        return false;
    }

    public static boolean isServiceEnabled() {
        Context context = MyContext.getContext();

        final String service = new ComponentName(context, ControlAccessibilityService.class).flattenToString();
        // This stays 0 when the setting is missing, which makes the method return false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        // ENABLED_ACCESSIBILITY_SERVICES holds a colon-separated list of flattened component
        // names, e.g. "pkg/.A:pkg/.B". Each entry is compared, ignoring case, with this service's
        // flattened name.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            final String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    final String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) return true;
                }
            }
        }
        return false;
    }
}
