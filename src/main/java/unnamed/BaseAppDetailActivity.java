package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/** The details of one app in tabs, with Up in the action bar. */
public abstract class BaseAppDetailActivity extends TabbedActivity {
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(ScanLayoutIds.tabs);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public abstract PagerAdapterBase createPagerAdapter();

    public <I, O> ActivityLauncher<I> registerLauncher(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return new ActivityLauncher<>(registerForActivityResult(contract, callback));
    }

    /** The page that shows. */
    public Fragment getCurrentFragment() {
        return getFragment(viewPager.getCurrentItem());
    }
}
