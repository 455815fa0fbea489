/*
 * Hosts a ProfileDetailsFragment built from the launching intent's extras under a toolbar. Menu
 * items go to the fragment first and fall back to the base activity. It registers with
 * ActivityHideManager under the ANTISPAM scope on resume and unregisters on destroy.
 */
package com.cyrovik.ui.antispam.settings.activity;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ProfileDetailsFragment;
import unnamed.ToolbarFragmentActivity;

public class ProfileDetailsActivity extends ToolbarFragmentActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getFragment().onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment createFragment() {
        return ProfileDetailsFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTISPAM);
    }
}
