package unnamed;

import com.cyrovik.ui.firewall.app.AdvancedRulesFragment;

/** The host rules of the app: host names (with their subdomains) it may or may not reach. */
public class HostRulesFragment extends AdvancedRulesFragment {
    public static HostRulesFragment newInstance() {
        return new HostRulesFragment();
    }

    @Override
    public boolean isHostRules() {
        return true;
    }
}
