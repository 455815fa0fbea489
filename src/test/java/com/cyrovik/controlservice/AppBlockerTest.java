package com.cyrovik.controlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Message;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.license.billing.IabException;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.settings.LockAppInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.parentalcontrol.block.PCBlockAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LockRequest;
import unnamed.PasswordVerifier;

/**
 * The app lock's own lock screen (PCBlockAppActivity), started by the lock service's blocker when
 * the screen watcher asks about the app in front (message 3643), through the licence gate.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBlockerTest
{
	static final String APP = "com.example.mail";
	static final String OTHER = "com.example.other";

	Application app;
	AppLockService service;

	@Before
	public void setUp() throws IabException
	{
		app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance().getSettings().isAppLockerOn = true;
		SettingsStore.getInstance().getSettings().password = "1234";
		SettingsStore.getInstance().getSettings().listBlockAppFromES.clear();
		SettingsStore.getInstance().getSettings().listBlockAppFromES.add(new LockAppInfo(APP, "Mail", "1"));
		SettingsStore.getInstance().getSettings().listBlockAppFromES.add(new LockAppInfo(OTHER, "Other", "2"));
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = APP;
		launcher.activityInfo.name = APP + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP), launcher);
		service = Robolectric.setupService(AppLockService.class);
		PasswordVerifier.lockedUntil = 0;
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
	}

	@After
	public void tearDown()
	{
		SettingsStore.getInstance().getSettings().isAppLockerOn = false;
		SettingsStore.getInstance().getSettings().listBlockAppFromES.clear();
		service.onDestroy();
	}

	/** The screen watcher's question about the app in front. */
	void request(String packageName)
	{
		Message message = Message.obtain(null, 3643);
		message.setData(new LockRequest(LockRequest.FOREGROUND, packageName).toBundle());
		service.handler.sendMessage(message);
		shadowOf(service.workerLooper).idle();
	}

	@Test
	public void theConfirmButtonWaitsForAPasswordWhichThenOpensTheApp()
	{
		request(APP);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PCBlockAppActivity.class.getName(), started.getComponent().getClassName());
		PCBlockAppActivity screen = Robolectric.buildActivity(PCBlockAppActivity.class, started).setup().get();

		assertFalse(screen.confirmButton.isEnabled());
		screen.passwordLayout.getEditText().setText("1234");
		assertTrue(screen.confirmButton.isEnabled());
		screen.confirmButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(APP, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// The blocker hears of the unlock and lets the app's next requests through.
		request(APP);
		assertNull(shadowOf(app).getNextStartedActivity());
		// An app that is not on the locked list gets no lock screen.
		request("com.example.free");
		assertNull(shadowOf(app).getNextStartedActivity());
		// Another locked app is not the unlocked one's: it gets a lock screen of its own.
		request(OTHER);
		assertEquals(PCBlockAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordKeepsTheAppLocked()
	{
		request(APP);
		PCBlockAppActivity screen = Robolectric.buildActivity(PCBlockAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		screen.passwordLayout.getEditText().setText("9999");
		screen.confirmButton.performClick();
		assertFalse(screen.isFinishing());
		assertEquals(app.getString(unnamed.R.string.pc_wrong_password), String.valueOf(screen.passwordLayout.getError()));

		request(APP);
		assertEquals(PCBlockAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
