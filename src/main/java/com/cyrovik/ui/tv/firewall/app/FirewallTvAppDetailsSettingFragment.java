/*
 * A preference fragment for per-app firewall settings on TV. showSettings opens
 * FirewallAppSettingsFragment, and requests to start nested fragments or screens are declined.
 */
package com.cyrovik.ui.tv.firewall.app;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import unnamed.FirewallAppSettingsFragment;
import unnamed.BaseTvPreferenceFragment;

public class FirewallTvAppDetailsSettingFragment extends BaseTvPreferenceFragment {
  @Override
  public boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragment, Preference pref) {
    // Returning false leaves this navigation request unhandled by this fragment.
    return false;
  }

  @Override
  public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment, PreferenceScreen preferenceScreen) {
    return false;
  }

  @Override
  public void showSettings() {
    startPreferenceFragment(new FirewallAppSettingsFragment());
  }
}
