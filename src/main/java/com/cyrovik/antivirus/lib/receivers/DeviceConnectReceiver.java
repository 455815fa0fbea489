/*
 * Fans power and headset broadcasts out to registered listeners as DeviceConnect values. Listeners
 * are held only through weak references, so a listener that is no longer strongly reachable
 * elsewhere can be collected. After that it is skipped during dispatch and purged on the next add
 * or remove. The listener list is a plain LinkedList with no synchronization.
 */
package com.cyrovik.antivirus.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DeviceConnectReceiver extends BroadcastReceiver {

	public enum DeviceConnect {
		HEADSET_PLUG, HEADSET_UNPLUG, POWER_PLUG, POWER_UNPLUG
	}

	/**
	 * Because only weak references are kept, the receiver never keeps a listener alive; each
	 * caller must hold its own strong reference for as long as it wants events.
	 */
	public final LinkedList<WeakReference<DeviceConnectListener>> listeners = new LinkedList<>();

	public void addListener(DeviceConnectListener l) {
		listeners.add(new WeakReference<>(l));
		// Passing null makes the sweep drop only references whose referent has been cleared, since
		// weakRef.get() == l then matches the same entries as weakRef.get() == null.
		removeListener(null);
	}

	public void removeListener(DeviceConnectListener l) {
		// Remove nullified and exact weak references
		// from list
		for (int i = listeners.size() - 1; i >= 0; --i) {
			final WeakReference<DeviceConnectListener> weakRef = listeners.get(i);
			if (weakRef == null ||
					weakRef.get() == null ||
					weakRef.get() == l) {
				listeners.remove(i);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}

		switch (intent.getAction()) {
			case Intent.ACTION_POWER_CONNECTED:
				for (WeakReference<DeviceConnectListener> l : listeners) {
					if (l != null && l.get() != null) {
						l.get().onDeviceConnect(DeviceConnect.POWER_PLUG);
					}
				}
				break;
			case Intent.ACTION_POWER_DISCONNECTED:
				for (WeakReference<DeviceConnectListener> l : listeners) {
					if (l != null && l.get() != null) {
						l.get().onDeviceConnect(DeviceConnect.POWER_UNPLUG);
					}
				}
				break;
			case Intent.ACTION_HEADSET_PLUG:
				// 1 - plugged in
				// 0 - unplugged
				int state = intent.getIntExtra("state", -1);
				if (state == 1) {
					for (WeakReference<DeviceConnectListener> l : listeners) {
						if (l != null && l.get() != null) {
							l.get().onDeviceConnect(DeviceConnect.HEADSET_PLUG);
						}
					}
				} else if (state == 0) {
					for (WeakReference<DeviceConnectListener> l : listeners) {
						if (l != null && l.get() != null) {
							l.get().onDeviceConnect(DeviceConnect.HEADSET_UNPLUG);
						}
					}
				}
				break;
		}
	}

	/**
	 * Interface for applications responding to system connection events.
	 */
	public interface DeviceConnectListener {

		/**
		 * Method to respond to system connection events.
		 *
		 * @param deviceConnect Status event
		 */
		void onDeviceConnect(DeviceConnect deviceConnect);
	}
}
