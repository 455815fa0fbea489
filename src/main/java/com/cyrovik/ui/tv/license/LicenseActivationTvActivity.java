/*
 * Hosts an ActivationTvFragment in the content container and lets one listener observe back
 * presses. onBackPressed notifies the listener first and then runs the normal back handling.
 */
package com.cyrovik.ui.tv.license;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BaseActivity2;

public class LicenseActivationTvActivity extends BaseActivity2 {

    @Override
    public void onBackPressed() {
        // The listener cannot stop the back action: it is notified, and the activity goes back
        // regardless.
        if (backPressListener != null) {
            backPressListener.onBack();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, createActivationFragment())
                    .commit();
        }
    }

    public final Fragment createActivationFragment() {
        return ActivationTvFragment.newInstance();
    }

    /**
     * Holds only one listener. A later setBackPressListener call replaces it, and null turns
     * notification off.
     */
    public BackPressListener backPressListener;

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface BackPressListener {
        void onBack();
    }
}
