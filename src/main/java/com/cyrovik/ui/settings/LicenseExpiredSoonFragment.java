package com.cyrovik.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import unnamed.XmlResources;

/**
 * Shows the pro license preferences and has no other behaviour.
 */
public class LicenseExpiredSoonFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlResources.preferences_pro_license);
    }
}
