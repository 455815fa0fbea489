package com.cyrovik.ui.tv.firewall.app;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.ue3ue0ue0ue0ue0;

import unnamed.FirewallAppSettingsFragment;
import unnamed.BaseSettingsFragment;

public class FirewallTvAppDetailsSettingFragment extends BaseSettingsFragment {
  /**
   * Returning false leaves the fragment navigation to the default handling.
   */
  @Override
  public boolean onPreferenceStartFragment(ue3ue0ue0ue0ue0 preferenceFragment, Preference pref) {
    return false;
  }

  @Override
  public boolean onPreferenceStartScreen(ue3ue0ue0ue0ue0 preferenceFragment, PreferenceScreen preferenceScreen) {
    return false;
  }

  @Override
  public void showSettings() {
    startPreferenceFragment(new FirewallAppSettingsFragment());
  }
}
