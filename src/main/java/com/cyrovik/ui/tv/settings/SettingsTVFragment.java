/*
 * Routes TV settings navigation: createPreferences shows a TvSettingsFragment as the root, and
 * each nested preference screen opens a fragment that SettingsScreens builds from that screen's
 * key.
 */
package com.cyrovik.ui.tv.settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import unnamed.PreferenceFragmentBase;
import unnamed.SettingsScreens;
import unnamed.TvSettingsFragment;

public class SettingsTVFragment extends PreferenceFragmentBase {

  @Override
  public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
    // Returning false reports the request as unhandled, leaving it to the default handling.
    return false;
  }

  @Override
  public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
    showFragment(SettingsScreens.createScreen(pref.getKey()));
    return true;
  }

  @Override
  public void createPreferences() {
    showFragment(new TvSettingsFragment());
  }
}
