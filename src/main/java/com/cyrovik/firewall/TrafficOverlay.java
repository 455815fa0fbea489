/*
 * Keeps two traffic overlay windows in a service and routes changes to them through one Handler.
 * onCreate builds the windows, publishes the service in the static instance and then subscribes
 * the handler to engine traffic updates; onDestroy undoes these in reverse. The static entry
 * points are synchronized on the class and do nothing when no service is running, and
 * setOverlayVisible passes its flag as a Message so window changes run on the handler's thread.
 */
package com.cyrovik.firewall;

import android.os.Handler;
import android.os.Message;

import unnamed.PrimaryOverlayWindow;
import unnamed.SecondaryOverlayWindow;
import unnamed.BaseService;

public class TrafficOverlay extends BaseService {
    /**
     * Set in onCreate and cleared by stopOverlay or onDestroy; callers must test it for null,
     * since the service may not be running.
     */
    public static TrafficOverlay instance = null;

    /**
     * Created with the service, so it is bound to the Looper of the thread that constructs the
     * service, and every message sent to it is handled there.
     */
    public final OverlayHandler m_overlayHandler = new OverlayHandler();

    public static synchronized void showOverlay() {
        if (instance != null) {
            // This entry point brings up the secondary window, not the primary one.
            OverlayHandler.showSecondaryWindowOf(instance.m_overlayHandler);
        }
    }

    public static synchronized void refreshOverlay() {
        if (instance != null) {
            OverlayHandler.showPrimaryWindowOf(instance.m_overlayHandler);
        }
    }

    public static synchronized void stopOverlay() {
        if (instance != null) {
            // stopSelf only asks the system to stop, so instance is cleared at once and later
            // calls do nothing even before onDestroy runs.
            instance.stopSelf();
            instance = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Windows are built before the instance is published and before engine registration, so
        // any message reaching the handler finds both windows constructed.
        OverlayHandler.attachOverlay(m_overlayHandler, this);
        instance = this;
        CyroVikFWEngine.RegisterForCurTrafficUpdate(m_overlayHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops the engine from sending updates before the windows are
        // released.
        CyroVikFWEngine.UnregisterForCurTrafficUpdate(m_overlayHandler);
        OverlayHandler.hideAllWindows(m_overlayHandler);
        synchronized (TrafficOverlay.class) {
            instance = null;
        }
    }

    public static synchronized void setOverlayVisible(boolean visible) {
        if (instance != null) {
            Message msg = Message.obtain();
            // The flag is autoboxed to a Boolean, which handleMessage casts back; a message with a
            // null obj skips the show/hide step and only refreshes.
            msg.obj = visible;
            instance.m_overlayHandler.sendMessage(msg);
        }
    }

    public static class OverlayHandler extends Handler {
        public PrimaryOverlayWindow primaryWindow;
        public SecondaryOverlayWindow secondaryWindow;

        /**
         * Starts true because initWindows hides the secondary window at start-up.
         */
        public boolean primaryVisible = true;

        // A Boolean message shows or hides the window that was last visible; every message refreshes both windows.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                if ((Boolean)msg.obj) {
                    if (primaryVisible) {
                        primaryWindow.setVisible(true);
                        primaryWindow.update();
                    } else {
                        secondaryWindow.setVisible(true);
                        secondaryWindow.update();
                    }
                } else {
                    // Example: with the secondary showing and the primary hidden, false hides the
                    // secondary and sets primaryVisible to false, so a later true reshows the
                    // secondary.
                    if (primaryWindow.isShowing()) {
                        primaryWindow.setVisible(false);
                        primaryVisible = true;
                    }
                    else {
                        secondaryWindow.setVisible(false);
                        primaryVisible = false;
                    }
                }
            }

            if (primaryWindow != null) {
                primaryWindow.update();
            }


            if (secondaryWindow != null) {
                secondaryWindow.refreshTraffic();
            }
        }

        public static void attachOverlay(OverlayHandler handler, TrafficOverlay overlay) {
            handler.initWindows(overlay);
        }

        public static void showPrimaryWindowOf(OverlayHandler handler) {
            handler.showPrimaryWindow();
        }

        public static void showSecondaryWindowOf(OverlayHandler handler) {
            handler.showSecondaryWindow();
        }

        public static void hideAllWindows(OverlayHandler handler) {
            handler.hideWindows();
        }

        public final void showSecondaryWindow() {
            secondaryWindow.setVisible(true);
            secondaryWindow.update();
        }

        public final void showPrimaryWindow() {
            primaryWindow.setVisible(true);
            // The update is posted through the window, so it runs after this call returns rather
            // than inside it.
            primaryWindow.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            primaryWindow.update();
                        }
                    }
            );
        }

        public final void initWindows(TrafficOverlay overlay) {
            primaryWindow = new PrimaryOverlayWindow(overlay);
            secondaryWindow = new SecondaryOverlayWindow(overlay);
            // Posted to this handler, so the secondary window is hidden only after onCreate
            // finishes, leaving the primary as the initial window.
            post(
                    new Runnable() {
                        @Override
                        public void run() {
                            secondaryWindow.setVisible(false);
                        }
                    }
            );
        }

        public final void hideWindows() {
            if (primaryWindow != null) {
                primaryWindow.release();
            }

            if (secondaryWindow != null) {
                secondaryWindow.release();
            }
        }
    }
}
