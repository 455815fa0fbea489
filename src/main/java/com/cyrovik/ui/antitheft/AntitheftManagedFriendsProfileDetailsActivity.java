/*
 * Managed-friend version of the profile details screen. It shows ManagedProfileDetailsFragment,
 * and newIntent packs the push flag and an AntitheftPushMessage as extras. Back presses go to a
 * ManagedProfileBackListener if one is set, otherwise to default handling. When started from a
 * push, onCreate resets ActivityHideManager's relaunch state, and returnResult sends the outcome
 * to AntitheftFriendsSwitcherActivity rather than to the caller.
 */
package com.cyrovik.ui.antitheft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.antitheft.AntitheftPushMessage;
import com.cyrovik.settings.SettingsStore;

import unnamed.BaseDetailActivity;

public class AntitheftManagedFriendsProfileDetailsActivity extends BaseDetailActivity
{
	public ManagedProfileBackListener backListener;
	
	public boolean startFromPush;
	
	public static Intent newIntent(Context context, boolean isStartedFromPush, AntitheftPushMessage pushMessage) {
		Intent intent = new Intent(context, AntitheftManagedFriendsProfileDetailsActivity.class);
		intent.putExtra("StartFromPush", isStartedFromPush);
		// The putExtra overload taking the message compiles only if AntitheftPushMessage is
		// Parcelable or Serializable.
		intent.putExtra("PushMessage", pushMessage);
		return intent;
	}

	@Override 
	public void onBackPressed()
	{
		// With no listener set, back falls through to default handling, so this screen can still
		// be left.
		if (backListener != null)
		{
			backListener.handleBack();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(getIntent() != null)
			startFromPush = getIntent().getBooleanExtra("StartFromPush", false);
		
		// The flag comes from the launch intent, so it holds again on recreation, and the relaunch
		// reset runs each time onCreate sees it true.
		if(startFromPush)
			ActivityHideManager.getInstance().resetRelaunch();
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
		// Returns false without calling super, so this activity consumes no menu selection itself.
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
	}

	public void setBackListener(ManagedProfileBackListener backListener)
	{
		this.backListener = backListener;
	}
	
	@Override
	public boolean isHomeUpEnabled()
	{	
		return false;
	}
	
	@Override
	public Fragment createFragment()
	{
		return ManagedProfileDetailsFragment.newInstance(getIntent().getExtras());
	}
	
	public void returnResult(int resultCode, Intent data)
	{
		// Tab index 1 is added to data, which must be non-null. The switcher and the caller both
		// receive it.
		data.putExtra("number_tab", 1);
		if (startFromPush) 
		{
			Intent intent = new Intent(getApplicationContext(), AntitheftFriendsSwitcherActivity.class);
			intent.putExtras(data.getExtras());
			
			intent.putExtra("ProfileInfo", SettingsStore.getInstance().getProfileInfo());
			// StartFromManagedFriendDetail makes the switcher's onNewIntent reload the managed
			// friends page. That flag is checked before StartFromFriendDetail.
			intent.putExtra("StartFromManagedFriendDetail", true);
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
		// When there is no detail fragment, nothing happens and the code is dropped.
		if (getDetailFragment() != null)
		{
			getDetailFragment().dispatchResult(resultCode);
		}
	}
	
	public interface ManagedProfileBackListener
	{
		void handleBack();
	}
}
