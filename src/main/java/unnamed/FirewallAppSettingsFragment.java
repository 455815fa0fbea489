package unnamed;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/** Which apps the firewall lets on the internet when they have no rule of their own. */
public class FirewallAppSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlResources.fw_app_settings, rootKey);
    }
}
