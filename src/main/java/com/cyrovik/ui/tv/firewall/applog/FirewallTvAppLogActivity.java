/*
 * Builds the launch intent for a TV activity that carries an app id, and supplies a new
 * AppLogTvFragment to the base activity through createFragment.
 */
package com.cyrovik.ui.tv.firewall.applog;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import unnamed.AppLogTvFragment;
import unnamed.BaseTvActivity;

public class FirewallTvAppLogActivity extends BaseTvActivity {

    /**
     * The id travels as an int extra under the key "fwappid", so any reader must use that same
     * key.
     */
    public static Intent createIntent(Context context, int appId) {
        Intent intent = new Intent(context, FirewallTvAppLogActivity.class);
        intent.putExtra("fwappid", appId);
        return intent;
    }


    @Override
    public Fragment createFragment() {
        return AppLogTvFragment.newInstance();
    }
}
