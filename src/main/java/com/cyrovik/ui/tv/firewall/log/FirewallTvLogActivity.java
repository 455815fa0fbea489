/*
 * A TV activity that, on first creation only, loads and then refreshes the shared filters held by
 * FilterManager, and supplies a LogTvFragment through createFragment.
 */
package com.cyrovik.ui.tv.firewall.log;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BaseTvActivity;
import unnamed.FilterManager;
import unnamed.LogTvFragment;

public class FirewallTvLogActivity extends BaseTvActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when saved state is being restored, so recreating the activity does not load the
        // filters again.
        if (savedInstanceState == null) {
            FilterManager.getInstance().getFilters().loadFilters();
            FilterManager.getInstance().getFilters().refreshFilters();
        }
    }

    @Override
    public Fragment createFragment() {
        return LogTvFragment.newInstance();
    }
}
