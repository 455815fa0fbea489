package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;

/** Makes or changes a host rule (a host name) or an advanced rule (address[:port], a protocol) of an app. */
public class EditRuleFragment extends Fragment {
    public static final int[] PROTOCOLS = {0, 6, 17};

    public final FirewallAppDetailsPresenter presenter = FilterManager.getComponent().getAppDetailsPresenter();
    public FWAppRuleAdvancedEntry rule;
    public EditText text;
    public CheckBox allow;
    public Spinner protocol;

    public static EditRuleFragment newInstance(RulePreInput input) {
        EditRuleFragment fragment = new EditRuleFragment();
        Bundle args = new Bundle();
        args.putParcelable("pre_inp", input);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RulePreInput input = requireArguments().getParcelable("pre_inp");
        if (input == null) {
            input = new RulePreInput(-1, presenter.appId, false);
        }
        presenter.setAppId(input.fwappid);
        rule = new FWAppRuleAdvancedEntry();
        rule.advRuleFlags = input.host ? FWAppRuleAdvancedEntry.HOST : 0;
        for (AdvRuleEntry stored : presenter.getRules(input.host)) {
            if (stored.id == input.ruleId) {
                rule = stored;
            }
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        text = new EditText(inflater.getContext());
        text.setId(ScanLayoutIds.fw_rule_text);
        text.setHint(input.host ? StringIds.fw_rule_host_hint : StringIds.fw_rule_address_hint);
        text.setText(rule.rule);
        allow = new CheckBox(inflater.getContext());
        allow.setText(StringIds.fw_rule_allow);
        allow.setChecked((rule.advRuleFlags & FWAppRuleAdvancedEntry.ALLOW) != 0);
        protocol = new Spinner(inflater.getContext());
        protocol.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(StringIds.fw_protocols)));
        protocol.setSelection(rule.protocolsFlags == 6 ? 1 : rule.protocolsFlags == 17 ? 2 : 0);
        protocol.setVisibility(input.host ? View.GONE : View.VISIBLE);
        Button save = new Button(inflater.getContext());
        save.setId(ScanLayoutIds.fw_rule_save);
        save.setText(StringIds.fw_save);
        save.setOnClickListener(v -> save());
        layout.addView(text);
        layout.addView(allow);
        layout.addView(protocol);
        layout.addView(save);
        if (rule.id > 0) {
            Button delete = new Button(inflater.getContext());
            delete.setText(StringIds.fw_delete);
            delete.setOnClickListener(v -> {
                presenter.deleteRule(rule.id);
                requireActivity().finish();
            });
            layout.addView(delete);
        }
        return layout;
    }

    public void save() {
        String value = text.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(value)) {
            text.setError(getString(StringIds.fw_rule_empty));
            return;
        }
        rule.rule = value;
        rule.advRuleFlags = rule.advRuleFlags & FWAppRuleAdvancedEntry.HOST | (allow.isChecked() ? FWAppRuleAdvancedEntry.ALLOW : 0);
        rule.protocolsFlags = PROTOCOLS[protocol.getSelectedItemPosition()];
        presenter.saveRule(rule);
        requireActivity().finish();
    }
}
