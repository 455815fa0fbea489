package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyrovik.antivirus.lib.monitor.SystemDirMonitor;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccessGuard;
import unnamed.AppComponent;
import unnamed.BackgroundExecutor;

/** The real-time monitor: the check of a new app, and the system-folder guard. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static void awaitBackground() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		BackgroundExecutor.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installingAnAppWhoseFileHoldsEicarEndsInTheUserBeingTold() throws Exception
	{
		File apk = Files.write(new File(app.getFilesDir(), "evil.apk"), "PK " + Files.EICAR);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.evil";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);

		Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MonitorService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.evil")));
		shadowOf(Looper.getMainLooper()).idle();
		awaitBackground();

		assertEquals("EICAR.Test.File", AppComponent.getThreatStoreComponent().getThreatStore().find(apk.getPath()).threatName);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(manager).getNotification(4));
	}

	@Test
	public void aChangedFileInAWatchedFolderIsNoticed() throws Exception
	{
		final File watched = new File(app.getCacheDir(), "system");
		File file = Files.write(new File(watched, "bin/tool"), "first");
		SystemDirMonitor monitor = new SystemDirMonitor(AccessGuard.getInstance())
		{
			@Override
			public String getStatePath()
			{
				return watched.getPath();
			}
		};
		monitor.buildFileIndex(false);
		assertEquals(0, AccessGuard.getInstance().getFileStatus(file.getPath()));

		Files.write(file, "changed");
		monitor.buildFileIndex(false);
		assertEquals(1, AccessGuard.getInstance().getFileStatus(file.getPath()));
	}
}
