package com.cyrovik.ui.firewall.connection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import unnamed.BackgroundExecutor;
import unnamed.BasePresenter;
import unnamed.ConnectionState;
import unnamed.FwFormat;
import unnamed.LogPreInput;
import unnamed.StringIds;

/** One connection: its app, address, host name and the rule it matched; the address or host can be copied. */
public class ConnectionFragment extends Fragment implements BasePresenter.View {
    public final FirewallConnectionPresenter presenter = new FirewallConnectionPresenter();
    public TextView details;
    public Button copy;

    public static Fragment newInstance(long id, boolean showApp, boolean showRule, LogPreInput preInput) {
        ConnectionFragment fragment = new ConnectionFragment();
        Bundle args = new Bundle();
        args.putLong("fli", id);
        args.putBoolean("sh_app", showApp);
        args.putBoolean("d_o_r", showRule);
        args.putParcelable("lg_p", preInput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        details = new TextView(inflater.getContext());
        copy = new Button(inflater.getContext());
        copy.setOnClickListener(v -> copySelected());
        Button toggle = new Button(inflater.getContext());
        toggle.setText(StringIds.fw_copy_switch);
        toggle.setOnClickListener(v -> presenter.toggleCopyItem());
        layout.addView(details);
        layout.addView(copy);
        layout.addView(toggle);
        presenter.attachView(this);
        presenter.setCopyItem(FirewallConnectionPresenter.CopyItem.ADDRESS);
        presenter.reload(requireArguments().getLong("fli"), requireArguments().getParcelable("lg_p"), true);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    /** The presenter loads on a background thread; the screen is drawn on the main thread. */
    @Override
    public void refresh() {
        BackgroundExecutor.runOnMainThread(this::show);
    }

    public void show() {
        ConnectionState state = presenter.getState();
        if (details == null) {
            return;
        }
        copy.setText(presenter.isHostnameMode() ? StringIds.fw_copy_host : StringIds.fw_copy_address);
        if (state == null) {
            details.setText(StringIds.fw_empty);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (requireArguments().getBoolean("sh_app")) {
            text.append(state.appLabel).append('\n');
            if (state.ruleEntries != null && !state.ruleEntries.isEmpty()) {
                text.append(TextUtils.join(", ", state.ruleEntries)).append('\n');
            }
        }
        LogPreInput connection = state.preInput;
        text.append(connection.address).append(':').append(connection.port).append('\n')
                .append(state.hostname).append('\n')
                .append(getResources().getStringArray(StringIds.fw_status)[Math.min(connection.status, 4)])
                .append(" · ").append(FwFormat.bytes(requireContext(), connection.outgoing)).append(" ↑ ")
                .append(FwFormat.bytes(requireContext(), connection.incoming)).append(" ↓");
        if (requireArguments().getBoolean("d_o_r") && state.matchedRule != null) {
            text.append('\n').append(getString(state.matchedRule.allow ? StringIds.fw_rule_allow : StringIds.fw_rule_block))
                    .append(": ").append(state.matchedRule.rule);
        }
        details.setText(text);
    }

    public void copySelected() {
        ConnectionState state = presenter.getState();
        if (state == null) {
            return;
        }
        String value = presenter.isHostnameMode() ? state.hostname : state.preInput.address;
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(value, value));
    }
}
