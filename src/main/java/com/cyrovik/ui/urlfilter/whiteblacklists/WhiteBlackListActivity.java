/*
 * Hosts a pager of ListsFragment pages from WhiteBlackPagerAdapter and forwards back presses,
 * action bar menu opening and page changes to the page fragments. It listens to its own viewPager
 * from onCreate on, and registers with ActivityHideManager under the URL_FILTER scope on each
 * resume, removing itself on destroy.
 */
package com.cyrovik.ui.urlfilter.whiteblacklists;

import android.os.Bundle;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ListsFragment;
import unnamed.PagerAdapterBase;
import unnamed.PagerToolbarActivity;
import unnamed.ScanLayoutIds;
import unnamed.WhiteBlackPagerAdapter;

public class WhiteBlackListActivity extends PagerToolbarActivity
    implements ViewPager.OnPageChangeListener {
  @Override
  public void onBackPressed() {
    // The current page gets first say on Back, and the activity's default Back runs only when
    // handleBackPress returns false. Every page must be a ListsFragment, or this cast and the ones
    // below throw.
    if (((ListsFragment) currentFragment(viewPager.getCurrentItem())).handleBackPress()) return;
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setEnabled(true);
    viewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActivityHideManager.getInstance().removeActivity(this);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    // 108: support action bar feature id
    if (featureId == 108 && menu != null)
      ((ListsFragment) currentFragment(viewPager.getCurrentItem())).onMenuOpen();
    // The superclass result is returned whether or not the fragment was told about the menu.
    return super.onMenuOpened(featureId, menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    ActivityHideManager.getInstance()
        .addActivity(this, ActivityHideManager.ActivityScope.URL_FILTER);
  }

  @Override
  public PagerAdapterBase createPagerAdapter() {
    return new WhiteBlackPagerAdapter(fragmentManager());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  /**
   * The selection is cleared on the page looked up by LIST_FRAGMENT_ID before the newly selected
   * page is reset and reloaded.
   */
  @Override
  public void onPageSelected(int index) {
    ((ListsFragment) findFragment(ScanLayoutIds.LIST_FRAGMENT_ID, viewPager.getCurrentItem()))
        .clearSelection();

    ((ListsFragment) fragmentAt(index)).resetState();
    ((ListsFragment) fragmentAt(index)).refreshList();
    ((ListsFragment) fragmentAt(index)).pager.setOffscreenPageLimit(5);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // A typical swipe reports DRAGGING, then SETTLING, then IDLE, so the clear-and-refresh branch
    // runs twice before notifyIdle runs once.
    switch (state) {
      case ViewPager.SCROLL_STATE_IDLE:
        ((ListsFragment) findFragment(ScanLayoutIds.LIST_FRAGMENT_ID, viewPager.getCurrentItem()))
            .notifyIdle(); // after page has scrolled
        break;
      case ViewPager.SCROLL_STATE_DRAGGING:
      case ViewPager.SCROLL_STATE_SETTLING:
        ((ListsFragment) fragmentAt(viewPager.getCurrentItem())).clearSelection();
        ((ListsFragment)
                findFragment(
                    ScanLayoutIds.LIST_FRAGMENT_ID, viewPager.getCurrentItem())) // current page
            .refreshList();
        ((ListsFragment)
                findFragment(
                    ScanLayoutIds.LIST_FRAGMENT_ID, viewPager.getCurrentItem())) // current page
            .pager.setOffscreenPageLimit(5);
        break;
    }
  }
}
