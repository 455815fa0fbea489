package com.cyrovik.ui.firewall.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyrovik.ui.firewall.changerule.FirewallEditRuleActivity;

import java.util.List;

import unnamed.AdvRuleEntry;
import unnamed.FilterManager;
import unnamed.FwListFragment;
import unnamed.ResultCallback;
import unnamed.RulePreInput;
import unnamed.StringIds;

/** The advanced rules of the app: addresses (address:port) it may or may not reach; a tap edits one. */
public class AdvancedRulesFragment extends FwListFragment<AdvRuleEntry> implements ResultCallback {
    public final FirewallAppDetailsPresenter presenter = FilterManager.getComponent().getAppDetailsPresenter();

    public static AdvancedRulesFragment newInstance() {
        return new AdvancedRulesFragment();
    }

    public boolean isHostRules() {
        return false;
    }

    @Override
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
        Button add = new Button(inflater.getContext());
        add.setText(StringIds.fw_add_rule);
        add.setOnClickListener(v -> edit(-1));
        header.addView(add);
        presenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach(this);
    }

    @Override
    public void onResultsReady() {
        reload();
    }

    @Override
    public List<AdvRuleEntry> load() {
        return presenter.getRules(isHostRules());
    }

    @Override
    public String getTitle(AdvRuleEntry rule) {
        return rule.rule;
    }

    @Override
    public String getDetail(AdvRuleEntry rule) {
        return getString((rule.advRuleFlags & AdvRuleEntry.ALLOW) != 0 ? StringIds.fw_rule_allow : StringIds.fw_rule_block)
                + (rule.protocolsFlags != 0 ? " · " + getResources().getStringArray(StringIds.fw_protocols)[rule.protocolsFlags == 6 ? 1 : 2] : "");
    }

    @Override
    public void onItemClick(AdvRuleEntry rule) {
        edit(rule.id);
    }

    public void edit(long ruleId) {
        startActivity(new Intent(requireContext(), FirewallEditRuleActivity.class)
                .putExtra("pre_inp", new RulePreInput(ruleId, presenter.appId, isHostRules())));
    }
}
