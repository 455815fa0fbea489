package com.cyrovik.antivirus.lib.monitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import unnamed.MonitorEvent;
import unnamed.MonitorStatus;

/**
 * What a client of the real-time monitor hands to IMonitorService.registerCallback: it hears the
 * monitor's events and answers for its own status.
 */
public interface IMonitorServiceCallback extends IInterface
{
    void onEvent(MonitorEvent event) throws RemoteException;

    MonitorStatus getStatus() throws RemoteException;

    abstract class Stub extends Binder implements IMonitorServiceCallback
    {
        public static final String DESCRIPTOR = "com.cyrovik.antivirus.lib.monitor.IMonitorServiceCallback";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
