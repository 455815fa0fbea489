package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyrovik.ui.tv.firewall.app.FirewallTvAppDetailsSettingActivity;
import com.cyrovik.ui.tv.firewall.applog.FirewallTvAppLogActivity;

/** An app's rules on TV, with its log and the settings for new apps. */
public class FirewallAppDetailsFragments extends AppRulesFragment {
    public static FirewallAppDetailsFragments newInstance() {
        return new FirewallAppDetailsFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        Button settings = new Button(inflater.getContext());
        settings.setText(StringIds.fw_settings);
        settings.setOnClickListener(v -> startActivity(new Intent(requireContext(), FirewallTvAppDetailsSettingActivity.class)));
        layout.addView(settings);
        return layout;
    }

    @Override
    public void openLog() {
        startActivity(FirewallTvAppLogActivity.createIntent(requireContext(), presenter.appId));
    }
}
