/*
 * A TV preference host that shows a FirewallTrafficTvFragment as its default page and declines
 * both nested-fragment and nested-screen navigation requests.
 */
package com.cyrovik.ui.tv.firewall.traffic;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import unnamed.BaseTvPreferenceFragment;
import unnamed.FirewallTrafficTvFragment;

public class FirewallTvTrafficSettingFragment extends BaseTvPreferenceFragment {

    /**
     * Returning false leaves the request unhandled here, so this host opens no sub-fragment
     * itself.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        return false;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        return false;
    }

    @Override
    public void showDefaultFragment() {
        showFragment(new FirewallTrafficTvFragment());
    }
}
