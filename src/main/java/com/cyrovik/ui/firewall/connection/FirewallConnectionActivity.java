/*
 * Hosts ConnectionFragment for one connection log entry, carrying a connection id, two display
 * flags and an optional LogPreInput as intent extras. The static builders write those extras, and
 * createFragment reads them back with defaults. While resumed, the activity is registered with
 * ActivityHideManager under the firewall scope.
 */
package com.cyrovik.ui.firewall.connection;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.LogPreInput;
import unnamed.ToolbarFragmentActivity;

public class FirewallConnectionActivity extends ToolbarFragmentActivity {
    public static Intent newIntent(Context context, long connectionId, boolean showRule) {
        // The short form always passes true for showApp and leaves the preinput null.
        return newIntentDetailed(context, connectionId, true, showRule, null);
    }

    @Override
    public Fragment createFragment() {
        // Missing extras become id -1, false for both flags and a null preinput, since
        // getParcelableExtra returns null for an absent key.
        return ConnectionFragment.newInstance(getIntent().getLongExtra("fli", -1L), getIntent().getBooleanExtra("sh_app", false), getIntent().getBooleanExtra("d_o_r", false), getIntent().getParcelableExtra("lg_p"));
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    public static Intent newIntentDetailed(Context context, long connectionId, boolean showApp, boolean showRule, LogPreInput preInput) {
        Intent intent = new Intent(context, FirewallConnectionActivity.class);
        intent.putExtra("fli", connectionId);
        intent.putExtra("sh_app", showApp);
        intent.putExtra("d_o_r", showRule);
        intent.putExtra("lg_p", preInput);
        return intent;
    }
}
