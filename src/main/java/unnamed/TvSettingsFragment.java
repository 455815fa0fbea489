package unnamed;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import android.os.Bundle;

/**
 * A screen of the TV settings (preferences_tv): the whole list, or the nested screen whose key
 * is the preference root. Nested screens and "reset" go to the settings container.
 */
public class TvSettingsFragment extends PreferenceFragmentCompat
{
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		setPreferencesFromResource(R.xml.preferences_tv, rootKey);
	}

	@Override
	public Fragment getCallbackFragment()
	{
		return getParentFragment();
	}

	@Override
	public boolean onPreferenceTreeClick(Preference preference)
	{
		if ("reset".equals(preference.getKey()))
		{
			ResetDialogFragment.newInstance().show(getParentFragmentManager(), "reset");
			return true;
		}
		return super.onPreferenceTreeClick(preference);
	}
}
