/*
 * Location client built on ServiceClient that forwards update requests, listener removal and
 * last-location lookups to a LocationListenerManager made from the context and the inherited
 * service. requestLocationUpdates and disconnect hold the manager's lock, but
 * removeLocationUpdates does not. On disconnect, if still connected, the manager releases its
 * listeners and then its callbacks before the base disconnect runs. A failure while releasing is
 * logged and does not stop the disconnect.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

/**
 * Client impl. for Location Services.
 */
public final class LocationClient extends ServiceClient {

    public final LocationListenerManager client;

    public LocationClient(Context context, Looper looper, ApiClient.ConnectionCallbacks connectedCallbacks,
            ApiClient.ConnectionFailedListener connectionFailedListener, String clientName, ClientSettings options) {
        super(context, looper, connectedCallbacks, connectionFailedListener, clientName, options);
        // this.service is read after super returns, so the manager gets whatever the base
        // constructor stored.
        this.client = new LocationListenerManager(context, this.service);
    }

    @Override
    public final boolean isLocationSupported() {
        return true;
    }

    public final void requestLocationUpdates(LocationUpdateRequest request, ListenerHandle onLocationChanged, UpdateCallback callback) {
        synchronized (client) {
            client.requestLocationUpdates(request, onLocationChanged, callback);
        }
    }

    public final void removeLocationUpdates(ListenerHandle.Key listener, UpdateCallback callback) {
        client.removeLocationUpdates(listener, callback);
    }

    public final Location getLastLocation(String packageName) {
        // The per-package lookup is used only when the available features include
        // LAST_LOCATION_BY_NAME. Otherwise packageName is ignored.
        if (FeatureChecks.isSupported(getAvailableFeatures(), LocationFeatures.LAST_LOCATION_BY_NAME)) {
            return client.getLastLocationFor(packageName);
        }
        return client.getLastLocation();
    }

    @Override
    public final void disconnect() {
        synchronized (client) {
            if (isConnected()) {
                // Release the registered listeners while the connection is still up.
                try {
                    client.releaseListeners();
                    client.releaseCallbacks();
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            super.disconnect();
        }
    }
}
