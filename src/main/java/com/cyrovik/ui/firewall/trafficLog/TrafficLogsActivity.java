/*
 * Shows the traffic logs fragment in a single-fragment screen with up navigation on; the toolbar
 * shadow setting is left to the base activity.
 */
package com.cyrovik.ui.firewall.trafficLog;

import androidx.fragment.app.Fragment;

import unnamed.SingleFragmentActivity;
import unnamed.TrafficLogsFragment;

public class TrafficLogsActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return TrafficLogsFragment.newInstance();
    }

    @Override
    public boolean isUpNavigationEnabled() {
        return true;
    }
}
