package com.cyrovik.service;

import android.os.IBinder;

/**
 * Binder that reports the code clients send to ask it to stop.
 */
public interface IStoppableService extends IBinder {
    /**
     * Return the stop request code for this service.
     */
    int getStopRequestCode();
}
