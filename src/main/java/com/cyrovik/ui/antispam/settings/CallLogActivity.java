/*
 * Shows a single CallLogFragment and passes intents delivered to an already running activity on to
 * that fragment.
 */
package com.cyrovik.ui.antispam.settings;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import common.FragmentRegistry;
import common.SingleFragmentActivity;
import common.CallLogFragment;

public class CallLogActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return CallLogFragment.newInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        FragmentRegistry fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>)fm.getFragments();
        // Only the first CallLogFragment found receives the intent. If none is attached, the
        // intent is ignored.
        for (Fragment fragment: fragments) {
            if (fragment instanceof CallLogFragment) {
                ((CallLogFragment)fragment).handleIntent(intent);
                break;
            }
        }
    }
}
