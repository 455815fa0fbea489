package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A screen of tabs over a ViewPager (ViewIds.viewpager). The pages come from getPagerAdapter,
 * which by default asks createPagerAdapter.
 */
public class TabbedActivity extends AppCompatActivity
{
	public ViewPager viewPager;

	/** The tag under which FragmentPagerAdapter keeps the page of the given pager and position. */
	public static String makeFragmentTag(int viewId, long position)
	{
		return "android:switcher:" + viewId + ":" + position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.tabbed_activity);
		viewPager = findViewById(ViewIds.viewpager);
		viewPager.setAdapter(getPagerAdapter());
		((TabLayout) findViewById(ScanLayoutIds.tabs)).setupWithViewPager(viewPager);
	}

	public PagerAdapterBase getPagerAdapter()
	{
		return createPagerAdapter();
	}

	public PagerAdapterBase createPagerAdapter()
	{
		return null;
	}

	public FragmentManager getPagerFragmentManager()
	{
		return getSupportFragmentManager();
	}

	/** The page at the position, or null while it has not been made. */
	public Fragment getFragment(int position)
	{
		return getSupportFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), position));
	}

	/** Shows or hides the Up arrow. */
	public void setEnabled(boolean enabled)
	{
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
