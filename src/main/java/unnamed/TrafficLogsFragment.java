package unnamed;

import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;

import java.util.Collections;
import java.util.List;

/** The traffic of each app hour by hour over the last week, newest first. */
public class TrafficLogsFragment extends FwListFragment<FWTimeAppTrafficEntry> {
    public static final long WEEK = 7 * 86400000L;

    public static TrafficLogsFragment newInstance() {
        return new TrafficLogsFragment();
    }

    @Override
    public List<FWTimeAppTrafficEntry> load() {
        long now = System.currentTimeMillis();
        List<FWTimeAppTrafficEntry> rows = FilterManager.getInstance().getTrafficRepository().getTimeline(-1, now - WEEK, now + 1);
        Collections.reverse(rows);
        return rows;
    }

    @Override
    public String getTitle(FWTimeAppTrafficEntry row) {
        return FwFormat.time(row.time) + " · " + FwFormat.app(requireContext(), row.fwappid);
    }

    @Override
    public String getDetail(FWTimeAppTrafficEntry row) {
        return FwFormat.bytes(requireContext(), row.incomingTraffic) + " ↓ · " + FwFormat.bytes(requireContext(), row.outgoingTraffic) + " ↑";
    }
}
