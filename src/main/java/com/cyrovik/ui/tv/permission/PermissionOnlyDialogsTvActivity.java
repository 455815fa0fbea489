/*
 * Asks the shared helper to request the permissions from the launching intent. If no request
 * starts, it either opens PermissionAllFilesTvActivity with request code 496 or reports back at
 * once. Every outcome ends in setResult and finish: a forwarded all-files result, an
 * onRequestPermissionsResult passed through finishWithResults, or a resume that finds nothing
 * missing. The result intents carry "permissions", "isOnlyViaSettings" and
 * "textDeniedLocationPermission", and the last is always false.
 */
package com.cyrovik.ui.tv.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.BaseActivity;
import unnamed.PermissionHelper;
import unnamed.AppComponent;
import unnamed.ParentalConfig;
import unnamed.PermissionChecker;

public class PermissionOnlyDialogsTvActivity extends BaseActivity {
	/**
	 * Read from the launching intent's "permissions" extra and stays null when there is no intent.
	 * It is echoed back in the all-files result.
	 */
	public String[] requestedPermissions;

	public final PermissionHelper permissionHelper = AppComponent.getInstance().getPermissionHelper();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of the all-files screen; it is passed on with that screen's result code and
		// isOnlyViaSettings set.
		if (requestCode == 496) {
			Intent result = new Intent();
			result.putExtra("permissions", requestedPermissions);
			result.putExtra("isOnlyViaSettings", true);
			result.putExtra("textDeniedLocationPermission", false);
			setResult(resultCode, result);
			finish();
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			requestedPermissions = getIntent().getStringArrayExtra("permissions");
		}

		// False means no permission request was started, so the choice below is between the
		// all-files screen and finishing directly.
		boolean requestStarted =
				permissionHelper.requestPermissions(this, requestedPermissions, false);

		if (!requestStarted) {
			if (PermissionAllFilesTvActivity.isAllFilesAccessGranted(requestedPermissions)) {
				openAllFilesSettings();
			} else {
				finishWithResults(null, null);
			}
		}

		permissionHelper.onActivityCreated(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		permissionHelper.onActivityDestroyed(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
											  String[] permissions, int[] grantResults) {
		if (requestCode == PermissionHelper.REQUEST_CODE) {
			permissionHelper.onRequestPermissionsResult(this, permissions, grantResults, false);

			finishWithResults(permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needs both conditions: nothing missing and no pending request. Otherwise the activity
		// stays open and waits for a permission or all-files result.
		if (!permissionHelper.hasMissingPermissions(requestedPermissions)
				&& !permissionHelper.isRequestPending()) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * On success the result is RESULT_OK with no extras. Otherwise it is RESULT_CANCELED with the
	 * permissions and the flag. grantResults must match permissions index by index.
	 */
	public final void finishWithResults(String[] permissions,
								   int[] grantResults) {
		if (!permissionHelper.hasMissingPermissions(permissions)
				&& !permissionHelper.isRequestPending()) {
			setResult(RESULT_OK);
			finish();
			return;
		}

		boolean isOnlyViaSettings = false;
		// A denied permission whose rationale is no longer shown can only be granted from
		// settings; with the parental setting off the denial is reported as canceled without that
		// flag.
		for (int i = 0; i < permissions.length; i++) {
			// Only the first denied permission without a rationale matters. For example, with
			// results {GRANTED, DENIED} and no rationale for the second, the flag ends up equal to
			// ParentalConfig.isEnabled().
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED
					&& !PermissionChecker.shouldShowRationale(this, permissions[i])) {
				if (ParentalConfig.isEnabled()) {
					isOnlyViaSettings = true;
					break;
				} else {
					break;
				}
			}
		}

		Intent result = new Intent();
		result.putExtra("permissions", permissions);
		result.putExtra("isOnlyViaSettings", isOnlyViaSettings);
		result.putExtra("textDeniedLocationPermission", false);
		setResult(RESULT_CANCELED, result);
		finish();

	}

	public void openAllFilesSettings() {
		// Request code 496 is what onActivityResult matches to forward this screen's result code.
		startActivityForResult(new Intent(MyContext.getContext(), PermissionAllFilesTvActivity.class), 496);
	}
}
