package com.cyrovik.antispam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;

import com.cyrovik.antivirus.lib.ui.permission.PermissionComponentActivity;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antispam.main.AntispamMainActivity;
import com.cyrovik.ui.antispam.settings.activity.ProfileListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DialerSettingsFragment;
import unnamed.NotificationSettingsFragment;
import unnamed.PermissionIds;

/** The antispam's main screen: its start-up checks in order, and the mode chosen through its lists. */
@RunWith(RobolectricTestRunner.class)
public class AntispamMainTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void reset()
	{
		Antispam.reset();
	}

	@Test
	public void thePermissionWizardRunsOnceThenTheDialerRoleThenTheNotificationAccess()
	{
		shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
		shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);

		ActivityController<AntispamMainActivity> first = Robolectric.buildActivity(AntispamMainActivity.class).setup();
		ShadowActivity.IntentForResult request = shadowOf(first.get()).getNextStartedActivityForResult();
		assertEquals(PermissionComponentActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(3242, request.requestCode);
		assertArrayEquals(PermissionIds.ANTISPAM, request.intent.getStringArrayExtra("permissions"));
		shadowOf(first.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(first.get().isFinishing());
		Intent restart = shadowOf(first.get()).getNextStartedActivity();
		assertEquals(AntispamMainActivity.class.getName(), restart.getComponent().getClassName());

		AntispamMainActivity second = Robolectric.buildActivity(AntispamMainActivity.class, restart).setup().get();
		assertTrue(second.getSupportFragmentManager().findFragmentByTag("dialer_settings") instanceof DialerSettingsFragment);

		shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
		AntispamMainActivity third = Robolectric.buildActivity(AntispamMainActivity.class, restart).setup().get();
		assertTrue(third.getSupportFragmentManager().findFragmentByTag("antispam_notification_settings") instanceof NotificationSettingsFragment);
	}

	@Test
	public void aModeIsOnOnceItsListsWereOpened()
	{
		AntispamMainActivity screen = Robolectric.buildActivity(AntispamMainActivity.class).setup().get();
		Antispam.row(screen, screen.getString(unnamed.R.string.antispam_mode_reject)).performClick();
		ShadowActivity.IntentForResult lists = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ProfileListActivity.class.getName(), lists.intent.getComponent().getClassName());

		ProfileListActivity profiles = Robolectric.buildActivity(ProfileListActivity.class, lists.intent).setup().get();
		profiles.finish();
		shadowOf(screen).receiveResult(lists.intent, shadowOf(profiles).getResultCode(), shadowOf(profiles).getResultIntent());
		Antispam.reset();
		assertEquals(ProfileListInfo.FilterState.REJECT, SettingsStore.getInstance().getSettings().antispamProfileList.filterState);
		assertTrue(unnamed.FilterManager.getInstance().getAntiSpam().isEnabled());
	}
}
