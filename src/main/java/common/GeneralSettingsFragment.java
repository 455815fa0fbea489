package common;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import unnamed.R;

/**
 * The antispam's settings page: the number that gets an SMS alert when a message is blocked
 * (ParentalConfig.getAlertNumber, "parent_number" in the program's preferences).
 */
public class GeneralSettingsFragment extends PreferenceFragmentCompat
{
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		setPreferencesFromResource(R.xml.antispam_settings, rootKey);
	}
}
