package com.cyrovik.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.cyrovik.antivirus.lib.monitor.mon_proccess.FakeBroadcastReceiver;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.LockerKillerTrigger;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;
import com.cyrovik.antivirus.lib.receivers.NotificationReceiver;
import com.cyrovik.antivirus.lib.services.inwork.InWorkJobService;
import com.cyrovik.receivers.BootBroadcastReceiver;
import com.cyrovik.receivers.PkgInstallReceiver;
import com.cyrovik.threat.ThreatInfo;
import com.cyrovik.ui.tv.scaner.ScanTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.AppRemover;
import unnamed.BackgroundExecutor;
import unnamed.JobWorker;
import unnamed.NotificationFactory;

/** The jobs of the monitor's receivers and of the system receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theThreatNotificationFollowsTheThreatList()
	{
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppComponent.getThreatStoreComponent().getThreatStore().add(new ThreatInfo("EICAR.Test.File", "/sdcard/eicar.com", null, 1));
		NotificationReceiver.notifyThreat();
		idle();
		assertNotNull(shadowOf(manager).getNotification(4));

		AppComponent.getThreatStoreComponent().getThreatStore().remove("/sdcard/eicar.com");
		NotificationReceiver.notifyThreat();
		idle();
		assertNull(shadowOf(manager).getNotification(4));
	}

	@Test
	public void aNewSystemLanguageRenamesTheNotificationChannel()
	{
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String channel = NotificationFactory.channel(app);
		manager.getNotificationChannel(channel).setName("stale");
		app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		idle();
		assertEquals(app.getString(unnamed.R.string.app_name), manager.getNotificationChannel(channel).getName().toString());
	}

	@Test
	public void aRemovedTaskWakesTheProgramHalfASecondLaterOnTheWallClock()
	{
		MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		shadowOf(alarms).getScheduledAlarms().clear();
		long now = System.currentTimeMillis();
		service.onTaskRemoved(new Intent());

		ShadowAlarmManager.ScheduledAlarm wake = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (alarm.type == AlarmManager.RTC)
				wake = alarm;
		assertTrue(wake.triggerAtTime >= now + 500 && wake.triggerAtTime < now + 5000);
		Intent fake = shadowOf(wake.operation).getSavedIntent();
		assertEquals(FakeBroadcastReceiver.class.getName(), fake.getComponent().getClassName());
		assertEquals("cyrovik.restart.fake", fake.getAction());
	}

	@Test
	public void theMonitorBooksItsPeriodicWorkAndEachRunBooksTheNext()
	{
		JobScheduler jobs = app.getSystemService(JobScheduler.class);
		Robolectric.buildService(MonitorService.class).create();
		assertNotNull(jobs.getPendingJob(JobWorker.JOB_ID));

		jobs.cancelAll();
		Robolectric.buildService(InWorkJobService.class).create().get().onStartJob(null);
		assertEquals(InWorkJobService.class.getName(), jobs.getPendingJob(JobWorker.JOB_ID).getService().getClassName());
	}

	@Test
	public void theLockerKillerGestureBringsUpAScan() throws Exception
	{
		SensorManager sensors = app.getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		LockerKillerTrigger trigger = new LockerKillerTrigger();
		trigger.start();
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		idle();
		assertTrue(shadowOf(sensors).hasListener(trigger.sensorListener));

		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		trigger.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30f, 0f, 0f }).build());
		idle();
		trigger.stop();

		assertEquals(ScanTvActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		for (int i = 0; i < 1000 && AppComponent.getInstance().getScanner().isScanning(); i++)
			Thread.sleep(10);
	}

	@Test
	public void afterABootARemovedThreatAppLeavesTheThreatList() throws Exception
	{
		AppComponent.getThreatStoreComponent().getThreatStore().add(new ThreatInfo("Adware.Test.Sample", "/data/app/ads.apk", "com.example.ads", 1));
		AppRemover remover = AppComponent.getAppRemoverComponent().getAppRemover();
		remover.beginCleanup();
		remover.removeApp("com.example.ads");
		PkgInstallReceiver.receiverRef = null; // a fresh process
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		boolean registered = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
			registered |= wrapper.getBroadcastReceiver() instanceof PkgInstallReceiver;
		assertTrue(registered);

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.ads")));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		CountDownLatch done = new CountDownLatch(1);
		BackgroundExecutor.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);

		assertEquals(0, AppComponent.getThreatStoreComponent().getThreatStore().count());
	}
}
