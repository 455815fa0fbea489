/*
 * Hosts a two-page pager for the parental control apps and components screens, and can require
 * authorization before they are used. onCreate takes the ask-on-start choice from an intent extra,
 * clears that extra, and starts an authorization request with code 1 when parental control is
 * enabled. onActivityResult clears the pending flag for that code. Each onResume registers the
 * activity with ActivityHideManager under the parental-control scope, and onDestroy removes it.
 */
package com.cyrovik.ui.parentalcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FragmentManagerBase;
import unnamed.RString;
import unnamed.PageFragment;
import unnamed.AccessibilityState;
import unnamed.BaseActivity;
import unnamed.LockSettingsManager;
import unnamed.ComponentsFragment;
import unnamed.FragmentPagerAdapterBase;
import unnamed.AppsFragment;

public class ParentalControlActivity extends BaseActivity
{
	private static String charsetName;
	private static byte[] encodedStrings;
	private static SparseArray<String> stringCache;

	/**
	 * True while an authorization request with code 1 is outstanding; any result for that code
	 * clears it, whatever the resultCode.
	 */
	public boolean authInProgress = false;
	public boolean showAuthOnStart = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			authInProgress = false;
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			// On re-creation only the pending flag is restored and showAuthOnStart stays false, so
			// no new prompt is raised.
			authInProgress = savedInstanceState.getBoolean(decodeString(0));
		}
		else if (getIntent() != null)
		{
			String extraName = decodeString(1);
			showAuthOnStart = getIntent().getBooleanExtra(extraName, false);
			// The extra is overwritten with false, so any later read of this intent no longer
			// asks.
			getIntent().putExtra(extraName, false);
		}
		// A prompt needs all three: parental control enabled, no request already pending, and a
		// request to ask on start.
		if (LockSettingsManager.getInstance().isParentalControlEnabled() && !authInProgress && showAuthOnStart)
		{
			ActivityHideManager.getInstance().hideActivities();
			// Activities are hidden first, and the boolean from requestAuthorization becomes the
			// pending flag.
			authInProgress = AccessibilityState.requestAuthorization(this, 1);
		}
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
		// Registration repeats on every resume; onDestroy is the only place it is removed.
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
	}

	@Override
	public FragmentPagerAdapterBase createAdapter()
	{
		return new ParentalPagerAdapter(getPagerFragmentManager());
	}

	public void setCurrentPageEnabled(boolean enabled)
	{
		// The cast needs the fragment at the current pager index to be a PageFragment; null or
		// another type fails here.
		int currentPagerItem = pager.getCurrentItem();
		PageFragment currentFragment = (PageFragment) getFragmentAt(currentPagerItem);
		currentFragment.setEnabled(enabled);
	}

	// Decodes and caches an entry of the embedded string table
	private static String decodeString(int index)
	{
		try
		{
			byte[] encodedStrings = ParentalControlActivity.encodedStrings;
			if (encodedStrings == null)
			{
				encodedStrings = new byte[]{4, 0, 15, 0, 59, 82, 94, 93, 85, 110, 65, 80, 68, 66, 84, 44, 73, 78, 91, 72,
						78, 124, 72, 85, 87, 121, 82, 95, 89, 81, 106, 91, 73, 73, 77, 85, 72, 94};
				ParentalControlActivity.encodedStrings = encodedStrings;
			}
			SparseArray<String> stringCache = ParentalControlActivity.stringCache;
			if (stringCache == null)
			{
				stringCache = new SparseArray<>();
				ParentalControlActivity.stringCache = stringCache;
			}
			else
			{
				String cached = stringCache.get(index);
				if (cached != null)
					return cached;
			}
			// Same header, XOR and length scheme as BlockAppActivity.decodeString, but with this
			// table's own mask constant and caches.
			int tableOffset = index << 1;
			int low = encodedStrings[tableOffset] & 0xff;
			int high = encodedStrings[tableOffset + 1] & 0xff;
			int position = (high << 8) + low;
			int mask = (high ^ low ^ 0x35) & 0xff;
			int length = encodedStrings[position] & 0xff ^ mask;
			if ((length & 0x80) != 0)
			{
				position++;
				length = (length & 0x7f) + ((encodedStrings[position] & 0xff ^ mask) << 7);
			}
			byte[] decoded = new byte[length];
			position++;
			int written = 0;
			while (written < length)
			{
				decoded[written] = (byte) (encodedStrings[position] ^ mask);
				written++;
				position++;
			}
			String charsetName = ParentalControlActivity.charsetName;
			if (charsetName == null)
			{
				charsetName = new String(new byte[]{85, 84, 70, 45, 56});
				ParentalControlActivity.charsetName = charsetName;
			}
			String result = new String(decoded, charsetName);
			stringCache.put(index, result);
			return result;
		}
		catch (Throwable thrown)
		{
			// Failures such as an out-of-range index are passed on unchecked.
			throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * getCount fixes the pages at positions 0 and 1. Titles and fragments must stay in the same
	 * order, and any other position returns null for both.
	 */
	public class ParentalPagerAdapter extends FragmentPagerAdapterBase
	{
		public ParentalPagerAdapter(FragmentManagerBase fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			switch (position)
			{
				case 0:
					return ParentalControlActivity.this.getString(RString.parental_control_apps_title);
				case 1:
					return ParentalControlActivity.this.getString(RString.parental_controls_components_title);
				default:
					return null;
			}
		}

		@Override
		public Fragment getItem(int position)
		{
			switch (position)
			{
				case 0:
					// Each call builds a new fragment through the page's factory method.
					return AppsFragment.create();
				case 1:
					return ComponentsFragment.create();
				default:
					return null;
			}
		}

		@Override
		public int getCount()
		{
			return 2;
		}
	}

}
