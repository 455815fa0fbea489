package unnamed;

import com.cyrovik.firewall.room.entries.FWAppTrafficEntry;
import com.cyrovik.ui.firewall.app.FirewallAppDetailActivity;

import java.util.List;

/** All the traffic each app had since the firewall counts it, most first. */
public class AppStatisticsFragment extends FwListFragment<FWAppTrafficEntry> {
    public static AppStatisticsFragment newInstance() {
        return new AppStatisticsFragment();
    }

    @Override
    public List<FWAppTrafficEntry> load() {
        return FilterManager.getFirewallModule().getDatabase().getStatDao().getAll();
    }

    @Override
    public String getTitle(FWAppTrafficEntry entry) {
        return FwFormat.app(requireContext(), entry.fwappid);
    }

    @Override
    public String getDetail(FWAppTrafficEntry entry) {
        return FwFormat.bytes(requireContext(), entry.incomingTraffic) + " ↓ · " + FwFormat.bytes(requireContext(), entry.outgoingTraffic) + " ↑";
    }

    @Override
    public void onItemClick(FWAppTrafficEntry entry) {
        startActivity(FirewallAppDetailActivity.createIntent(requireContext(), entry.fwappid));
    }
}
