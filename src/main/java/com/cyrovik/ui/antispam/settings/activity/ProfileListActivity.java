/*
 * Lists the profiles for one filter state, which is read from the "fw_st" intent extra. That state
 * picks the title and is passed to ProfileListFragment. It registers with ActivityHideManager
 * once, in onCreate, and unregisters on destroy.
 */
package com.cyrovik.ui.antispam.settings.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ProfileListFragment;
import unnamed.StringIds;
import unnamed.ToolbarFragmentActivity;

public class ProfileListActivity extends ToolbarFragmentActivity
{
    public ProfileListInfo.FilterState filterState = ProfileListInfo.FilterState.DISABLED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is an ordinal into FilterState.values(), so 0 or a missing extra gives the
        // first constant, and an out-of-range value throws. It is set before super.onCreate so
        // that any createFragment call from then on sees the intent's state instead of DISABLED.
        filterState = ProfileListInfo.FilterState.values()[getIntent().getIntExtra("fw_st", 0)];
        super.onCreate(savedInstanceState);
        // Only ACCEPT and REJECT set a title; every other state keeps the default.
        switch(filterState){
            case ACCEPT:
                setTitle(StringIds.acceptTitle);
                break;
            case REJECT:
                setTitle(StringIds.rejectTitle);
                break;
        }
        setEnabled(true);
        // Hands the launching intent back as a RESULT_OK result, whatever happens on the screen.
        setResult(RESULT_OK, getIntent());
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTISPAM);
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
        return ProfileListFragment.newInstance(filterState);
    }
}
