package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the TV (leanback) screens: a FragmentActivity, so that it runs under the leanback theme.
 */
public class BaseActivity2 extends FragmentActivity
{
	public FragmentManager fragmentManager()
	{
		return getSupportFragmentManager();
	}
}
