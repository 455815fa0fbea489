package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/** The additional scanner settings: which kinds of programs the scan reports (a settings page). */
public class ScannerExtraFragment extends PreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_scaner_extra);
	}
}
