package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * The TV settings' container: the first screen comes from createPreferences, each nested screen
 * goes over it, and Back returns to the screen before.
 */
public abstract class PreferenceFragmentBase extends BaseTvPreferenceFragment
{
	public abstract void createPreferences();

	@Override
	public void showSettings()
	{
		createPreferences();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Back goes to the nested screens' back stack first.
		getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
	}

	@Override
	public void showFragment(Fragment fragment)
	{
		boolean nested = getChildFragmentManager().findFragmentById(ScanLayoutIds.fw_settings_container) != null;
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(ScanLayoutIds.fw_settings_container, fragment);
		if (nested)
		{
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
