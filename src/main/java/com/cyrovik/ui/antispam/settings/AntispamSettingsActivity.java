/*
 * Hosts two settings pages, general settings and list settings, in the pager that
 * BaseFragmentActivity requests through createPagerAdapter. A static flag records whether a
 * warning has been shown. shouldShowWarning is true only on KitKat and later while that flag is
 * unset. refreshFragments applies the same test, sets the flag, and asks every attached
 * Refreshable fragment to refresh.
 */
package com.cyrovik.ui.antispam.settings;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.cyrovik.R;

import java.util.ArrayList;

import common.BaseFragmentActivity;
import common.GeneralSettingsFragment;
import common.ListSettingsFragment;
import common.PagesAdapter;

public class AntispamSettingsActivity extends BaseFragmentActivity {

    /**
     * Implemented by settings fragments that must redraw when the warning state changes.
     */
    public interface Refreshable {
        public void refresh();
    }

    /**
     * Static, so the flag is shared by all instances and is only ever set to true. It lasts for
     * the life of the process.
     */
    private static boolean warningShown = false;
    public static boolean isWarningShown() {
        return warningShown;
    }
    public static void setWarningShown() {
        warningShown = true;
    }

    public final void refreshFragments() {
        // The local variable is true only while the warning is still pending. Once the flag is
        // set, later calls return without touching any fragment, so fragments are refreshed at
        // most once per process.
        boolean isWarningShown = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !warningShown;
        if (!isWarningShown) { return; }
        warningShown = true;

        FragmentManager fm = getSupportFragmentManager();
        ArrayList<Fragment> fragments = (ArrayList<Fragment>)fm.getFragments();
        for (Fragment fragment: fragments) {
            // Fragments that are not currently added to the activity are skipped.
            if (fragment instanceof Refreshable && fragment.isAdded()) {
                ((Refreshable)fragment).refresh();
            }
        }
    }

    public static boolean shouldShowWarning() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !warningShown;
    }

    @Override
    public final PagesAdapter createPagerAdapter() {
        return new SettingsPagerAdapter(getSupportFragmentManager());
    }

    final class SettingsPagerAdapter extends PagesAdapter {
        private AntispamSettingsActivity activity;

        public SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
            activity = AntispamSettingsActivity.this;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment;

            // Position 0 is general settings and position 1 is list settings. Any other position
            // yields null, and getCount keeps the pager within 0 and 1.
            switch (position) {
                case 0:
                    fragment = new GeneralSettingsFragment();

                    break;
                case 1:
                    fragment = new ListSettingsFragment();

                    break;
                default:
                    fragment = null;
                    break;
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final String getPageTitle(int position) {
            String title = null;

            // An unknown position yields a null title.
            switch (position) {
                case 0:
                    title = activity.getString(R.string.Settings);
                    break;
                case 1:
                    title = activity.getString(R.string.ListSettings);
                    break;
            }

            return title;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow in the action bar.
        setDisplayHomeAsUp(true);
    }

    /**
     * Click handler that does nothing.
     *
     * @param view Not used
     */
    public void onEmptyClick(View view) {
    }
}
