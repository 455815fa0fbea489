package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;
import com.cyrovik.ui.firewall.applog.FirewallAppLogActivity;

/** Whether the app may use Wi-Fi and mobile data (bits 0 and 1 of its rule). */
public class AppRulesFragment extends Fragment implements ResultCallback {
    public final FirewallAppDetailsPresenter presenter = FilterManager.getComponent().getAppDetailsPresenter();
    public TextView name;
    public CheckBox wifi;
    public CheckBox mobile;

    public static AppRulesFragment newInstance() {
        return new AppRulesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        name = new TextView(inflater.getContext());
        wifi = new CheckBox(inflater.getContext());
        wifi.setId(ScanLayoutIds.fw_wifi);
        wifi.setText(StringIds.fw_allow_wifi);
        mobile = new CheckBox(inflater.getContext());
        mobile.setId(ScanLayoutIds.fw_mobile);
        mobile.setText(StringIds.fw_allow_mobile);
        Button log = new Button(inflater.getContext());
        log.setText(StringIds.fw_app_log);
        log.setOnClickListener(v -> openLog());
        layout.addView(name);
        layout.addView(wifi);
        layout.addView(mobile);
        layout.addView(log);
        presenter.attach(this);
        onResultsReady();
        wifi.setOnCheckedChangeListener((b, on) -> save());
        mobile.setOnCheckedChangeListener((b, on) -> save());
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach(this);
    }

    public void openLog() {
        startActivity(FirewallAppLogActivity.newIntent(requireContext(), presenter.appId));
    }

    public void save() {
        int flags = presenter.getRuleFlags() & ~3 | (wifi.isChecked() ? 1 : 0) | (mobile.isChecked() ? 2 : 0);
        if (flags != presenter.getRuleFlags()) {
            presenter.setRuleFlags(flags);
        }
    }

    @Override
    public void onResultsReady() {
        int flags = presenter.getRuleFlags();
        name.setText(presenter.getAppName());
        wifi.setChecked((flags & 1) != 0);
        mobile.setChecked((flags & 2) != 0);
    }
}
