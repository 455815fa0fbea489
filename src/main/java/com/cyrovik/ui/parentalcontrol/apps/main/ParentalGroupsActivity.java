/*
 * Hosts GroupsFragment in the toolbar activity base and stays registered with ActivityHideManager
 * under the parental-control scope from each resume until it is destroyed.
 */
package com.cyrovik.ui.parentalcontrol.apps.main;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.GroupsFragment;
import unnamed.ToolbarFragmentActivity;

public class ParentalGroupsActivity extends ToolbarFragmentActivity {

    @Override
    public Fragment createFragment() {
        return GroupsFragment.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }
}
