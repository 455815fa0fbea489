/*
 * Hosts a ScanFragment added once on a fresh start and tagged with its class name. When that tag
 * finds a ScanFragment, the back key goes to its handleBackPressed instead of the default.
 * startScanActivity launches this screen from any context.
 */
package com.cyrovik.ui.tv.scaner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ScanFragment;
import unnamed.BaseActivity2;

public class ScanTvActivity extends BaseActivity2 {

	public static void startScanActivity(Context context) {
		Intent intent = new Intent(context, ScanTvActivity.class);
		// The first attempt uses no flags. A RuntimeException, such as starting from a
		// non-activity context, triggers one retry with FLAG_ACTIVITY_NEW_TASK, and a second
		// failure propagates.
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The lookup uses the tag set in onCreate, so it also finds the fragment restored after
		// recreation.
		Fragment scanFragmentPresenter = getSupportFragmentManager()
				.findFragmentByTag(ScanFragment.class.getName());
		if (scanFragmentPresenter instanceof ScanFragment) {
			((ScanFragment) scanFragmentPresenter).handleBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			ScanFragment scanFragment = createScanFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,
					scanFragment,
					scanFragment.getClass().getName()).commit();
		}
	}

	public final ScanFragment createScanFragment() {
		return ScanFragment.newInstance();
	}
}
