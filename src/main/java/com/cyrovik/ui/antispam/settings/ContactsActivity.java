package com.cyrovik.ui.antispam.settings;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import common.FragmentRegistry;
import common.SingleFragmentActivity;
import common.ContactsFragment;

public class ContactsActivity extends SingleFragmentActivity {
    /**
     * Overridden {@link ContactsActivity#onNewIntent(android.content.Intent)} to handle intents in nested {@link ContactsFragment} objects.
     *
     * @param intent A new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        FragmentRegistry fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>)fm.getFragments();
        for (Fragment fragment: fragments) {
            if (fragment instanceof ContactsFragment) {
                ((ContactsFragment)fragment).handleIntent(intent);
                // Later matches, if any, are not given the intent.
                break;
            }
        }
    }

    @Override
    protected final Fragment createFragment() {
        return ContactsFragment.newInstance();
    }
}
