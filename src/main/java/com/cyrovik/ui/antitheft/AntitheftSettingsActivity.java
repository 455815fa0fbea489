/*
 * Hosts AntitheftSettingsFragment with the launch extras under the antitheft settings title,
 * without home-up, and tracks itself in ActivityHideManager under the ANTITHEFT scope.
 */
package com.cyrovik.ui.antitheft;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.SingleFragmentActivity;
import unnamed.StringIds;

public class AntitheftSettingsActivity extends SingleFragmentActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(StringIds.ANTITHEFT_SETTINGS_TITLE);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityHideManager.getInstance().removeActivity(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registration repeats on every resume, while removal happens only in onDestroy, so
		// pausing does not unregister the activity.
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
	}
	
	@Override
	public boolean isHomeUpEnabled()
	{
		return false;
	}
	
	@Override
	public Fragment createFragment()
	{
		return AntitheftSettingsFragment.newInstance(getIntent().getExtras());
	}
}
