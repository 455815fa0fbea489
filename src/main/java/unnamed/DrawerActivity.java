package unnamed;

import androidx.fragment.app.Fragment;

/**
 * DrawerFragmentActivity under the name its time-limit screen uses.
 */
public abstract class DrawerActivity extends DrawerFragmentActivity
{
	public Fragment getCurrentFragment()
	{
		return getFragment();
	}
}
