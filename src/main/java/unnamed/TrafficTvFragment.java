package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;
import com.cyrovik.ui.tv.firewall.app.FirewallTvAppDetailsActivity;
import com.cyrovik.ui.tv.firewall.app.FirewallTvDatePickerActivity;
import com.cyrovik.ui.tv.firewall.base.FirewallTvDisableFragment;
import com.cyrovik.ui.tv.firewall.traffic.FirewallTvTrafficSettingActivity;
import com.cyrovik.views.chart.ChartComponentView;

import java.util.ArrayList;
import java.util.List;

/** The traffic screen on TV: a custom period comes from the TV date picker; a click opens an app's rules. */
public class TrafficTvFragment extends FirewallTrafficFragment {
    public final ActivityResultLauncher<Intent> datePicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    periodSpinner.setCustomPeriod(Period.custom(result.getData().getLongExtra("stim", 0) / 1000,
                            result.getData().getLongExtra("etim", 0) / 1000));
                }
            });

    /** The traffic, or the message that the firewall is off. */
    public static Fragment newInstance() {
        if (!FilterManager.getInstance().getScanQueue().isEnabled()) {
            return FirewallTvDisableFragment.newInstance(FirewallTvDisableFragment.Component.TRAFFIC);
        }
        return new TrafficTvFragment();
    }

    public ChartComponentView chartCard;
    /** The width of the chart's bars, in seconds (an hour, a day or a month) */
    public int interval = 3600;

    @Override
    public int getHeaderLayout() {
        return LayoutIds.fw_traffic_tv_header;
    }

    @Override
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
        super.onCreateHeader(inflater, header);
        chartCard = header.findViewById(ScanLayoutIds.fw_chart_card);
        chartCard.setColors(getColors());
        chartCard.setInterval(interval);
        chartCard.setOnIntervalListener(seconds -> {
            interval = seconds;
            showChart();
        });
        chartCard.setOnPeriodListener(() -> onPeriodSelected(Period.today()));
        Button settings = new Button(inflater.getContext());
        settings.setText(StringIds.fw_settings);
        settings.setOnClickListener(v -> startActivity(new Intent(requireContext(), FirewallTvTrafficSettingActivity.class)));
        header.addView(settings);
    }

    /** The chart card: bars of the chosen width, the period and its received and sent bytes. */
    @Override
    public void showChart() {
        List<Pair<String, String>> legend = new ArrayList<>();
        List<long[]> bars = getBars(interval * 1000L, legend);
        long received = 0;
        long sent = 0;
        for (long[] bar : bars) {
            received += bar[0];
            sent += bar[1];
        }
        chartCard.setValues(bars);
        chartCard.setXTexts(legend);
        chartCard.setAmountTexts(received, sent);
        chartCard.setPeriodText(FwFormat.time(start) + " - " + FwFormat.time(end));
    }

    @Override
    public void onCustomPeriodRequested() {
        datePicker.launch(new Intent(requireContext(), FirewallTvDatePickerActivity.class)
                .putExtra("stm", start).putExtra("etm", end));
    }

    @Override
    public void onItemClick(FWTimeAppTrafficEntry entry) {
        if (entry.fwappid != -1) {
            startActivity(FirewallTvAppDetailsActivity.createIntent(requireContext(), entry.fwappid));
        }
    }
}
