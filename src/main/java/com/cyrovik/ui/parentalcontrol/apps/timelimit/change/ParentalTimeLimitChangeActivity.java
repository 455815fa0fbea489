/*
 * Hosts a toolbar screen for adding or editing a parental time limit, and passes its launch extras
 * on to ParentalTimeLimitChangeFragment. The title depends on the "tlid" long extra: if it is
 * absent or -1 the screen is in add mode, otherwise it is in edit mode. The screen registers with
 * ActivityHideManager under the parental-control scope on each resume and is removed on destroy.
 */
package com.cyrovik.ui.parentalcontrol.apps.timelimit.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ParentalTimeLimitChangeFragment;
import unnamed.StringIds;
import unnamed.ToolbarFragmentActivity;

/**
 * Activity for time limit change.
 */
public class ParentalTimeLimitChangeActivity extends ToolbarFragmentActivity
{
	/**
	 * Creates intent to start activity.
	 *
	 * @param context   Current context.
	 * @param arguments Arguments of start activity.
	 *
	 * @return Created intent.
	 */
	static public Intent createIntent(final Context context, final Bundle arguments)
	{
		Intent intent = new Intent(context, ParentalTimeLimitChangeActivity.class);
		// Every key in arguments goes into the intent, and createFragment later hands those same
		// extras to the fragment, so "tlid" must be put here for edit mode.
		intent.putExtras(arguments);

		return intent;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Returns false without calling the superclass, so this method consumes no menu item.
		return false;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// -1 is the default for a missing extra. A launch without "tlid" shows the add title,
		// while an id such as 42 shows the edit title.
		if (this.getIntent().getLongExtra("tlid", -1L) != -1L)
		{
			setTitle(StringIds.titleEdit);
		} else
		{
			setTitle(StringIds.titleAdd);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityHideManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean isToolbarHomeEnabled()
	{
		return true;
	}

	@Override
	public Fragment createFragment()
	{
		// The fragment gets the same extras the title check read, including "tlid".
		return ParentalTimeLimitChangeFragment.newInstance(this.getIntent().getExtras());
	}
}
