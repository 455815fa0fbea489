/*
 * Tracks the on/off state of a fixed list of component ids and reports each change to CyroVikES as
 * begin and end events. Ids listed in OPTIONAL_IDS get only begin and end events, while the others
 * also get start and end events, with the start carrying the initiator's value. updateComponents
 * compares each component's live isActive result with the state it recorded last time, then stores
 * the new state. stopAll sends end events and clears the stored states.
 */
package com.cyrovik.es;

import com.cyrovik.controlservice.AppLockService;
import com.cyrovik.controlservice.ControlAccessibilityService;

import unnamed.EsMode;
import unnamed.ServiceFeature;
import unnamed.AppSettings;
import unnamed.FeatureRestrictions;
import unnamed.ProtectionManager;
import unnamed.ServiceConnector;
import unnamed.LockSettingsManager;
import unnamed.GeoControl;

public class WorkingComponents {
    /**
     * States are stored by position in this array, not by id, so componentStates[1] holds the
     * state of id 4.
     */
    public static final int[] COMPONENT_IDS = new int[]{2, 4, 3, 5, 6, 7, 8};
    public static final int[] OPTIONAL_IDS = new int[] {3, 4};
    public static boolean[] componentStates = new boolean[COMPONENT_IDS.length];

    public static void updateComponents(Initiator initiator) {
        if (!EsMode.isEnabled() || !CyroVikES.IsAgentStarted() || CyroVikES.IsAgentConnected() == 0) {
            componentStates = null;
            return; // без подключения к агенту состояния компонентов сбрасываются
        }

        // After a reset the array is recreated all false, so every component that is already
        // active emits its begin events again on the next call.
        if (componentStates == null) {
            componentStates = new boolean[COMPONENT_IDS.length];
        }

        for (int i = 0; i < COMPONENT_IDS.length; i++) {
            boolean stateBefore = componentStates[i];
            boolean stateAfter = isActive(COMPONENT_IDS[i]);
            int componentId = COMPONENT_IDS[i];
            boolean isOptional = isOptional(componentId);

            if (stateAfter != stateBefore) {
                // On activation, begin is sent before start, and on deactivation the
                // start-matching end comes before AddEnd, so the pairs nest. For example, id 5
                // turning on sends AddBegin(5), then AddCStart(5, initiator value).
                if (stateAfter) {
                    CyroVikES.AddBegin(componentId);
                    if (!isOptional)
                        CyroVikES.AddCStart(componentId, initiator.getValue());
                } else {
                    if (!isOptional)
                        CyroVikES.AddCEnd(componentId);
                    CyroVikES.AddEnd(componentId);
                }
            }
            componentStates[i] = stateAfter;
        }
    }

    public static boolean isActive(int componentId) {
        // Restrictions are fetched once per call, even for ids whose case does not use them.
        FeatureRestrictions protectionManager = ProtectionManager.getInstance().getRestrictions();
        switch (componentId) {
            case 2:
                // Id 2 always counts as active, so it emits a begin once for each freshly created
                // state array.
                return true;
            case 3:
                return ServiceConnector.getInstance().getService() != null;
            case 4:
                return AppSettings.getInstance().isProtectionEnabled();
            case 5:
                return LockSettingsManager.getInstance().isLockEnabled() && !protectionManager.isRestricted(ServiceFeature.LOCK);
            case 6:
                return LockSettingsManager.getInstance().isMonitoringEnabled();
            case 7:
                return ControlAccessibilityService.isAccessibilityServiceEnabled() && AppLockService.isRunning() && LockSettingsManager.getInstance().isAppLockEnabled() && !protectionManager.isRestricted(ServiceFeature.APP_LOCK);
            case 8:
                return GeoControl.isActive();
            default:
                return false;
        }
    }

    public static void stopAll() {
        if (!EsMode.isEnabled()) {
            return;
        }
        for (int i = 0; i < COMPONENT_IDS.length; i++) {
            int componentId = COMPONENT_IDS[i];
            // AddCEnd is sent for every non-optional id, active or not, while AddEnd depends on
            // the live isActive result rather than the stored state.
            if (!isOptional(componentId))
                CyroVikES.AddCEnd(componentId);
            if (isActive(componentId)) {
                CyroVikES.AddEnd(componentId);
            }
            // Clearing the stored states makes the next update treat active components as newly
            // started.
            if (componentStates != null)
                componentStates[i] = false;
        }
    }

    public static boolean isOptional(int componentId) {
        for (int id : OPTIONAL_IDS)
            if (componentId == id)
                return true;
        return false;
    }

    /**
     * The values are distinct powers of two, and only getValue's number reaches CyroVikES through
     * AddCStart.
     */
    public enum Initiator {
        /* по запросу с пульта */
        CONSOLE(1),
        /*по расписанию */
        SCHEDULED(2),
        USER(4),
        SYSTEM(8);

        public final int value;

        Initiator(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
