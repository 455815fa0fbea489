/*
 * A two-page pager with a friend detail page and a managed friends page, both built from this
 * activity's launch extras. The adapter stores each page it creates in public fields, so
 * onNewIntent can reload them when the detail screens send results back with their StartFrom
 * flags. Back presses go first to the page-0 fragment. newIntent packs the push flag, the contact
 * email and the current profile info.
 */
package com.cyrovik.ui.antitheft;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.settings.SettingsStore;

import unnamed.FriendDetailFragment;
import unnamed.ManagedFriendsFragment;
import unnamed.PagerAdapterBase;
import unnamed.StringIds;
import unnamed.ViewPagerActivity;

public class AntitheftFriendsSwitcherActivity extends ViewPagerActivity
{
	/**
	 * These fields are set only when getItem creates a page. They stay null until then and are
	 * replaced if the adapter builds that page again.
	 */
	public FriendDetailFragment friendDetailFragment;
	public ManagedFriendsFragment managedFriendsFragment;
	
	public class SwitcherPagerAdapter extends PagerAdapterBase
	{
		public SwitcherPagerAdapter(FragmentManager fm)
		{
			super(fm);
		};

		@Override
		public Fragment getItem(int position)
		{
			// Positions outside 0 and 1 yield an empty Fragment, and getCount keeps the pager at
			// two pages.
			switch (position)
			{
				case 0:
					friendDetailFragment = FriendDetailFragment.newInstance(getIntent().getExtras());
					return friendDetailFragment;
				case 1:
					managedFriendsFragment = ManagedFriendsFragment.newInstance(getIntent().getExtras());
					return managedFriendsFragment;
			}

			return new Fragment();
		}

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			switch (position)
			{
				case 0:
					return getString(StringIds.FRIEND_DETAIL_TAB_TITLE);
				case 1:
					return getString(StringIds.MANAGED_FRIENDS_TAB_TITLE);
			}

			// An unknown position gets an empty title, matching the empty Fragment from getItem.
			return "";
		};
	}

	@Override 
	public void onBackPressed()
	{
		// The cast assumes page 0 is the FriendDetailFragment. A true result from handleBack means
		// back was consumed.
		FriendDetailFragment friendDetailFragment = (FriendDetailFragment)getPageFragment(0);
		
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
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		if (intent != null)
		{
			if (intent.getBooleanExtra("StartFromPush", false))
			{

				// A push triggers reloads only when both pages exist. Both operands are plain
				// booleans, so the single & gives the same result as &&.
				final boolean isManagedFriendsInitialized = managedFriendsFragment != null;
				final boolean isFriendDetailFragmentInitialized = friendDetailFragment != null;

				if (isManagedFriendsInitialized & isFriendDetailFragmentInitialized )
				{
					managedFriendsFragment.reload();
					friendDetailFragment.reload();
				}
			}

			// The managed-detail flag is checked first. If both flags are set, only the managed
			// friends page reloads. Each page reloads only if it has already been created.
			if (intent.getBooleanExtra("StartFromManagedFriendDetail", false))
			{
				if (managedFriendsFragment != null)
				{
					managedFriendsFragment.reload();
				}
			}
			else if (intent.getBooleanExtra("StartFromFriendDetail", false))
			{
				if (friendDetailFragment != null)
				{
					friendDetailFragment.reload();
				}
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
	}

	public static Intent newIntent(Context context, boolean startFromPush, String contactEmail)
	{
		Intent intent = new Intent(context, AntitheftFriendsSwitcherActivity.class);
		intent.putExtra("StartFromPush", startFromPush);
		intent.putExtra("ContactEmail", contactEmail);
		// Profile info is read from SettingsStore when the intent is built, not when the activity
		// starts.
		intent.putExtra("ProfileInfo", SettingsStore.getInstance().getProfileInfo());
		return intent;
	}

	@Override
	public PagerAdapterBase createPagerAdapter()
	{
		return new SwitcherPagerAdapter(getPagerFragmentManager());
	}
}
