/*
 * Shows the call log in the base log screen, filling it with a CallLogFragment built from
 * StringIds.callLogIds and a title from StringIds.callLogTitle. While resumed it is registered
 * with ActivityHideManager under the scope returned by getActivityScope, and it is removed again
 * on destroy.
 */
package com.cyrovik.ui.antispam.settings.activity;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.CallLogFragment;
import unnamed.LogBaseActivity;
import unnamed.StringIds;

public class CallLogActivity extends LogBaseActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, getActivityScope());
    }

    /**
     * The scope is exposed through a method so onResume's registration uses whatever value this
     * returns.
     */
    public ActivityHideManager.ActivityScope getActivityScope() {
        return ActivityHideManager.ActivityScope.ANTISPAM;
    }

    @Override
    public Fragment createFragment() {
        return CallLogFragment.newInstance(StringIds.callLogIds);
    }

    @Override
    public String getScreenTitle() {
        return getString(StringIds.callLogTitle);
    }
}
