package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.ui.firewall.overlay.FwTrafficOverlayService;

/** How the firewall handles traffic (IPv6, DNS over TCP) and whether it shows the traffic overlay. */
public class FirewallTrafficTvFragment extends PreferenceFragmentCompat {
    /** The firewall setting that switches the traffic overlay on. */
    public static final int OVERLAY = 4;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlResources.fw_traffic_settings, rootKey);
        FirewallSettings2 settings = FilterManager.getInstance().getFirewallSettings();
        SwitchPreferenceCompat overlay = findPreference("FwOverlay");
        overlay.setChecked(settings.getStatusCode(OVERLAY) != 0);
        overlay.setOnPreferenceChangeListener((preference, value) -> {
            boolean on = (Boolean) value;
            settings.setStatusCode(OVERLAY, on ? 1 : 0);
            if (!on) {
                FwTrafficOverlayService.stopOverlay();
            } else if (FilterManager.getFirewallModule().getFirewall().isFirewallRun() != 0) {
                MyContext.getContext().startService(new Intent(MyContext.getContext(), FwTrafficOverlayService.class));
            }
            return true;
        });
    }
}
