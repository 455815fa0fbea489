package unnamed;

import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;
import com.cyrovik.ui.firewall.app.FirewallAppDetailActivity;
import com.cyrovik.views.FwSelectPeriodSpinner;
import com.cyrovik.views.chart.ChartBarView;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The traffic of a period (FwSelectPeriodSpinner): a chart of the received and sent bytes over
 * time, the total, and each app's share; a tap opens an app's rules.
 */
public class FirewallTrafficFragment extends FwListFragment<FWTimeAppTrafficEntry> implements FwSelectPeriodSpinner.PeriodSelectListener {
    public static final long DAY = 86400000L;

    public FwSelectPeriodSpinner periodSpinner;
    public ChartBarView chart;
    public long start;
    public long end;

    public static Fragment newInstance() {
        return new FirewallTrafficFragment();
    }

    /** The period spinner and the chart. */
    public int getHeaderLayout() {
        return LayoutIds.fw_traffic_header;
    }

    @Override
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
        inflater.inflate(getHeaderLayout(), header, true);
        periodSpinner = header.findViewById(ScanLayoutIds.fw_period);
        chart = header.findViewById(ScanLayoutIds.fw_chart);
        periodSpinner.setSelectPeriodListener(this);
        Period today = Period.today();
        start = today.start * 1000;
        end = today.end * 1000;
    }

    /** The received and sent bytes, by the colours of the charts. */
    public int[] getColors() {
        return new int[]{ColorUtils.getColor(requireContext(), ColorRes.fw_incoming), ColorUtils.getColor(requireContext(), ColorRes.fw_outgoing)};
    }

    @Override
    public void onPeriodSelected(Period period) {
        start = period.start * 1000;
        end = period.end * 1000;
        reload();
    }

    @Override
    public void onCustomPeriodRequested() {
        MaterialDatePicker<androidx.core.util.Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker().build();
        picker.addOnPositiveButtonClickListener(range ->
                periodSpinner.setCustomPeriod(Period.custom(range.first / 1000, (range.second + DAY) / 1000)));
        picker.show(getChildFragmentManager(), "period");
    }

    @Override
    public List<FWTimeAppTrafficEntry> load() {
        showChart();
        return FilterManager.getInstance().getTrafficRepository().getAppTraffic(start, end);
    }

    /** Bars of each hour, or of each day when the period is longer than two days. */
    public void showChart() {
        List<Pair<String, String>> legend = new ArrayList<>();
        List<long[]> data = getBars(end - start > 2 * DAY ? DAY : TrafficLogRepository.HOUR, legend);
        chart.setColors(getColors());
        chart.setData(data, legend);
    }

    /** The received and sent bytes of the period in steps of step ms, with their labels put into legend. */
    public List<long[]> getBars(long step, List<Pair<String, String>> legend) {
        SimpleDateFormat label = new SimpleDateFormat(step < DAY ? "HH" : step == DAY ? "d" : "MMM", Locale.getDefault());
        SimpleDateFormat group = new SimpleDateFormat("MMM d", Locale.getDefault());
        List<long[]> data = new ArrayList<>();
        List<FWTimeAppTrafficEntry> rows = FilterManager.getInstance().getTrafficRepository().getTimeline(-1, start, end);
        for (long time = start; time < end; time += step) {
            long[] bar = new long[2];
            for (FWTimeAppTrafficEntry row : rows) {
                if (row.time >= time && row.time < time + step) {
                    bar[0] += row.incomingTraffic;
                    bar[1] += row.outgoingTraffic;
                }
            }
            data.add(bar);
            legend.add(new Pair<>(label.format(time), group.format(time)));
        }
        return data;
    }

    @Override
    public String getTitle(FWTimeAppTrafficEntry entry) {
        return entry.fwappid == -1 ? getString(StringIds.fw_all_apps) : FwFormat.app(requireContext(), entry.fwappid);
    }

    @Override
    public String getDetail(FWTimeAppTrafficEntry entry) {
        return FwFormat.bytes(requireContext(), entry.incomingTraffic) + " ↓ · " + FwFormat.bytes(requireContext(), entry.outgoingTraffic) + " ↑";
    }

    @Override
    public void onItemClick(FWTimeAppTrafficEntry entry) {
        if (entry.fwappid != -1) {
            startActivity(FirewallAppDetailActivity.createIntent(requireContext(), entry.fwappid));
        }
    }
}
