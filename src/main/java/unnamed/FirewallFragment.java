package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cyrovik.IComponent;
import com.cyrovik.activities.firewall.FWEmptyStartActivity;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;
import com.cyrovik.ui.firewall.app.FirewallAppDetailActivity;
import com.cyrovik.ui.firewall.appstat.FirewallAppStatisticsActivity;
import com.cyrovik.ui.firewall.limit.FirewallTrafficLimitActivity;
import com.cyrovik.ui.firewall.log.FirewallLogActivity;
import com.cyrovik.ui.firewall.traffic.FirewallTrafficActivity;
import com.cyrovik.ui.firewall.trafficLog.TrafficLogsActivity;
import com.cyrovik.ui.tv.firewall.app.FirewallTvAppDetailsSettingActivity;
import com.cyrovik.ui.tv.firewall.traffic.FirewallTvTrafficSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The firewall's main screen: its switch, the ways to its other screens, and the apps with what
 * their rules allow; a tap opens an app's rules. The filter (system apps, a name) is in the drawer.
 */
public class FirewallFragment extends FwListFragment<FWAppUidEntry> {
    public final Filter filter = new Filter();
    public Switch enabled;

    public static FirewallFragment newInstance() {
        return new FirewallFragment();
    }

    /** What the app list shows; the list follows it when applied. */
    public class Filter {
        public CheckBox system;
        public EditText name;
        public boolean showSystem;
        public String text = "";

        public void applyFilter() {
            showSystem = system.isChecked();
            text = name.getText().toString().trim().toLowerCase();
            reload();
        }

        public boolean matches(FWAppUidEntry app) {
            return (showSystem || app.sys == 0) && String.valueOf(app.label).toLowerCase().contains(text);
        }
    }

    public Filter getFilter() {
        return filter;
    }

    /** The filter's controls differ from what the list shows. */
    public boolean hasChanges() {
        return filter.system.isChecked() != filter.showSystem || !filter.name.getText().toString().trim().toLowerCase().equals(filter.text);
    }

    @Override
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
        Context context = inflater.getContext();
        enabled = new Switch(context);
        enabled.setId(ScanLayoutIds.fw_switch);
        enabled.setText(DialogLayouts.firewallName);
        enabled.setOnClickListener(v -> {
            if (enabled.isChecked()) {
                startActivity(new Intent(context, FWEmptyStartActivity.class));
            } else {
                FilterManager.getInstance().getScanQueue().disable(IComponent.ComponentControlSource.USER);
            }
        });
        header.addView(enabled);
        LinearLayout buttons = new LinearLayout(context);
        String[] names = getResources().getStringArray(StringIds.fw_screens);
        Class<?>[] screens = {FirewallTrafficActivity.class, FirewallLogActivity.class, FirewallTrafficLimitActivity.class,
                FirewallAppStatisticsActivity.class, TrafficLogsActivity.class, FirewallTvAppDetailsSettingActivity.class,
                FirewallTvTrafficSettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Button button = new Button(context);
            button.setText(names[i]);
            Class<?> screen = screens[i];
            button.setOnClickListener(v -> startActivity(new Intent(context, screen)));
            buttons.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(buttons);
        header.addView(scroll);
        filter.system = new CheckBox(context);
        filter.system.setText(StringIds.fw_show_system);
        filter.name = new EditText(context);
        filter.name.setHint(StringIds.fw_app_name);
        ViewGroup drawer = requireActivity().findViewById(ScanLayoutIds.fw_drawer);
        if (drawer != null) {
            drawer.addView(filter.system);
            drawer.addView(filter.name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup drawer = requireActivity().findViewById(ScanLayoutIds.fw_drawer);
        if (drawer != null) {
            drawer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enabled.setChecked(FilterManager.getInstance().getScanQueue().isEnabled());
    }

    @Override
    public List<FWAppUidEntry> load() {
        List<FWAppUidEntry> apps = new ArrayList<>();
        for (FWAppUidEntry app : FilterManager.getInstance().getAppSettings().getApps()) {
            if (filter.matches(app)) {
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    public String getTitle(FWAppUidEntry app) {
        return app.label;
    }

    @Override
    public String getDetail(FWAppUidEntry app) {
        int flags = FilterManager.getInstance().getAppSettings().getRuleFlags(app.fwappid);
        return getString((flags & 1) != 0 ? StringIds.fw_wifi_allowed : StringIds.fw_wifi_blocked) + " · "
                + getString((flags & 2) != 0 ? StringIds.fw_mobile_allowed : StringIds.fw_mobile_blocked);
    }

    @Override
    public void onItemClick(FWAppUidEntry app) {
        startActivity(FirewallAppDetailActivity.createIntent(requireContext(), app.fwappid));
    }
}
