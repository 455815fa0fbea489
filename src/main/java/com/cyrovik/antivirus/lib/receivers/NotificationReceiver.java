/*
 * Shows or clears the threat notification through an explicit broadcast to this same receiver.
 * notifyThreat reads the current threat state, picks the start or stop action and may also show a
 * toast. onReceive then maps that action to the scan controller's notification calls.
 */
package com.cyrovik.antivirus.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antivirus.lib.ui.toast.ToastReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.AppComponent;

public class NotificationReceiver extends BroadcastReceiver {

	public static void notifyThreat() {
		if (AppComponent.getStatus().getState().isThreatPresent()) {
			broadcastNotificationState(true);
			String threatName = AppComponent.getStatus().getState().getThreatName();
			if (threatName != null) {
				// Names of 61 characters or more are cut to their first 61 characters plus an
				// ellipsis, so a 70-character name becomes 64 characters.
				if (threatName.length() >= 61) {
					threatName = threatName.substring(0, 61) + "...";
				}
				ToastReceiver.sendThreatToast(threatName, false);
			}
		} else {
			broadcastNotificationState(false);
		}
	}

	public static void broadcastNotificationState(boolean actionStart) {
		final Intent broadcastIntent = new Intent(MyContext.getContext(), NotificationReceiver.class);
		broadcastIntent.setAction(actionStart ? "intent.action.notification.start" : "intent.action.notification.stop");
		// onReceive ignores any intent lacking this extra, so without it neither the start nor the
		// stop action would have any effect.
		broadcastIntent.putExtra("virus", true);
		MyContext.getContext().sendBroadcast(broadcastIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("virus")) {
			if (intent.getAction().equals("intent.action.notification.start")) {
				AppComponent.getServiceComponent().getScanController().showThreatNotification();
			} else if (intent.getAction().equals("intent.action.notification.stop")) {
				AppComponent.getServiceComponent().getScanController().cancelNotification();
			}
		}
	}
}
