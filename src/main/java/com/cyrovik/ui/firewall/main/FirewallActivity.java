/*
 * Presents the firewall screens as view pager tabs: traffic, apps and, unless a flag hides it,
 * limitation. The inner adapter creates each tab's fragment by position, maps fragments back to
 * fixed positions and supplies the tab titles. The activity looks up the current tab's fragment by
 * its pager tag so that tab can handle the back press, forwards page-change listeners to the
 * pager, and can enable or disable the tabs that are not current. Shared firewall resources are
 * released when the activity is destroyed.
 */
package com.cyrovik.ui.firewall.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import unnamed.FileFlags;
import unnamed.FirewallAppsFragment;
import unnamed.FirewallLimitationFragment;
import unnamed.FirewallResources;
import unnamed.FirewallTabFragment;
import unnamed.FirewallTrafficFragment;
import unnamed.PagerFragmentManager;
import unnamed.Strings;
import unnamed.TabFragment;
import unnamed.TabPagerAdapter;
import unnamed.TabbedActivity;
import unnamed.ViewIds;

public class FirewallActivity extends TabbedActivity {

    @Override
    public TabPagerAdapter createPagerAdapter() {
        return new FirewallPagerAdapter(getPagerFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Firewall resources are released after the base teardown has run.
        FirewallResources.release();
    }

    @Override
    public void onBackPressed() {
        // The tag is built from the pager id and the current position, the same form
        // setOtherTabsEnabled uses; the default back handling runs when no fragment is found or
        // when the fragment does not consume the press.
        FirewallTabFragment f = (FirewallTabFragment) getPagerFragmentManager().findFragmentByTag(
                TabbedActivity.makeFragmentTag(ViewIds.viewpager,
                        (long) viewPager.getCurrentItem()));
        if (f == null || !f.handleBackPressed())
            super.onBackPressed();
    }

    /**
     * Forwards the listener to the pager, and does nothing while the pager is still null.
     */
    public void addPageChangeListener(ViewPager.ue3ue1ue0ue0ue0 listener) {
        if (viewPager != null)
            viewPager.ààààà(listener);
    }

    /**
     * Counterpart of addPageChangeListener; it also does nothing while the pager is null.
     */
    public void removePageChangeListener(ViewPager.ue3ue1ue0ue0ue0 listener) {
        if (viewPager != null)
            viewPager.áàààà(listener);
    }

    /**
     * The loop bound is the pager's child view count, and pages with no fragment are skipped; for
     * example, with the current item at 1 and three children, only tabs 0 and 2 change.
     */
    public void setOtherTabsEnabled(boolean isEnabled) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getCurrentItem() != i) {
                TabFragment f = (FirewallTabFragment) getPagerFragmentManager().findFragmentByTag(
                        TabbedActivity.makeFragmentTag(ViewIds.viewpager,
                                (long) i));
                if (f != null)
                    f.setTabEnabled(isEnabled);
            }
        }
    }

    public class FirewallPagerAdapter extends TabPagerAdapter {

        public FirewallPagerAdapter(PagerFragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two tabs when the limitation tab is hidden and three otherwise, so position 2 is
            // requested only when that tab is shown.
            return FileFlags.isLimitationTabHidden() ? 2 : 3;
        }

        @Override
        public Fragment getItem(int i) {
            // Any position outside 0 to 2 returns null.
            switch (i) {
                case 0:
                    return FirewallTrafficFragment.newInstance();
                case 1:
                    return FirewallAppsFragment.newInstance();
                case 2:
                    return FirewallLimitationFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // A fixed position for each fragment type keeps every tab in place when the adapter
            // refreshes; any other object gets the base adapter's answer.
            if (object instanceof FirewallTrafficFragment) {
                return 0;
            } else if (object instanceof FirewallAppsFragment) {
                return 1;
            } else if (object instanceof FirewallLimitationFragment) {
                return 2;
            }
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem, and any other position gets null.
            switch (position) {
                case 0:
                    return getString(Strings.tab_fw_traffic_title);
                case 1:
                    return getString(Strings.tab_fw_apps_title);
                case 2:
                    return getString(Strings.firewall_limitation_tab_title);
            }
            return null;
        }
    }
}
