/*
 * Shows the URL filter fragment under a toolbar and registers itself with ActivityHideManager
 * under the URL_FILTER scope while in use.
 */
package com.cyrovik.ui.urlfilter.main;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ToolbarFragmentActivity;
import unnamed.UrlFilterFragments;

/** An activity that contains a fragment with url-filter */
public class UrlFilterActivity extends ToolbarFragmentActivity {

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActivityHideManager.getInstance().removeActivity(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration repeats on every resume and is undone only in onDestroy, not on pause.
    ActivityHideManager.getInstance()
        .addActivity(this, ActivityHideManager.ActivityScope.URL_FILTER);
  }

  @Override
  public Fragment createFragment() {
    return UrlFilterFragments.newFragment();
  }
}
