/*
 * Callback contract that reports which of four service lifecycle stages has just occurred.
 */
package com.cyrovik.accessibility_service.interfaces;

public interface IAccessibilityLifeCycleListener {
    void onLifeCycleEvent(LifeCycleEvent event);

    enum LifeCycleEvent {
        onCreate,
        onStartCommand,
        onInterrupt,
        onDestroy
    }
}
