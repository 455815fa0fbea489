/*
 * Reuses CallLogActivity, but reports the ANTITHEFT scope through getActivityScope and fills the
 * screen with a CallLogFragment for the CALL_LOG_TYPE id.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.ui.antispam.settings.activity.CallLogActivity;

import unnamed.CallLogFragment;
import unnamed.StringIds;

public class AntitheftCallLogActivity extends CallLogActivity
{
	@Override
	public ActivityHideManager.ActivityScope getActivityScope()
	{
		return ActivityHideManager.ActivityScope.ANTITHEFT;
	}

	@Override
	public Fragment createFragment()
	{
		return CallLogFragment.newInstance(StringIds.CALL_LOG_TYPE);
	}
}
