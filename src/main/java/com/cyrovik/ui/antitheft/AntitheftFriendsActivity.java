/*
 * Hosts a FriendDetailFragment built from the launch extras and lets that fragment consume back
 * presses before default handling.
 */
package com.cyrovik.ui.antitheft;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FriendDetailFragment;
import unnamed.SingleFragmentActivity;

public class AntitheftFriendsActivity extends SingleFragmentActivity
{
	@Override 
	public void onBackPressed()
	{
		// The cast relies on getFragment returning the fragment from createFragment. A true result
		// from handleBack means the fragment used the press and the activity stays open.
		FriendDetailFragment friendDetailFragment = (FriendDetailFragment)getFragment();
		
		if (friendDetailFragment.handleBack())
		{
			return;
		}
		
		super.onBackPressed();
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
		// The homeUpEnabled field is inherited. Registration happens only while home-up is off,
		// but removal in onDestroy is unconditional.
		if (!homeUpEnabled)
		{
			ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
		}
	}

	@Override
	public boolean isHomeUpEnabled()
	{
		return homeUpEnabled;
	}

	public void setResultAndFinish(int resultCode) 
	{
		final Intent resultIntent = new Intent();
		// The result carries an empty intent, so only the code reaches the caller.
		setResult(resultCode, resultIntent);
		finish();
	}
	
	@Override
	public Fragment createFragment()
	{
		return FriendDetailFragment.newInstance(getIntent().getExtras());
	}
}
