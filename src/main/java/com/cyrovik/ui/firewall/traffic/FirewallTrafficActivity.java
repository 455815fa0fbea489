package com.cyrovik.ui.firewall.traffic;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FirewallTrafficFragment;
import unnamed.ToolbarFragmentActivity;

/** The firewall's traffic: in total and per app, for a period. */
public class FirewallTrafficActivity extends ToolbarFragmentActivity {
    public static Intent createTrafficIntent(Context context) {
        return new Intent(context, FirewallTrafficActivity.class);
    }

    @Override
    public Fragment createFragment() {
        return FirewallTrafficFragment.newInstance();
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }
}
