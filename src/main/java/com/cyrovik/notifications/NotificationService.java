/*
 * Watches posted notifications and dismisses those whose title, alone or with the body text, is
 * accepted by the FilterManager matcher. Notifications from the single messaging package named by
 * ParentalConfig are checked on title and text. Those from packages listed in MonitoredPackages,
 * other than this app, are checked on title alone, after missed-call notifications are let
 * through. Two static one-shot flags, raised by scheduleTitleBlock and scheduleTextBlock, force
 * the next notification of their kind to be dismissed; a delayed reset Runnable on the main-looper
 * Handler lowers each flag, unless a dismissal lowers it first.
 */
package com.cyrovik.notifications;

import android.app.Notification;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import unnamed.TextTokenizer;
import unnamed.ProtectionStatus;
import unnamed.NotificationKeyReader;
import unnamed.FilterManager;
import unnamed.DebugLogger;
import unnamed.NotificationCategoryReader;
import unnamed.MonitoredPackages;
import unnamed.SmsLogFormatter;
import unnamed.ParentalConfig;

public class NotificationService extends NotificationListenerService {

    /**
     * Raised by scheduleTitleBlock; while true, the next notification from a monitored package is
     * dismissed whatever its title, and that dismissal lowers it again.
     */
    public static boolean titleBlockActive;

    /**
     * Plays the same one-shot role for the ParentalConfig messaging package and is raised by
     * scheduleTextBlock.
     */
    public static boolean textBlockActive;

    /**
     * Posted with a delay by scheduleTextBlock, so the text block window ends even if no
     * notification uses it up.
     */
    public static Runnable resetTextBlockTask = new Runnable() {
        @Override
        public void run() {
            DebugLogger.log("CyroVik_990");
            setTextBlockActive(false);
        }
    };

    public static Runnable resetTitleBlockTask = new Runnable() {
        @Override
        public void run() {
            DebugLogger.log("CyroVik_991");
            setTitleBlockActive(false);
        }
    };

    /**
     * Created on first use by getMainHandler; both reset tasks and pre-Nougat dismissals go
     * through this one Handler, which lets removeCallbacks find earlier posts.
     */
    public static Handler mainHandler;

    public static void setTitleBlockActive(boolean is) {
        titleBlockActive = is;
    }

    // The next notification from a monitored package is dismissed if it arrives before the delay elapses.
    public static void scheduleTitleBlock(long millis) {
        DebugLogger.log("CyroVik_999: " + millis);
        titleBlockActive = true;
        // Removing the pending reset restarts the window: calls with 5000 ms and then, one second
        // later, 2000 ms lower the flag 2000 ms after the second call, not at the first deadline.
        getMainHandler().removeCallbacks(resetTitleBlockTask);
        getMainHandler().postDelayed(resetTitleBlockTask, millis);
    }

    public static void setTextBlockActive(boolean is) {
        textBlockActive = is;
    }

    public static void scheduleTextBlock(long millis) {
        DebugLogger.log("CyroVik_998: " + millis);
        textBlockActive = true;
        getMainHandler().removeCallbacks(resetTextBlockTask);
        getMainHandler().postDelayed(resetTextBlockTask, millis);
    }

    /**
     * The Handler is bound to the main looper whatever thread calls this, so every reset and
     * posted cancel runs on the main thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isFilteringEnabled() {
        return !ProtectionStatus.isPaused();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String messagingPackage = sbn.getPackageName();
        String messagingLabel = ParentalConfig.getMessagingPackage();
        // Only the package named by ParentalConfig gets the title-and-text check; every other
        // package falls through to the monitored-package branch.
        if (messagingLabel != null && messagingLabel.equals(messagingPackage)) {
            // Title and text stay empty when the extras lack the key, and both are sanitized
            // before logging and matching.
            String title = "";
            String text = "";
            if (sbn.getNotification().extras.containsKey(Notification.EXTRA_TITLE)) {
                title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                title = SmsLogFormatter.sanitize(title);
            }
            if (sbn.getNotification().extras.containsKey(Notification.EXTRA_TEXT)) {
                text = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
                text = SmsLogFormatter.sanitize(text);
            }
            if (FilterManager.getSettings().getFlags().isDebugEnabled()) {
                DebugLogger.log("CyroVik_992: " + sbn.getPackageName());
                DebugLogger.log("CyroVik_993: " + SmsLogFormatter.formatTitleForLog(title) + ", " + SmsLogFormatter.formatTextForLog(text));
                DebugLogger.log("CyroVik_994: " + textBlockActive);
            }
            // Since && binds tighter than ||, dismissal happens when the block flag is up, or when
            // isBlank reports true for the title and the matcher accepts the whole title with the
            // text. Lowering the flag makes one block cover a single notification.
            if (textBlockActive || SmsLogFormatter.isBlank(title) && FilterManager.getInstance().getMatcher().matches(title, text)) {
                dismissNotification(sbn);
                textBlockActive = false;
                return;
            }
            // Each title token is tried with the full text, and the first hit dismisses the
            // notification; the whole title is tried only when the tokenizer yields no tokens.
            String[] words = TextTokenizer.tokenize(title);
            if (words.length > 0) {
                for (String word : words) {
                    if (FilterManager.getInstance().getMatcher().matches(word, text)) {
                        dismissNotification(sbn);
                        return;
                    }
                }
            } else if (FilterManager.getInstance().getMatcher().matches(title, text)) {
                dismissNotification(sbn);
                return;
            }
        } else if (!getPackageName().equals(messagingPackage)) {
            for (String pkg : MonitoredPackages.getPackages()) {
                if (pkg != null && pkg.equals(messagingPackage)) {
                    // Missed-call notifications are left alone before any title check.
                    if (isMissedCallNotification(sbn)) {
                        DebugLogger.log("CyroVik_1007: " + sbn.getPackageName());
                        return;
                    }
                    // In this branch the title is not sanitized, and the matcher gets null for the
                    // text, so the title alone decides.
                    String title = "";
                    if (sbn.getNotification().extras.containsKey(Notification.EXTRA_TITLE)) {
                        title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                    }
                    if (FilterManager.getSettings().getFlags().isDebugEnabled()) {
                        DebugLogger.log("CyroVik_992: " + sbn.getPackageName());
                        DebugLogger.log("CyroVik_995: " + SmsLogFormatter.formatTitleForLog(title));
                        DebugLogger.log("CyroVik_996: " + titleBlockActive);
                    }
                    if (titleBlockActive || SmsLogFormatter.isBlank(title) && FilterManager.getInstance().getMatcher().matches(title, null)) {
                        dismissNotification(sbn);
                        titleBlockActive = false;
                        return;
                    }
                    String[] words = TextTokenizer.tokenize(title);
                    if (words.length > 0) {
                        for (String word : words) {
                            if (FilterManager.getInstance().getMatcher().matches(word, null)) {
                                dismissNotification(sbn);
                                return;
                            }
                        }
                    } else if (FilterManager.getInstance().getMatcher().matches(title, null)) {
                        dismissNotification(sbn);
                        return;
                    }
                    // Returning after the first matching entry ends the scan, so a package listed
                    // twice is checked only once.
                    return;
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * On API 24 and up, the cancel by key runs at once on the calling thread. Older versions post
     * it to the main handler, cancelling by key from API 21 and by package, tag and id before
     * that. The log line runs before any posted cancel does.
     */
    public final void dismissNotification(final StatusBarNotification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cancelNotification(NotificationKeyReader.getKey(notification));
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancelNotification(NotificationKeyReader.getKey(notification));
                    } else {
                        cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                    }
                }
            });
        }
        DebugLogger.log("CyroVik_997: " + notification.getPackageName());
    }

    /**
     * From API 21 on, a case-insensitive "missed" in the notification key or category counts as a
     * missed call; below that, only the tag is checked.
     */
    public final boolean isMissedCallNotification(StatusBarNotification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return NotificationKeyReader.getKey(notification) != null && NotificationKeyReader.getKey(notification).toLowerCase().contains("missed")
                    || NotificationCategoryReader.getCategory(notification) != null && NotificationCategoryReader.getCategory(notification).toLowerCase().contains("missed");
        } else {
            return notification.getTag() != null && notification.getTag().toLowerCase().contains("missed");
        }
    }

}
