/*
 * Drawer screen for the firewall whose content is a FirewallFragment. On first creation it asks
 * the firewall controller to load rules, then apps. On resume it registers with
 * ActivityHideManager under the FIREWALL scope and removes itself on destroy. When the drawer
 * closes, the fragment's filter is reapplied only if the fragment reports changes.
 */
package com.cyrovik.ui.firewall;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.BaseDrawerActivity;
import unnamed.FilterManager;
import unnamed.FirewallFragment;

public class FirewallActivity extends BaseDrawerActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated, so rules and apps are not loaded
        // again.
        if (savedInstanceState == null)
        {
            FilterManager.getInstance().getFirewallController().loadRules();
            FilterManager.getInstance().getFirewallController().loadApps();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        FirewallFragment firewallFragment = (FirewallFragment) getCurrentFragment();
        if (firewallFragment != null && firewallFragment.hasChanges())
        {
            firewallFragment.getFilter().applyFilter();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    @Override
    public Fragment createContentFragment()
    {
        return FirewallFragment.newInstance();
    }
}
