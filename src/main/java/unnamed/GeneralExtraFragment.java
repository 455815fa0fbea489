package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/** The additional general settings (a settings page). */
public class GeneralExtraFragment extends PreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_general_extra);
	}
}
