package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A tab screen whose pages are asked for by position.
 */
public class ViewPagerActivity extends TabbedActivity
{
	/** The page at the position, or null while it has not been made. */
	public Fragment getPageFragment(int position)
	{
		return getFragment(position);
	}
}
