/*
 * Detail screen that shows HelpFragment with the launch extras, uses a custom toolbar without
 * home-up, and registers with ActivityHideManager under the ANTITHEFT scope from resume until
 * destroy.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.HelpFragment;
import unnamed.BaseDetailActivity;

public class AntitheftHelpActivity extends BaseDetailActivity
{	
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
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
	}
	
	@Override
	public boolean isHomeUpEnabled()
	{
		return false;
	}
	
	@Override
	public boolean isCustomToolbar()
	{
		return true;
	}
	
	@Override
	public Fragment createFragment()
	{
		return HelpFragment.newInstance(getIntent().getExtras());
	}
}
