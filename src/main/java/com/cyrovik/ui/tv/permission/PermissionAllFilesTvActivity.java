/*
 * Shows the all-files fragment over the screen content and closes itself with RESULT_OK once, on a
 * resume, the helper reports that the storagePermissions entry is no longer missing. The shared
 * helper is told when this activity is created and destroyed. The fragment is added only on a
 * fresh start, because a restored instance keeps its back stack. The static check is also used by
 * the other two permission activities to choose this path.
 */
package com.cyrovik.ui.tv.permission;

import android.os.Bundle;

import unnamed.PermissionUtils;
import unnamed.AllFilesFragment;
import unnamed.PermissionHelper;
import unnamed.AppComponent;
import unnamed.BaseActivity2;

public class PermissionAllFilesTvActivity extends BaseActivity2 {
	public PermissionHelper permissionManager = AppComponent.getInstance().getPermissionHelper();
	public final String[] storagePermissions = new String[]{"cyrovik.feature..storagemanager"};

	public static boolean isAllFilesAccessGranted(String[] permissions) {

		// Returns true only when the list contains the storagePermissions string and the helper
		// still reports that string as missing. For example, a list holding that string while
		// access is not yet held yields true. A list without it yields false, and the helper is
		// never queried.
		return PermissionUtils.contains(permissions, "cyrovik.feature..storagemanager") && AppComponent.getInstance().getPermissionHelper().hasMissingPermissions(new String[]{"cyrovik.feature..storagemanager"});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		permissionManager.onActivityCreated(this);

		if (savedInstanceState == null) {
			showAllFilesFragment();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		permissionManager.onActivityDestroyed(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the first, so an activity started when access is
		// already held closes at once.
		if (!permissionManager.hasMissingPermissions(storagePermissions)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void showAllFilesFragment() {
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, AllFilesFragment.newInstance())
				.addToBackStack("permission_dialog")
				.commit();
	}
}
