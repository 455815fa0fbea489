/*
 * Hosts the firewall log fragment for one app. The app uid travels as an intent extra: newIntent
 * writes it and createContentFragment reads it back. While resumed, the screen registers itself
 * with ActivityHideManager under the firewall scope, and it unregisters when destroyed.
 */
package com.cyrovik.ui.firewall.applog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ActionBarMode;
import unnamed.FirewallAppLogFragment;
import unnamed.FragmentContainerActivity;

public class FirewallAppLogActivity extends FragmentContainerActivity {
    /**
     * The uid is stored under the "fwid" key, and createContentFragment must read the same key.
     */
    public static Intent newIntent(Context context, int appUid) {
        Intent intent = new Intent(context, FirewallAppLogActivity.class);
        intent.putExtra("fwid", appUid);
        return intent;
    }

    @Override
    public Fragment createContentFragment() {
        // Falls back to -1 when the activity was started without the extra.
        return FirewallAppLogFragment.newInstance(getIntent().getIntExtra("fwid", -1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarHelper().setMode(ActionBarMode.DEFAULT);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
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
}
