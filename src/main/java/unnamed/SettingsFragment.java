package unnamed;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.settings.SettingsActivity;
import com.cyrovik.ui.settings.ProSettingsActivity;

/**
 * A screen of the phone settings that SettingsNavigator opens: the settings list
 * (preferences_settings), and over it the page under the key (op:scr) when one is given. The
 * pages are framework preference fragments, so they go into the activity's container through its
 * framework fragment manager; this fragment has no view. Where ProSettingsActivity asks for the
 * password, the password check comes first.
 */
public class SettingsFragment extends Fragment
{
	public static SettingsFragment newInstance(String key, boolean passwordChecked)
	{
		Bundle args = new Bundle();
		args.putString("op:scr", key);
		args.putBoolean("checked", passwordChecked);
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			return;
		}
		String key = requireArguments().getString("op:scr");
		if (!requireArguments().getBoolean("checked") && getActivity() instanceof ProSettingsActivity
				&& ((ProSettingsActivity) getActivity()).needsPasswordCheck())
		{
			((ProSettingsActivity) getActivity()).startPasswordCheck(key);
			return;
		}
		Bundle args = new Bundle();
		args.putString("op:scr", key);
		requireActivity().getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, android.app.Fragment.instantiate(requireActivity(), SettingsList.class.getName(), args))
				.commit();
	}

	/** The title of the page in front (the settings list keeps the screen's title). */
	public void refresh()
	{
		android.app.FragmentManager pages = requireActivity().getFragmentManager();
		int count = pages.getBackStackEntryCount();
		if (count > 0 && pages.getBackStackEntryAt(count - 1).getBreadCrumbTitle() != null)
		{
			requireActivity().setTitle(pages.getBackStackEntryAt(count - 1).getBreadCrumbTitle());
		}
	}

	/** The settings list: each entry opens its page; the entry under op:scr is opened at once. */
	public static class SettingsList extends PreferenceFragment
	{
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences_settings);
			String key = getArguments().getString("op:scr");
			Preference page = key == null ? null : findPreference(key);
			if (savedInstanceState == null && page != null)
			{
				((SettingsActivity) getActivity()).onPreferenceStartFragment(this, page);
			}
		}
	}
}
