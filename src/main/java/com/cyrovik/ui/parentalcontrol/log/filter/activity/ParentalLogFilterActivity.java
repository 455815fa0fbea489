/*
 * Parental log filter screen in a toolbar host that is opened through createIntent. While it lives
 * it is tracked by ActivityHideManager under the parental-control scope, and unlike the other
 * parental screens it turns navigation on.
 */
package com.cyrovik.ui.parentalcontrol.log.filter.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ParentalLogFilterFragment;
import unnamed.ToolbarFragmentActivity;

public class ParentalLogFilterActivity extends ToolbarFragmentActivity
{

    /**
     * The intent carries no extras, so the filter fragment starts from its own defaults.
     */
    public static Intent createIntent(Context context)
    {
        return new Intent(context, ParentalLogFilterActivity.class);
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
        // Called on every resume, so returning from another screen registers this instance again
        // until onDestroy removes it.
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }

    @Override
    public boolean isNavigationEnabled()
    {
        // Returns a constant true, so the toolbar host always sees navigation as enabled here.
        return true;
    }

    @Override
    public Fragment createFragment()
    {
        return ParentalLogFilterFragment.newInstance();
    }
}
