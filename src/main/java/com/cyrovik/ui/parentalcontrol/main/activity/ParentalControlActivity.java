/*
 * Main parental control screen in a toolbar host that shows the control fragment. It adds itself
 * to ActivityHideManager's parental-control scope on each resume and removes itself on destroy.
 */
package com.cyrovik.ui.parentalcontrol.main.activity;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ParentalControlFragment;
import unnamed.ToolbarFragmentActivity;

public class ParentalControlActivity extends ToolbarFragmentActivity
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
        // This may repeat for the same instance, since it runs on every resume, not once per
        // creation.
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }

    @Override
    public Fragment createFragment()
    {
        return ParentalControlFragment.newInstance();
    }
}
