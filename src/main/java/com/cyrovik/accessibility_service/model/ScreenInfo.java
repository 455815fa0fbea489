/*
 * Holds one screen snapshot in final fields: accessibility data, the screen categories judged
 * visible and hidden, and a timestamp.
 */
package com.cyrovik.accessibility_service.model;

import java.util.List;

import unnamed.AccessibilityInfo;

public class ScreenInfo {
    public final AccessibilityInfo accessibilityInfo;
    public final List<ScreenGroup> visibleGroups;
    public final long timestamp;
    public final List<ScreenGroup> hiddenGroups;

    /**
     * The lists are stored by reference, so later changes to them by the caller show through this
     * snapshot.
     */
    public ScreenInfo(AccessibilityInfo accessibilityInfo, List<ScreenGroup> visibleGroups, long timestamp, List<ScreenGroup> hiddenGroups) {
        this.accessibilityInfo = accessibilityInfo;
        this.visibleGroups = visibleGroups;
        this.timestamp = timestamp;
        this.hiddenGroups = hiddenGroups;
    }

    public enum ScreenGroup {
        Settings,
        AntiTheftProtectDefault,
        AutoAccept,
        AppAccessibility,
        AppAdminSettings,
        AppVPNSettings,
        AppOptimisation,
        NativeAppLocker,
        RecentApp,
        InstallApp,
        DelCyroVikApp
    }
}
