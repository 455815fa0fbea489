/*
 * Declares what a browser observer provides: a name with a Provider or Accessibility kind, a
 * handler for each page event, and a callback for when the browser is ready.
 */
package com.cyrovik.cloudchecker.br_observers.interfaces;

import unnamed.BrowserEvent;

public interface IBrowserObserver {
    enum ObsType {
        Provider, Accessibility
    }

    class ObserverInfo {
        public final String name;
        public final ObsType type;

        public ObserverInfo(String name, ObsType type) {
            this.name = name;
            this.type = type;
        }
    }

    ObserverInfo getObserverInfo();

    void onPageEvent(BrowserEvent event);

    void onBrowserReady();
}
