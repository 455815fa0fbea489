package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a tabbed screen; only the page in view is resumed.
 */
public abstract class PagerAdapterBase extends FragmentPagerAdapter
{
	public PagerAdapterBase(FragmentManager fm)
	{
		this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	public PagerAdapterBase(FragmentManager fm, int behavior)
	{
		super(fm, behavior);
	}
}
