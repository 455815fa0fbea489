/*
 * Hosts the traffic-limit fragment in a toolbar activity whose home button acts as back. While the
 * activity lives, it is registered with ActivityHideManager under the FIREWALL scope.
 */
package com.cyrovik.ui.firewall.limit;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FirewallTrafficLimitFragment;
import unnamed.ToolbarFragmentActivity;

public class FirewallTrafficLimitActivity extends ToolbarFragmentActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration repeats on every resume, but removal happens only in onDestroy, not on
        // pause.
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onHomeClick() {
        onBackPressed();
    }

    @Override
    public Fragment createFragment() {
        return FirewallTrafficLimitFragment.newInstance();
    }
}
