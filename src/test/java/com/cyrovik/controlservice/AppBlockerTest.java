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
 * The app lock's own lock screen (PCBlockAppActivity), started by the lock service's blocker
 * behind its licence gate (tryStartBlocker).
 */
@RunWith(RobolectricTestRunner.class)
public class AppBlockerTest
{
	static final String APP = "com.example.mail";

	Application app;
	AppLockService service;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		SettingsStore.getInstance().getSettings().isAppLockerOn = true;
		SettingsStore.getInstance().getSettings().password = "1234";
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = APP;
		launcher.activityInfo.name = APP + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP), launcher);
		service = Robolectric.setupService(AppLockService.class);
		PasswordVerifier.lockedUntil = 0;
	}

	@After
	public void tearDown()
	{
		service.onDestroy();
	}

	@Test
	public void theConfirmButtonWaitsForAPasswordWhichThenOpensTheApp()
	{
		assertTrue(service.tryStartBlocker(new LockRequest(LockRequest.FOREGROUND, APP), null));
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
		shadowOf(service.workerLooper).idle();
		assertTrue(service.dispatchToBlocker(new LockRequest(LockRequest.FOREGROUND, APP), null));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(service.dispatchToBlocker(new LockRequest(LockRequest.FOREGROUND, "com.example.other"), null));
	}

	@Test
	public void aWrongPasswordKeepsTheAppLocked()
	{
		service.tryStartBlocker(new LockRequest(LockRequest.FOREGROUND, APP), null);
		PCBlockAppActivity screen = Robolectric.buildActivity(PCBlockAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		screen.passwordLayout.getEditText().setText("9999");
		screen.confirmButton.performClick();
		assertFalse(screen.isFinishing());
		assertEquals(app.getString(unnamed.R.string.pc_wrong_password), String.valueOf(screen.passwordLayout.getError()));

		shadowOf(service.workerLooper).idle();
		assertTrue(service.dispatchToBlocker(new LockRequest(LockRequest.FOREGROUND, APP), null));
		assertEquals(PCBlockAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
