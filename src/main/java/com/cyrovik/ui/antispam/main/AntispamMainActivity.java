/*
 * Hosts the main anti-spam fragment, built from the launching intent's extras. Each resume
 * registers the screen with ActivityHideManager. It then opens at most one follow-up screen, in
 * this order of priority: the permission screen, dialer settings, notification settings. The
 * permission screen is started for result with code 3242. When it returns, onActivityResult either
 * relaunches the anti-spam entry and closes, or refreshes the filter pager.
 */
package com.cyrovik.ui.antispam.main;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.AntispamEntry;
import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.antivirus.lib.ui.permission.PermissionComponentActivity;
import com.cyrovik.notifications.NotificationService;

import unnamed.AntispamMainFragment;
import unnamed.AppComponent;
import unnamed.DialerRole;
import unnamed.DialerSettingsFragment;
import unnamed.FilterManager;
import unnamed.NotificationSettingsFragment;
import unnamed.PermissionIds;
import unnamed.PreferenceHelper;
import unnamed.ServiceUtils;
import unnamed.ToolbarFragmentActivity;

public class AntispamMainActivity extends ToolbarFragmentActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // request code used when opening the permission screen
            case 3242:
                // If the permission is now held, a fresh entry intent replaces this activity;
                // otherwise only the pager state is refreshed and the screen stays open.
                if (AppComponent.getInstance().getPermissions().hasPermission(PermissionIds.ANTISPAM)) {
                    startActivity(AntispamEntry.getInstance().createIntent());
                    finish();
                } else
                    FilterManager.getInstance().getPager().refresh();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hosted fragment gets the first chance at a menu item; the base class handles it only
        // if the fragment returns false.
        return getFragment().onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTISPAM);
        // This is an else-if chain, so only the first matching condition opens a screen. The
        // wizard is marked completed before the permission screen is launched.
        if (AppComponent.getInstance().getPermissions().hasPermission(PermissionIds.ANTISPAM)
                && !AppComponent.getInstance().getPermissions().isComplete()) {
            AppComponent.getSettings().getWizard().setCompleted(true);
            requestPermission();
        } else if (DialerRole.isDefault()) {
            showDialerSettings();
        } else if (NotificationService.isFilteringEnabled() && !ServiceUtils.isServiceRunning(NotificationService.class)) {
            showNotificationSettings();
        }
    }

    public final void requestPermission() {
        Intent intentGo = PermissionComponentActivity.createIntent(this, PermissionIds.ANTISPAM);
        startActivityForResult(intentGo, 3242);
    }

    public final void showDialerSettings()
    {
        // The tag names this fragment in the support fragment manager.
        PreferenceHelper.showFragment(DialerSettingsFragment.newInstance(true),
                getSupportFragmentManager(),
                "dialer_settings");
    }

    @Override
    public Fragment createFragment() {
        return AntispamMainFragment.newInstance(getIntent().getExtras());
    }

    public final void showNotificationSettings() {
        PreferenceHelper.showFragment(NotificationSettingsFragment.newInstance(true),
                getSupportFragmentManager(),
                "antispam_notification_settings");
    }
}
