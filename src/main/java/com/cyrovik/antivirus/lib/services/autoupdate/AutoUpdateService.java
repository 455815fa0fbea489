/*
 * Runs the updater as a plain started service, attaching it on creation, starting it on every
 * start command and detaching it on destruction.
 */
package com.cyrovik.antivirus.lib.services.autoupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppComponent;
import unnamed.AutoUpdater;

public class AutoUpdateService extends Service {

	public final AutoUpdater updater;

	public AutoUpdateService() {
		this.updater = createUpdater();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The updater this service runs; the shareware forms give their own. */
	public AutoUpdater createUpdater() {
		return AppComponent.getUpdateComponent().getUpdater();
	}

	@Override
	public void onCreate() {
		updater.attach(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updater.start();
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		updater.detach();
	}
}
