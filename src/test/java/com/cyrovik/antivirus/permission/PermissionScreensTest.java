package com.cyrovik.antivirus.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.cyrovik.antivirus.lib.ui.permission.PermissionAccessibilityFeatureActivity;
import com.cyrovik.antivirus.lib.ui.permission.PermissionComponentActivity;
import com.cyrovik.antivirus.lib.ui.permission.PermissionOnlyDialogsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PermissionHelper;
import unnamed.R;
import unnamed.SettingsPackageProvider;

/** The phone permission screens: the system grants or refuses as the user answers. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest
{
	private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

	@Test
	public void theScreenAsksForTheMissingPermissionAndClosesWithOkOnceGranted()
	{
		Application app = RuntimeEnvironment.getApplication();
		PermissionComponentActivity screen = Robolectric.buildActivity(PermissionComponentActivity.class,
				PermissionComponentActivity.createIntent(app, CONTACTS)).setup().get();
		screen.findViewById(R.id.permission_page_button).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		assertEquals(494, request.requestCode);
		assertArrayEquals(CONTACTS, request.requestedPermissions);

		shadowOf(app).grantPermissions(CONTACTS);
		screen.onRequestPermissionsResult(494, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aRefusedPermissionIsReturnedWithTheCancelledResult()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOnlyDialogsActivity.class).putExtra("permissions", CONTACTS);
		PermissionOnlyDialogsActivity screen = Robolectric.buildActivity(PermissionOnlyDialogsActivity.class, intent).setup().get();
		assertEquals(494, shadowOf(screen).getLastRequestedPermission().requestCode);

		// Refused once: the system would still let the program ask again.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS[0], true);
		screen.onRequestPermissionsResult(494, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertArrayEquals(CONTACTS, shadowOf(screen).getResultIntent().getStringArrayExtra("permissions"));
	}

	@Test
	public void aPermissionThatNoDialogCanGrantLeadsToTheSettings()
	{
		// Access to all files, not granted: only the system settings grant it.
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(AppOpsManager.class).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOnlyDialogsActivity.class)
				.putExtra("permissions", new String[]{PermissionHelper.STORAGE_MANAGER});
		PermissionOnlyDialogsActivity screen = Robolectric.buildActivity(PermissionOnlyDialogsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsPackageProvider question = (SettingsPackageProvider) screen.getSupportFragmentManager().findFragmentByTag("opensettings");
		assertNotNull(question);
		((androidx.appcompat.app.AlertDialog) question.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void theAccessibilityScreenOpensTheSystemSettingsAndClosesOnReturn()
	{
		PermissionAccessibilityFeatureActivity screen = Robolectric.buildActivity(PermissionAccessibilityFeatureActivity.class).setup().get();
		screen.findViewById(R.id.permission_page_button).performClick();
		ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, open.intent.getAction());
		shadowOf(screen).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}
}
