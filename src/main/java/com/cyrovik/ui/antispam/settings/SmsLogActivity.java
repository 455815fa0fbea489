/*
 * Shows a single SmsLogFragment and passes intents delivered to an already running activity on to
 * that fragment.
 */
package com.cyrovik.ui.antispam.settings;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import common.FragmentRegistry;
import common.SingleFragmentActivity;
import common.SmsLogFragment;

public class SmsLogActivity extends SingleFragmentActivity {

    /**
     * Overridden {@link SmsLogActivity#onNewIntent(android.content.Intent)} to handle intents in nested {@link SmsLogFragment} objects.
     *
     * @param intent A new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        FragmentRegistry fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>)fm.getFragments();
        for (Fragment fragment: fragments) {
            // Only the first SmsLogFragment found handles the intent. If none is attached, the new
            // intent has no effect.
            if (fragment instanceof SmsLogFragment) {
                ((SmsLogFragment)fragment).handleIntent(intent);
                break;
            }
        }
    }

    @Override
    public Fragment createFragment() {
        // Called by the base activity to obtain the one fragment it hosts.
        return SmsLogFragment.newInstance();
    }
}
