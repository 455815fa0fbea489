/*
 * Parental log screen in a drawer host, tracked by ActivityHideManager under the parental-control
 * scope. Closing the drawer reloads the log fragment, so filter changes made in the drawer show up
 * at once.
 */
package com.cyrovik.ui.parentalcontrol.log.main.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.DrawerFragmentActivity;
import unnamed.ParentalLogFragment;

public class ParentalLogActivity extends DrawerFragmentActivity
{

    /**
     * The cast holds only because createFragment returns a ParentalLogFragment; if the host
     * returns any other fragment, this throws ClassCastException.
     */
    public void refreshFragment()
    {
        ((ParentalLogFragment) getFragment()).reload();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        // The reload runs after the base drawer handling, on every close of the drawer.
        refreshFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }

    @Override
    public Fragment createFragment()
    {
        // This fragment type is what refreshFragment casts to.
        return ParentalLogFragment.newInstance();
    }
}
