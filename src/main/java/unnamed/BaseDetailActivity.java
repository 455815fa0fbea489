package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A detail screen: a ToolbarFragmentActivity with the Up arrow on by default. The antitheft
 * screens mark with isLockable (or isLockExempt) and isFeatureEnabled whether the antitheft lock
 * and feature state apply to them.
 */
public class BaseDetailActivity extends ToolbarFragmentActivity
{
	/** A hosted fragment that takes the result of a request made by its screen. */
	public interface DetailFragment
	{
		void dispatchResult(int resultCode);
	}

	@Override
	public boolean isHomeUpEnabled()
	{
		return true;
	}

	public boolean isLockable()
	{
		return !isLockExempt();
	}

	public boolean isLockExempt()
	{
		return true;
	}

	public boolean isFeatureEnabled()
	{
		return true;
	}

	/** The hosted fragment when it takes results, else null. */
	public DetailFragment getDetailFragment()
	{
		Fragment fragment = getFragment();
		return fragment instanceof DetailFragment ? (DetailFragment) fragment : null;
	}
}
