package com.cyrovik.controlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Message;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.license.billing.IabException;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.parentalcontrol.BlockAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import unnamed.LockRequest;
import unnamed.ParentalConfig;
import unnamed.PasswordVerifier;

/**
 * Parental app lock: an app of a locked group, or of a group over its time limit, gets the lock
 * screen; the password lets it through. The lock is asked for as the screen watcher asks it
 * (message 3643), through the lock service's licence gate.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest
{
	static final String GAME = "com.example.game";

	Application app;
	AppLockService service;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		ParentalConfig.setEnabled(true);
		SettingsStore.getInstance().getSettings().password = "1234";
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = GAME;
		launcher.activityInfo.name = GAME + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);
		service = Robolectric.setupService(AppLockService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppLockService.class),
				new ComponentName(app, AppLockService.class), service.onBind(null));
		AppLockService.pendingRequests.clear();
		PasswordVerifier.lockedUntil = 0;
	}

	@After
	public void tearDown()
	{
		// Ends the service's window for the same app coming again.
		shadowOf(service.workerLooper).idleFor(Duration.ofMillis(500));
		service.onDestroy();
	}

	static void group(int minutes)
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
		GroupEntry group = new GroupEntry();
		group.name = "Games";
		long id = db.getAppRuleDao().insertGroup(group);
		db.getAppRuleDao().setApps(id, Arrays.asList(GAME));
		TimeLimitEntry limit = new TimeLimitEntry();
		limit.groupId = id;
		limit.days = 0xFE;
		limit.minutes = minutes;
		db.getScheduleDao().insert(limit);
		db.close();
	}

	BlockAppActivity lockScreen()
	{
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BlockAppActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(BlockAppActivity.class, started).setup().get();
	}

	/** The screen watcher's question about the app in front. */
	void request(String packageName)
	{
		Message message = Message.obtain(null, 3643);
		message.setData(new LockRequest(LockRequest.FOREGROUND, packageName).toBundle());
		service.handler.sendMessage(message);
		shadowOf(service.workerLooper).idle();
	}

	static void type(BlockAppActivity screen, String password)
	{
		screen.passwordInput.setText(password);
		screen.enterButton.performClick();
	}

	@Test
	public void withoutALicenceTheLockServiceDoesNothing()
	{
		group(0);
		request(GAME);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aLockedAppGetsTheLockScreenAndTheRightPasswordLetsItThrough() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		group(0);
		request(GAME);
		BlockAppActivity screen = lockScreen();

		type(screen, "0000");
		assertFalse(screen.isFinishing());
		type(screen, "1234");
		assertTrue(screen.isFinishing());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(GAME, opened.getComponent().getPackageName());

		// Back in the game: the unlock holds, so no lock screen again.
		request(GAME);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aReachedTimeLimitLocksTheApp() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		group(1);
		ServiceController<ControlAccessibilityService> watcher = Robolectric.buildService(ControlAccessibilityService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(watcher.get()).setRootInActiveWindow(AccessibilityNodeInfo.obtain());
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(GAME);
		watcher.get().onAccessibilityEvent(event);
		shadowOf(service.workerLooper).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// The watcher asks again while the game stays in front.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(service.workerLooper).idle();
		lockScreen();
		watcher.destroy();

		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(app);
		assertEquals(LogEntry.TIME_LIMIT, db.getLogDao().getAll().get(0).type);
		db.close();
	}

	@Test
	public void fiveWrongPasswordsDisableTheFormForAWhile() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		group(0);
		request(GAME);
		BlockAppActivity screen = lockScreen();
		for (int i = 0; i < PasswordVerifier.MAX_ATTEMPTS; i++)
			type(screen, "0000");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.enterButton.isEnabled());
		type(screen, "1234");
		assertFalse(screen.isFinishing());

		ShadowSystemClock.advanceBy(Duration.ofMillis(PasswordVerifier.LOCKOUT_MS));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.enterButton.isEnabled());
		type(screen, "1234");
		assertTrue(screen.isFinishing());
	}
}
