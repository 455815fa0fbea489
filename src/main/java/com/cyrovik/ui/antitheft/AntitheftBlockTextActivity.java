/*
 * Hosts one of two block-text fragments, chosen by the boolean extra that newIntent sets. It
 * registers itself with ActivityHideManager under the ANTITHEFT scope on every resume and removes
 * itself on destroy.
 */
package com.cyrovik.ui.antitheft;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.PushBlockTextFragment;
import unnamed.SingleFragmentActivity;
import unnamed.BlockTextFragment;

public class AntitheftBlockTextActivity extends SingleFragmentActivity
{
	private static final String PUSH_BLOCK_TEXT_FRAGMENT = "isPushBlockText";

	public static Intent newIntent(Context context, boolean isPushBlockText)
	{
		Intent intent = new Intent(context, AntitheftBlockTextActivity.class);
		intent.putExtra(PUSH_BLOCK_TEXT_FRAGMENT, isPushBlockText);
		return intent;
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
		// A missing extra reads as false, so an intent not built by newIntent gets
		// BlockTextFragment. Either fragment receives the whole extras bundle, including the flag
		// itself.
		return getIntent().getBooleanExtra(PUSH_BLOCK_TEXT_FRAGMENT, false) 
			? PushBlockTextFragment.newInstance(getIntent().getExtras()) 
			: BlockTextFragment.newInstance(getIntent().getExtras());
	}
}
