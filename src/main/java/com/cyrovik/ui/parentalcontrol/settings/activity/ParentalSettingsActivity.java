/*
 * Parental settings screen in a toolbar host that shows the settings fragment and is tracked by
 * ActivityHideManager under the parental-control scope from each resume until destroy.
 */
package com.cyrovik.ui.parentalcontrol.settings.activity;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ParentalSettingsFragment;
import unnamed.ToolbarFragmentActivity;

public class ParentalSettingsActivity extends ToolbarFragmentActivity
{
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
        // Runs on every resume, so the same instance may be added more than once before onDestroy
        // removes it.
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }

    @Override
    public Fragment createFragment()
    {
        return ParentalSettingsFragment.newInstance();
    }
}
