package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The URL filter's two lists as pages: white, then black.
 */
public class WhiteBlackPagerAdapter extends PagerAdapterBase
{
	public static final String[] TABLES = {WebsiteDao.WHITE_TABLE, WebsiteDao.BLACK_TABLE};
	public static final int[] TITLES = {R.string.pc_white_list, R.string.pc_black_list};

	public WhiteBlackPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int position)
	{
		return ListsFragment.newInstance(TABLES[position]);
	}

	@Override
	public int getCount()
	{
		return TABLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return MyContext.getContext().getString(TITLES[position]);
	}
}
