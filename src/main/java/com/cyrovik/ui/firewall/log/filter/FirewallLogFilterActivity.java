/*
 * Hosts the log filter fragment in a toolbar activity whose home button acts as back. It joins
 * ActivityHideManager's FIREWALL scope on resume and leaves it on destroy.
 */
package com.cyrovik.ui.firewall.log.filter;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.FirewallLogFilterFragment;
import unnamed.ToolbarFragmentActivity;

public class FirewallLogFilterActivity extends ToolbarFragmentActivity {

    /**
     * Plain explicit Intent with no extras or flags; callers starting it from a non-activity
     * context must add FLAG_ACTIVITY_NEW_TASK themselves.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FirewallLogFilterActivity.class);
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

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onHomeClick() {
        onBackPressed();
    }

    @Override
    public Fragment createFragment() {
        return FirewallLogFilterFragment.newInstance();
    }
}
