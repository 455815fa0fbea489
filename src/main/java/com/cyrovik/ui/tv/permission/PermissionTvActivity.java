/*
 * Picks one of three fragments on a fresh start, based on the launching intent.
 * OnlySettingsFragment is shown when "isOnlyViaSettings" is set, AllFilesFragment when
 * isAllFilesAccessGranted holds, and PermissionDialogFragment otherwise. Each fragment replaces
 * the screen content under the "permission_dialog" back stack entry. Unlike the other permission
 * activities, this one never finishes itself. On each resume where nothing is missing, it only
 * calls onPermissionsGranted on the helper.
 */
package com.cyrovik.ui.tv.permission;

import android.os.Bundle;

import unnamed.OnlySettingsFragment;
import unnamed.AllFilesFragment;
import unnamed.PermissionHelper;
import unnamed.AppComponent;
import unnamed.BaseActivity2;
import unnamed.PermissionDialogFragment;

public class PermissionTvActivity extends BaseActivity2 {
	public String[] permissions;
	public PermissionHelper permissionHelper = AppComponent.getInstance().getPermissionHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		permissions = getIntent().getStringArrayExtra("permissions");

		boolean isOnlyViaSettings = getIntent()
				.getBooleanExtra("isOnlyViaSettings", false);

		permissionHelper.onActivityCreated(this);

		// Skipped on restore, since the fragment manager brings back the fragment already shown.
		if (savedInstanceState == null) {
			if (isOnlyViaSettings) {
				showOnlySettingsDialog();
			} else if (PermissionAllFilesTvActivity.isAllFilesAccessGranted(permissions)) {
				showAllFilesDialog();
			} else {
				showSettingsDialog();
			}
		}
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
			permissionHelper.onRequestPermissionsResult(this, permissions, grantResults, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so onPermissionsGranted is repeated each time the activity returns
		// while all permissions are held.
		if (!permissionHelper.hasMissingPermissions(permissions)) {
			permissionHelper.onPermissionsGranted();
		}
	}

	public void showAllFilesDialog() {
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, AllFilesFragment.newInstance())
				.addToBackStack("permission_dialog")
				.commit();
	}

	public void showSettingsDialog() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content,
						PermissionDialogFragment.newInstance())
				.addToBackStack("permission_dialog")
				.commit();
	}

	public void showOnlySettingsDialog() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content,
						OnlySettingsFragment.newInstance())
				.addToBackStack("permission_dialog")
				.commit();
	}

	/**
	 * Passes true, matching onRequestPermissionsResult here, whereas
	 * PermissionOnlyDialogsTvActivity passes false.
	 */
	public void requestPermissions() {
		permissionHelper.requestPermissions(this, permissions, true);
	}
}
