/*
 * Shows the parental components fragment inside a toolbar screen and keeps the screen listed with
 * ActivityHideManager under the parental-control scope. The entry is added on every resume and
 * removed once on destroy.
 */
package com.cyrovik.ui.parentalcontrol.components.activity;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ParentalComponentsFragment;
import unnamed.ToolbarFragmentActivity;

public class ParentalComponentsActivity extends ToolbarFragmentActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy so the entry is dropped only after the base teardown
        // finishes.
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering on each resume can repeat addActivity for the same instance before the
        // single removal in onDestroy.
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }

    @Override
    public Fragment createFragment()
    {
        // Each call builds a fresh fragment and never reuses one.
        return ParentalComponentsFragment.newInstance();
    }
}
