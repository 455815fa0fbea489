/*
 * Shows the firewall log fragment as the content of a base fragment activity. It registers with
 * ActivityHideManager under the FIREWALL scope on each resume and removes itself when destroyed.
 */
package com.cyrovik.ui.firewall.log;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FirewallLogFragment;
import unnamed.BaseFragmentActivity;

public class FirewallLogActivity extends BaseFragmentActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    @Override
    public Fragment createContentFragment() {
        return FirewallLogFragment.newInstance();
    }
}
