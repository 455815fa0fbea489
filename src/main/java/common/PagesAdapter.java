package common;

import androidx.fragment.app.FragmentManager;

/** The pages of a BaseFragmentActivity's tabs. */
public abstract class PagesAdapter extends unnamed.PagerAdapterBase
{
	public PagesAdapter(FragmentManager fm)
	{
		super(fm);
	}
}
