package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/** The nested screens of the TV settings, by their key in preferences_tv. */
public final class SettingsScreens
{
	private SettingsScreens()
	{
	}

	public static Fragment createScreen(String key)
	{
		Bundle args = new Bundle();
		args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, key);
		TvSettingsFragment screen = new TvSettingsFragment();
		screen.setArguments(args);
		return screen;
	}
}
