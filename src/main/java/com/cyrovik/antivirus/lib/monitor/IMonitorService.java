package com.cyrovik.antivirus.lib.monitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import unnamed.MonitorEvent;

/**
 * The binder interface of the real-time monitor (mon_proccess/MonitorService). The monitor runs in
 * the program's process, so a client that binds to it gets the service's Stub itself.
 */
public interface IMonitorService extends IInterface
{
    void registerCallback(IMonitorServiceCallback cb) throws RemoteException;

    void unregisterCallback(IMonitorServiceCallback cb) throws RemoteException;

    /** Has the monitor check the file of this path. */
    void setName(String name) throws RemoteException;

    MonitorEvent getLastEvent() throws RemoteException;

    void startMonitoring() throws RemoteException;

    void resetMonitoring() throws RemoteException;

    void stopMonitoring() throws RemoteException;

    void setLevel(int level) throws RemoteException;

    void pauseMonitoring() throws RemoteException;

    void resumeMonitoring() throws RemoteException;

    abstract class Stub extends Binder implements IMonitorService
    {
        public static final String DESCRIPTOR = "com.cyrovik.antivirus.lib.monitor.IMonitorService";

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
