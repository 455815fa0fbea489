/*
 * Shows the app statistics fragment as a single-fragment screen; the overrides supply that
 * fragment, turn on up navigation and turn off the toolbar shadow.
 */
package com.cyrovik.ui.firewall.appstat;

import androidx.fragment.app.Fragment;

import unnamed.AppStatisticsFragment;
import unnamed.SingleFragmentActivity;

public class FirewallAppStatisticsActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return AppStatisticsFragment.newInstance();
    }

    @Override
    public boolean isToolbarShadowEnabled() {
        return false;
    }

    @Override
    public boolean isUpNavigationEnabled() {
        return true;
    }
}
