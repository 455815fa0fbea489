/*
 * Hosts the SMS send fragment, passing along the launching intent's extras, and registers itself
 * with ActivityHideManager under the ANTITHEFT scope while it is in use.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.BaseDetailActivity;
import unnamed.SmsSendFragments;

public class AntitheftSmsSendActivity extends BaseDetailActivity {

    @Override
    public Fragment createFragment() {
        return SmsSendFragments.create(getIntent().getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Added on every resume and removed on destroy, so the manager tracks the activity only
        // while it is alive.
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
    }

    @Override
    public boolean isLockable(){
        // Reports the screen as lockable to BaseDetailActivity.
        return true;
    }
}
