/*
 * Shows the anti-spam log as two swipeable tabs, calls at position 0 and SMS at position 1, whose
 * fragments and titles come from LogPagerAdapter. The opening tab comes from the "tab" intent
 * extra. Every selection clears that tab's badge through AntispamStats and reloads the tab's list
 * controller. The activity also registers with ActivityHideManager under the ANTISPAM scope while
 * resumed and removes itself when destroyed.
 */
package com.cyrovik.ui.antispam.log.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyrovik.antispam.AntispamPager;
import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.AntispamStats;
import unnamed.CallsTabFragment;
import unnamed.FilterManager;
import unnamed.LogListFragment;
import unnamed.PagerAdapterBase;
import unnamed.SmsTabFragment;
import unnamed.StringIds;
import unnamed.TabbedActivity;

public class AntispamLogActivity extends TabbedActivity implements ViewPager.OnPageChangeListener {
    /**
     * Taken from the FilterManager singleton when the activity is constructed; onCreate uses its
     * availability to enable or disable the screen.
     */
    public final AntispamPager pager = FilterManager.getInstance().getPager();

    /**
     * Fixed two-page adapter; getCount returns 2, so only positions 0 and 1 are ever requested and
     * the null branches are not reached.
     */
    public static class LogPagerAdapter extends PagerAdapterBase {

        public LogPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CallsTabFragment();
                case 1:
                    return new SmsTabFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Titles are resolved through MyContext rather than an activity context,
                    // because this static adapter holds no activity reference.
                    return MyContext.getContext().getString(StringIds.callsTabTitle);
                case 1:
                    return MyContext.getContext().getString(StringIds.smsTabTitle);
                default:
                    return null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, the calls tab.
        int currentTab = getIntent().getIntExtra("tab", 0);
        viewPager.setCurrentItem(currentTab);
        // Called by hand because the listener is only added on the next line, so setCurrentItem
        // cannot report this first page; without it the initial tab would not be tracked or
        // reloaded.
        onPageSelected(currentTab);
        viewPager.addOnPageChangeListener(this);
        if(!AntispamPager.titleHidden)
            setTitle(StringIds.logTitle);
        setEnabled(pager.isAvailable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTISPAM);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Expects every page to be a LogListFragment. A page that does not exist yet returns null, and
     * the method then does nothing, not even refreshing the menu.
     */
    public final void refreshTab(int currentItem){
        LogListFragment fragment = (LogListFragment) getFragment(currentItem);
        if (fragment != null) {

            if (fragment.getController() != null)
                fragment.getController().reload();

            invalidateOptionsMenu();
        }
    }

    /**
     * Any position other than 0 or 1 records nothing.
     */
    public final void clearTabBadge(int position){
        if (position == 0)
            AntispamStats.getInstance().trackCallsTab();
        else if (position == 1)
            AntispamStats.getInstance().trackSmsTab();
    }

    @Override
    public PagerAdapterBase getPagerAdapter() {
        return new LogPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageSelected(int position) {
        clearTabBadge(position);
        refreshTab(position);
    }

    /**
     * Reloads whichever tab is current on each scroll-state change, so one swipe can trigger
     * several reloads.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        refreshTab(viewPager.getCurrentItem());
    }
}
