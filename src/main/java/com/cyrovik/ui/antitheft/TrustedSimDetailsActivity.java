/*
 * Hosts the trusted SIM details fragment, passing it the launching intent's extras, and keeps
 * itself registered with ActivityHideManager under ANTITHEFT between resume and destroy.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.BaseDetailActivity;
import unnamed.TrustedSimDetailsFragments;

public class TrustedSimDetailsActivity extends BaseDetailActivity {

    @Override
    public Fragment createFragment() {
        // getExtras returns null when the intent carries no extras, and that value is passed
        // through unchanged.
        return TrustedSimDetailsFragments.create(getIntent().getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
    }
}
