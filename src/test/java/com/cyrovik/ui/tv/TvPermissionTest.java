package com.cyrovik.ui.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.cyrovik.ui.tv.permission.PermissionAllFilesTvActivity;
import com.cyrovik.ui.tv.permission.PermissionOnlyDialogsTvActivity;
import com.cyrovik.ui.tv.permission.PermissionTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TV permission screens: the system grants or refuses as the user answers. */
@RunWith(RobolectricTestRunner.class)
public class TvPermissionTest
{
	private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

	@Test
	public void theAllowActionAsksTheSystemAndTheScreenClosesOnceGranted()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, PermissionTvActivity.class).putExtra("permissions", CONTACTS);
		PermissionTvActivity screen = Robolectric.buildActivity(PermissionTvActivity.class, intent).setup().get();
		GuidedStepSupportFragment page = (GuidedStepSupportFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
		page.onGuidedActionClicked(page.findActionById(1));
		assertArrayEquals(CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

		shadowOf(app).grantPermissions(CONTACTS);
		screen.onRequestPermissionsResult(494, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRefusalIsReturnedAsCancelledWithThePermissions()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOnlyDialogsTvActivity.class).putExtra("permissions", CONTACTS);
		PermissionOnlyDialogsTvActivity screen = Robolectric.buildActivity(PermissionOnlyDialogsTvActivity.class, intent).setup().get();
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS[0], true);
		screen.onRequestPermissionsResult(494, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertArrayEquals(CONTACTS, shadowOf(screen).getResultIntent().getStringArrayExtra("permissions"));

		// A refusal for good, with parental control off, closes the screen all the same.
		screen = Robolectric.buildActivity(PermissionOnlyDialogsTvActivity.class, intent).setup().get();
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS[0], false);
		screen.onRequestPermissionsResult(494, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("isOnlyViaSettings", true));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theAllFilesScreenOpensTheSystemPageAndClosesWhenAccessIsGiven()
	{
		Application app = RuntimeEnvironment.getApplication();
		AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
		appOps.setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		PermissionAllFilesTvActivity screen = Robolectric.buildActivity(PermissionAllFilesTvActivity.class).setup().get();
		GuidedStepSupportFragment page = (GuidedStepSupportFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
		page.onGuidedActionClicked(page.findActionById(1));
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
		assertFalse(screen.isFinishing());

		appOps.setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		screen.onResume();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// The dialogs screen that opened it passes the grant on.
		PermissionOnlyDialogsTvActivity dialogs = Robolectric.buildActivity(PermissionOnlyDialogsTvActivity.class,
				new Intent(app, PermissionOnlyDialogsTvActivity.class).putExtra("permissions", CONTACTS)).setup().get();
		dialogs.onActivityResult(496, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(dialogs).getResultCode());
	}
}
