package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A screen of fragment pages under the action bar, with their tabs (createPagerAdapter).
 */
public abstract class PagerToolbarActivity extends AppCompatActivity
{
	public ViewPager viewPager;
	public PagerAdapterBase adapter;

	public abstract PagerAdapterBase createPagerAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pager);
		viewPager = findViewById(R.id.pc_pager);
		adapter = createPagerAdapter();
		viewPager.setAdapter(adapter);
		((TabLayout) findViewById(R.id.pc_tabs)).setupWithViewPager(viewPager);
	}

	/** Home goes back from this screen. */
	public void setEnabled(boolean enabled)
	{
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return true;
	}

	public FragmentManager fragmentManager()
	{
		return getSupportFragmentManager();
	}

	/** The page's fragment as FragmentPagerAdapter tags it in the pager with the given id. */
	public Fragment findFragment(int id, int position)
	{
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + id + ":" + adapter.getItemId(position));
	}

	public Fragment currentFragment(int position)
	{
		return findFragment(viewPager.getId(), position);
	}

	public Fragment fragmentAt(int position)
	{
		return currentFragment(position);
	}
}
