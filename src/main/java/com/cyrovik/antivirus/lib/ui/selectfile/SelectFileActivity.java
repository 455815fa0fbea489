/*
 * Hosts a SelectFileFragment built from the launching intent's extras and gives that fragment the
 * first chance at Back; default Back runs only when the container is empty or the fragment's
 * handleBack() returns false.
 */
package com.cyrovik.antivirus.lib.ui.selectfile;

import androidx.fragment.app.Fragment;

import unnamed.SelectFileFragment;
import unnamed.BaseDetailActivity;
import unnamed.R;

public class SelectFileActivity extends BaseDetailActivity
{
	@Override
	public Fragment createFragment()
	{
		return SelectFileFragment.newInstance(getIntent().getExtras());
	}

	@Override
	public void onBackPressed()
	{
		SelectFileFragment currentFragment = (SelectFileFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if ((currentFragment == null || !currentFragment.handleBack()))
		{
			super.onBackPressed();
		}
	}
}
