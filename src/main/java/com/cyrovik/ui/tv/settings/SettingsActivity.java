/*
 * Shows the TV settings screen by setting the settings layout as content on creation.
 */
package com.cyrovik.ui.tv.settings;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.Layouts;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.fragment_settings);
    }
}
