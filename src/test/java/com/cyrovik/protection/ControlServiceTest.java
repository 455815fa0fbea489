package com.cyrovik.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.scanner.type.TypeScanActivity;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;
import com.cyrovik.controlservice.ControlService;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.receivers.BootBroadcastReceiver;
import com.cyrovik.receivers.MyPackageReplacedBroadcastReceiver;
import com.cyrovik.receivers.RestartBroadcastReceiver;
import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.StringIds;

/** The control service: its starts by the system receivers, and its licence rules. */
@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void forgetTheAntitheftSettings()
	{
		SettingsStore store = SettingsStore.getInstance();
		store.getSettings().isAntiTheftOn = false;
		store.getSettings().friendsIfSimChanged = false;
		store.getSettings().blockIfSimChanged = true;
		store.getSettings().listIMSI.clear();
		store.getContactList().listContacts.clear();
	}

	private Intent nextStarted()
	{
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTheControlServiceWithASimCheckAndItStartsTheMonitor()
	{
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent control = nextStarted();
		assertEquals(ControlService.class.getName(), control.getComponent().getClassName());
		assertTrue(control.getBooleanExtra("checkSIMcard", false));

		Robolectric.buildService(ControlService.class, control).create().startCommand(0, 1);
		Intent monitor = nextStarted();
		assertEquals(MonitorService.class.getName(), monitor.getComponent().getClassName());
		Robolectric.buildService(MonitorService.class, monitor).create().startCommand(0, 1);
		assertTrue(AppComponent.getRoot().getProtectionController().isActive());
	}

	@Test
	public void anUpdateOfTheProgramStartsTheControlService()
	{
		new MyPackageReplacedBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertEquals(ControlService.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void restartsInABurstAreSpacedThenStopped()
	{
		RestartBroadcastReceiver receiver = new RestartBroadcastReceiver();
		int started = 0;
		for (int i = 0; i < 9; i++)
		{
			receiver.onReceive(app, new Intent("cyrovik.restart"));
			if (nextStarted() != null)
				started++;
		}
		// counts 0, 1, 3 and 5 restart at once, 2 and 4 book a retry instead, above 5 nothing
		assertEquals(5, started);
		ShadowAlarmManager.ScheduledAlarm retry = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		assertEquals(RestartBroadcastReceiver.class.getName(), shadowOf(retry.operation).getSavedIntent().getComponent().getClassName());
	}

	/** The antitheft is on, the friends are to hear of a SIM change, and another SIM than the trusted one is in. */
	private void putInAnUntrustedSim()
	{
		SettingsStore store = SettingsStore.getInstance();
		store.getSettings().isAntiTheftOn = true;
		store.getSettings().friendsIfSimChanged = true;
		store.getSettings().blockIfSimChanged = false;
		store.getSettings().listIMSI.add(new ImsiInfo("250010000000001", "8970100000000000001"));
		store.getContactList().listContacts.add(new ContactInfo("Friend", "+15550001"));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		telephony.setSubscriberId("250020000000002");
		telephony.setSimSerialNumber("8970200000000000002");
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private void startWithASimCheck()
	{
		Intent start = new Intent(app, ControlService.class).putExtra("checkSIMcard", true);
		Robolectric.buildService(ControlService.class, start).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
	}

	@Test
	public void withoutALicenceTheSimCheckTextsNobody()
	{
		putInAnUntrustedSim();
		startWithASimCheck();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void withALicenceTheSimCheckTextsTheFriends() throws Exception
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		putInAnUntrustedSim();
		startWithASimCheck();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15550001", sms.getDestinationAddress());
		assertEquals(app.getString(StringIds.SMS_TEXT_FORMAT, Build.MODEL), sms.getText());
	}

	@Test
	public void withNoSimEachSimCheckStopsPollingAfterFiveTries() throws Exception
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Intent start = new Intent(app, ControlService.class).putExtra("checkSIMcard", true);
		ServiceController<ControlService> service = Robolectric.buildService(ControlService.class, start).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		service.startCommand(0, 2);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void theAgentsCommandsShowAMessageAndStartAScan()
	{
		ControlService service = Robolectric.buildService(ControlService.class).create().get();
		service.messageHandler.sendEmptyMessage(3);
		service.messageHandler.sendEmptyMessage(11);
		ShadowLooper.idleMainLooper();

		assertEquals(app.getString(StringIds.TOAST_MSG_3), ShadowToast.getTextOfLatestToast());
		Intent scan = shadowOf(app).getNextStartedActivity();
		assertEquals(TypeScanActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(0, scan.getIntExtra("RemoteStart", -1));
	}
}
