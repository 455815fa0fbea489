/*
 * Starts the auto-update service when a broadcast reports an established network connection. The
 * Wi-Fi network-state extra is checked first. The connectivity extra is then used as a fallback,
 * so either source alone can trigger the start.
 */
package com.cyrovik.antivirus.lib.receivers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateService;

import unnamed.ProtectedReceiver;

public class NetworkConnectionReceiver extends ProtectedReceiver {
	@Override
	public void handleIntent(Context context, Intent intent) {

		String action = intent.getAction();

		boolean isConnected = action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)) != null &&
				((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).isConnected();

		if (!isConnected) {
			// This fallback runs for any action, including the Wi-Fi one when its own extra is
			// missing or reports no connection.
			isConnected = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO) != null &&
					((NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)).isConnected();
		}

		if (isConnected) {
			Intent service = new Intent(context, AutoUpdateService.class);
			service.putExtra("fromBroadcast", true);
			context.startService(service);
		}
	}
}
