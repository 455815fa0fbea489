/*
 * Shows FriendsProfileDetailsFragment for a friend's profile and ends with returnResult. That
 * method either sets an activity result or, when the StartFromPush extra was true, opens
 * AntitheftFriendsSwitcherActivity with the outcome. onCreate reads startFromPush once, and
 * returnResult depends on it. If no ProfileDetailsBackListener was set through setBackListener,
 * back presses do nothing at all.
 */
package com.cyrovik.ui.antitheft;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.settings.SettingsStore;

import unnamed.BaseDetailActivity;

public class AntitheftFriendsProfileDetailsActivity extends BaseDetailActivity
{
	public ProfileDetailsBackListener backListener;
	
	public boolean startFromPush;

	@Override 
	public void onBackPressed()
	{
		// Back navigation is handled only by the listener
		if (backListener != null)
		{
			backListener.handleBack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(getIntent() != null)
			startFromPush = getIntent().getBooleanExtra("StartFromPush", false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityHideManager.getInstance().removeActivity(this);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Returns false without calling super, so this activity consumes no menu selection and
		// leaves it to other handlers.
		return false;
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

	public void setBackListener(ProfileDetailsBackListener backListener)
	{
		this.backListener = backListener;
	}
	
	@Override
	public Fragment createFragment()
	{
		return FriendsProfileDetailsFragment.newInstance(getIntent().getExtras());
	}
	
	public void returnResult(int resultCode, Intent data)
	{
		// Tab index 0 is added before either branch, so both the caller and the switcher receive
		// it. data must be non-null or this line throws.
		data.putExtra("number_tab", 0);
		if (startFromPush) 
		{
			// When started from a push, the result code and data extras go to
			// AntitheftFriendsSwitcherActivity as extras instead. StartFromFriendDetail makes the
			// switcher's onNewIntent reload its friend detail page when it receives this intent
			// there.
			Intent intent = new Intent(getApplicationContext(), AntitheftFriendsSwitcherActivity.class);
			intent.putExtras(data.getExtras());
			
			intent.putExtra("ProfileInfo", SettingsStore.getInstance().getProfileInfo());
			intent.putExtra("StartFromFriendDetail", true);
			intent.putExtra("resultCode", resultCode);
			startActivity(intent);
			finish();
		} 
		else 
		{
			setResult(resultCode, data);
			finish();
		}
	}
	
	public void dispatchResult(int resultCode)
	{
		// When there is no detail fragment, the result code is dropped.
		if (getDetailFragment() != null)
		{
			getDetailFragment().dispatchResult(resultCode);
		}
	}
	
	public interface ProfileDetailsBackListener
	{
		public void handleBack();
	}
}
