/*
 * Shows a single ContactsFragment created by createFragment. Intents delivered to an already
 * running activity are passed on to that fragment instead of recreating it.
 */
package com.cyrovik.ui.antispam.settings;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import unnamed.SingleFragmentActivity;

import common.ContactsFragment;

public class ContactsActivity extends SingleFragmentActivity {
    /**
     * Overridden {@link ContactsActivity#onNewIntent(android.content.Intent)} to handle intents in nested {@link ContactsFragment} objects.
     *
     * @param intent A new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>)fm.getFragments();
        for (Fragment fragment: fragments) {
            // The search stops at the first ContactsFragment. If none is attached, the intent is
            // ignored.
            if (fragment instanceof ContactsFragment) {
                ((ContactsFragment)fragment).handleIntent(intent);
                break;
            }
        }
    }

    @Override
    public final Fragment createFragment() {
        // Called by the base activity to obtain the one fragment it hosts.
        return ContactsFragment.newInstance();
    }
}
