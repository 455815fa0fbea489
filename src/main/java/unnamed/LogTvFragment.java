package unnamed;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.tv.firewall.base.FirewallTvDisableFragment;

/** The connection log on TV. */
public class LogTvFragment extends FirewallLogFragment {
    /** The log, or the message that the firewall is off. */
    public static Fragment newInstance() {
        if (!FilterManager.getInstance().getScanQueue().isEnabled()) {
            return FirewallTvDisableFragment.newInstance(FirewallTvDisableFragment.Component.LOG);
        }
        return new LogTvFragment();
    }
}
