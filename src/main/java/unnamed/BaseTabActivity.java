package unnamed;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

/**
 * A tab screen that opens at the page given in the extra "tab" and rebuilds its menu for each page.
 */
public class BaseTabActivity extends TabbedActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				invalidateOptionsMenu();
			}
		});
	}
}
