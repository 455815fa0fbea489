/*
 * Hosts the trusted SIM list fragment and keeps itself registered with ActivityHideManager under
 * the ANTITHEFT scope from each resume until destroy.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.BaseDetailActivity;
import unnamed.TrustedSimFragments;

public class AntitheftTrustedSimActivity extends BaseDetailActivity {

    @Override
    public Fragment createFragment() {
        return TrustedSimFragments.create();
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

    @Override
    public boolean isFeatureEnabled() {return false;}

    @Override
    public boolean isLockable() {return true;}
}
