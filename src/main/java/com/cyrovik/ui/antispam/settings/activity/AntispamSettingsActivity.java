/*
 * Shows the antispam settings as a two-page tabbed screen, with a settings page and a schedule
 * page, that opens only while AntispamState reports active. onCreate adds a SettingsPageListener
 * to the pager, and refreshFragments refreshes the open pages that implement Refreshable once per
 * process on KitKat and later. The options menu offers a reset item on the first page when that
 * fragment asks for it; choosing it prepares the fragment and shows a ResetDialogFragment aimed at
 * it.
 */
package com.cyrovik.ui.antispam.settings.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.cyrovik.R;

import java.util.ArrayList;

import core.AntispamOptionsFragment;
import core.AntispamSettingsFragment;
import core.AntispamState;
import core.FragmentRegistry;
import core.PageProvider;
import core.Pager;
import core.PendingTransaction;
import core.ResetDialogFragment;
import core.SettingsPageListener;
import core.TabbedActivity;

public class AntispamSettingsActivity extends TabbedActivity
{
    public interface Refreshable
    {
        void refresh();
    }

    /**
     * Static, so once refreshFragments has run it stays true for every later instance in the same
     * process.
     */
    private static boolean pagerInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpNavigationEnabled(true);

        // register the page change listener on the pager
        Pager settingsPager = pager;
        SettingsPageListener listener = new SettingsPageListener(this);
        // The pager's listener list may not exist yet and is created on first use.
        if (settingsPager.pageChangeListeners == null)
        {
            settingsPager.pageChangeListeners = new ArrayList<>();
        }
        settingsPager.pageChangeListeners.add(listener);
    }

    public void onEmptyClick(View w)
    {
    }

    @Override
    protected final boolean isAllowed()
    {
        // Both the base check and the active antispam state are required.
        if (super.isAllowed())
        {
            AntispamState.getInstance();
            if (AntispamState.isActive())
            {
                return true;
            }
        }
        return false;
    }

    final class SettingsPagerAdapter extends PageProvider
    {
        SettingsPagerAdapter(FragmentRegistry registry)
        {
            super(registry);
        }

        @Override
        public final Fragment getItem(int pos)
        {
            // Positions must match getCount and getPageTitle; anything outside 0 and 1 yields
            // null.
            switch (pos)
            {
                case 0:
                    return new AntispamSettingsFragment();
                case 1:
                    return new AntispamOptionsFragment();
                default:
                    return null;
            }
        }

        @Override
        public final int getCount()
        {
            return 2;
        }

        @Override
        public final String getPageTitle(int pos)
        {
            switch (pos)
            {
                case 0:
                    return getString(R.string.EX_OPTIONS_SETTINGS);
                case 1:
                    return getString(R.string.EX_OPTIONS_SCHEDULE);
                default:
                    return null;
            }
        }
    }

    @Override
    protected final PageProvider createPagerAdapter()
    {
        return new SettingsPagerAdapter(getFragmentRegistry());
    }

    public static boolean needsPagerSetup()
    {
        // Below KitKat, or after the first refresh, this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !pagerInitialized;
    }

    public final void refreshFragments()
    {
        if (needsPagerSetup())
        {
            // Set before the loop, so the refresh runs only once.
            pagerInitialized = true;
            for (int i = 0; i < pager.getChildCount(); ++i)
            {
                // Pages are found by the tag built from "android:switcher:", the fixed id and the
                // page index, and are refreshed only when they implement Refreshable and ⁱ()
                // returns true.
                Fragment fragment = getFragmentRegistry().findFragmentByTag("android:switcher:" + 2132017395 + ":" + i);
                if (fragment instanceof Refreshable && fragment.ⁱ())
                {
                    ((Refreshable)fragment).refresh();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        int page = pager.currentItem;
        // The reset menu is inflated only on page 0, and only when that fragment's showsResetMenu
        // returns true.
        if (page == 0)
        {
            AntispamSettingsFragment fragment = (AntispamSettingsFragment)getFragmentRegistry().findFragmentByTag("android:switcher:" + 2132017395 + ":" + page);
            if (fragment.showsResetMenu())
            {
                inflater.inflate(R.menu.antispam_menu, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem screenshotItem)
    {
        if (screenshotItem.getItemId() == R.id.RESET_IDENTITY)
        {
            int page = pager.currentItem;
            AntispamSettingsFragment fragment = (AntispamSettingsFragment)getFragmentRegistry().findFragmentByTag("android:switcher:" + 2132017395 + ":" + page);
            // The fragment is prepared before the dialog that targets it is created and shown.
            fragment.prepareReset();

            PendingTransaction ft = fragment.ᴵ().ˊ();
            ResetDialogFragment newFragment = new ResetDialogFragment();
            // The target and message id must be set before show, which uses the transaction taken
            // from the fragment.
            newFragment.target = fragment;
            newFragment.messageId = 2131427416;
            newFragment.show(ft, "dialog");
        }

        // Returns false even when the reset item was handled.
        return false;
    }
}
