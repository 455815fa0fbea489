/*
 * Hosts the no-SIM info fragment and registers itself with ActivityHideManager under the ANTITHEFT
 * scope on each resume, removing itself on destroy.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.BaseDetailActivity;
import unnamed.NoSimInfoFragments;

public class NoSimInfoActivity extends BaseDetailActivity {

    @Override
    public Fragment createFragment() {
        return NoSimInfoFragments.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the entry is dropped so the manager stops tracking this activity.
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
    }
}
