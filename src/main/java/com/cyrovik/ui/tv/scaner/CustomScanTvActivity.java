/*
 * Gets a CustomScanViewModel scoped to this activity from ScanViewModelProvider. It restores the
 * model from the launching intent's extras, passing whether the activity is being recreated. Only
 * on a fresh start is a new CustomScanFragment added to the screen content.
 */
package com.cyrovik.ui.tv.scaner;

import android.os.Bundle;

import com.cyrovik.antivirus.lib.ui.scanner.custom.CustomScanViewModel;

import unnamed.ScanViewModelProvider;
import unnamed.BaseActivity2;
import unnamed.CustomScanFragment;

public class CustomScanTvActivity extends BaseActivity2 {

	public CustomScanViewModel scanViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanViewModel = ScanViewModelProvider
				.of(this).get(CustomScanViewModel.class);

		boolean isRestoreState = savedInstanceState != null;
		// This runs on every creation, before any fragment is added, so the fragment always sees
		// the restored model.
		scanViewModel.restoreState(getIntent().getExtras(), isRestoreState);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, createScanFragment()).commit();
		}
	}

	public final CustomScanFragment createScanFragment() {
		return CustomScanFragment.newInstance();
	}
}
