/*
 * Hosts the parental time-limit list inside a drawer screen, built from ParentalTimeLimitFragment.
 * Callers build the launch intent with a group id under the "GroupId" extra. The screen registers
 * with ActivityHideManager in the parental-control scope on resume and unregisters on destroy.
 * Each time the drawer closes, the fragment reloads its groups.
 */
package com.cyrovik.ui.parentalcontrol.apps.timelimit.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.DrawerActivity;
import unnamed.ParentalTimeLimitFragment;

/**
 * Activity for parental time limits.
 */
public class ParentalTimeLimitActivity extends DrawerActivity
{
	/**
	 * Creates intent to start activity.
	 *
	 * @param context Current context.
	 * @param groupId Group id.
	 *
	 * @return Created intent.
	 */
	static public Intent createIntent(final Context context, final long groupId)
	{
		Intent intent = new Intent(context, ParentalTimeLimitActivity.class);
		// The long is stored under the key "GroupId", which is case-sensitive.
		intent.putExtra("GroupId", groupId);

		return intent;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registration runs on every resume, not only on first start.
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityHideManager.getInstance().removeActivity(this);
	}

	@Override
	public Fragment createFragment()
	{
		return ParentalTimeLimitFragment.newInstance();
	}

	@Override
	public void onDrawerClosed(final View drawerView)
	{
		super.onDrawerClosed(drawerView);

		((ParentalTimeLimitFragment) this.getCurrentFragment()).refreshGroups();
	}
}
