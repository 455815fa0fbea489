/*
 * Runs as an Android accessibility service that passes each event's window root, and its own
 * lifecycle callbacks, to one shared PackageScanManager taken from FilterManager at construction.
 * The handler is attached on create, on connect and on every event, and it is detached on
 * interrupt and on destroy. Because of this, attachment comes back with the next event after an
 * interrupt. A static check reads the secure settings to report whether this service component is
 * listed as enabled.
 */
package com.cyrovik.controlservice;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.cyrovik.accessibility_service.interfaces.IAccessibilityLifeCycleListener;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

import unnamed.DebugLogger;
import unnamed.FilterManager;
import unnamed.PackageScanManager;

public class ControlAccessibilityService extends AccessibilityService {

    /**
     * Returns true only when the global accessibility flag equals 1 and the enabled-services list
     * holds this class's flattened component name, compared ignoring case. A missing flag setting
     * leaves the value at 0, and a null list both give false.
     */
    public static boolean isAccessibilityServiceEnabled() {
        final Context context = MyContext.getContext().getApplicationContext();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        if (accessibilityEnabled == 1) {
            final String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (services != null) {
                // The list holds entries of the form package/class, joined by ':', so each piece
                // is compared in turn against the expected name.
                final TextUtils.SimpleStringSplitter sStringColonSplitter1 = new TextUtils.SimpleStringSplitter(':');
                sStringColonSplitter1.setString(services);
                final ComponentName expectedComponentName1 = new ComponentName(MyContext.getContext(), ControlAccessibilityService.class);
                while (sStringColonSplitter1.hasNext()){
                    final String componentNameString = sStringColonSplitter1.next();
                    if(componentNameString.equalsIgnoreCase(expectedComponentName1.flattenToString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shared handler that every callback below goes through; it is fetched once per service
     * instance.
     */
    public final PackageScanManager eventHandler;

    public ControlAccessibilityService(){
        eventHandler = FilterManager.getInstance().getPackageScanManager();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Null events are ignored. An event whose source cannot be resolved still re-attaches the
        // handler but is not forwarded.
        if(event != null) {
            // Attaches the handler again after an interrupt; while attached this returns at once.
            eventHandler.attachService(this);
            final AccessibilityNodeInfo source = findEventSource(event);
            if(source != null) {
                eventHandler.handleAccessibilityEvent(source, event);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DebugLogger.log("CyroVik_968");
        // Attaching first means the handler already has the service when the onCreate event
        // reaches it.
        eventHandler.attachService(this);
        eventHandler.onLifeCycleEvent(IAccessibilityLifeCycleListener.LifeCycleEvent.onCreate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The destroy event is reported while the handler is still attached, and only then is the
        // service released.
        eventHandler.onLifeCycleEvent(IAccessibilityLifeCycleListener.LifeCycleEvent.onDestroy);
        eventHandler.detachService();
    }

    @Override
    public void onInterrupt() {
        DebugLogger.log("CyroVik_922");
        eventHandler.onLifeCycleEvent(IAccessibilityLifeCycleListener.LifeCycleEvent.onInterrupt);
        // An interrupt detaches the handler just as destroy does, until the next event.
        eventHandler.detachService();
    }

    @Override
    public void onServiceConnected() {
        eventHandler.attachService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start command is reported to the handler, then the default return value is kept.
        eventHandler.onLifeCycleEvent(IAccessibilityLifeCycleListener.LifeCycleEvent.onStartCommand);
        return super.onStartCommand(intent, flags, startId);
    }

    // Prefers the root of the focused window, falls back to the root of the active window.
    public final AccessibilityNodeInfo findEventSource(AccessibilityEvent event) {
        // Starts from the event's own source, which is kept when no focused window is found or the
        // window list cannot be read.
        AccessibilityNodeInfo result = event.getSource();
        // getWindows needs API 21; any exception is logged and the current result is left
        // unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final List<AccessibilityWindowInfo> windows = getWindows();
                for (AccessibilityWindowInfo window : windows) {
                    if (window.isFocused()) {
                        // A focused window with no root sets result to null, which sends control
                        // to the active-window fallback.
                        result = window.getRoot();
                        break;
                    }
                }
            } catch (Exception e){
                DebugLogger.log(e.getMessage());
            }
        }

        if(result == null) {
            try {
                result = getRootInActiveWindow();
            } catch (Exception e) {
                DebugLogger.log(e.getMessage());
            }
        }
        // May still be null, and onAccessibilityEvent then skips forwarding.
        return result;
    }

}
