package unnamed;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.firewall.connection.FirewallConnectionActivity;
import com.cyrovik.ui.firewall.log.filter.FirewallLogFilterActivity;

import java.util.ArrayList;
import java.util.List;

/** The connection log, as its filter (FirewallLogFilterFragment) allows; a tap opens a connection. */
public class FirewallLogFragment extends FwListFragment<TrafficLogEntry> {
    public static Fragment newInstance() {
        return new FirewallLogFragment();
    }

    /** The firewall app whose connections are shown; -1 for all. */
    public int getAppId() {
        return -1;
    }

    @Override
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
        Button filter = new Button(inflater.getContext());
        filter.setText(StringIds.fw_log_filter);
        filter.setOnClickListener(v -> startActivity(FirewallLogFilterActivity.createIntent(requireContext())));
        Button clear = new Button(inflater.getContext());
        clear.setText(StringIds.fw_log_clear);
        clear.setOnClickListener(v -> {
            FilterManager.getInstance().getTrafficLogRepository().clear();
            reload();
        });
        header.addView(filter);
        header.addView(clear);
    }

    @Override
    public List<TrafficLogEntry> load() {
        int shown = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt(FirewallLogFilterFragment.KEY, FirewallLogFilterFragment.ALL);
        List<TrafficLogEntry> list = new ArrayList<>();
        for (TrafficLogEntry entry : FilterManager.getInstance().getTrafficLogRepository().getLogs()) {
            if ((getAppId() == -1 || entry.fwappid == getAppId())
                    && (shown == FirewallLogFilterFragment.ALL || entry.isBlocked() == (shown == FirewallLogFilterFragment.BLOCKED))) {
                list.add(entry);
            }
        }
        return list;
    }

    @Override
    public String getTitle(TrafficLogEntry entry) {
        return FwFormat.app(requireContext(), entry.fwappid) + " → " + FwFormat.target(entry);
    }

    @Override
    public String getDetail(TrafficLogEntry entry) {
        return FwFormat.connection(requireContext(), entry);
    }

    @Override
    public void onItemClick(TrafficLogEntry entry) {
        startActivity(FirewallConnectionActivity.newIntent(requireContext(), entry.id, true));
    }
}
