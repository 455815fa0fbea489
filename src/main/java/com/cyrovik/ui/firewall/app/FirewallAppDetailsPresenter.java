package com.cyrovik.ui.firewall.app;

import android.net.Uri;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.FWService;
import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;
import com.cyrovik.ui.firewall.rules.FirewallRulesPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdvRuleEntry;
import unnamed.DebugLogger;
import unnamed.FilterManager;
import unnamed.ImportContract;
import unnamed.ResultCallback;

/**
 * The rules of one firewall app (on the phone and on TV): its Wi-Fi and mobile flags and its host
 * and advanced rules. Results of an action (an import, a reset) go to the attached screens once.
 */
public class FirewallAppDetailsPresenter {
    public static final int REQUEST_DEFAULT_RULE = 5432;
    /** The rule that addDefaultRule adds: it blocks every connection of the app. */
    public static final String ANY = "*";

    public enum BlockDefResult {
        ADDED_ADV_RULE
    }

    public final FirewallSettings2 settings = FilterManager.getInstance().getAppSettings();
    public final List<ResultCallback> callbacks = new ArrayList<>();
    public int appId = -1;
    public List<AdvRuleEntry> ruleList;
    public int requestCode;
    public FirewallRulesPresenter.RulesSummary rulesSummary;
    public FirewallRulesPresenter.ImportRuleResult importResult;
    public BlockDefResult blockDefResult;

    public void attach(ResultCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void detach(ResultCallback callback) {
        callbacks.remove(callback);
    }

    public void setAppId(int appId) {
        if (this.appId != appId) {
            this.appId = appId;
            ruleList = null;
        }
    }

    public void loadApp(int appId) {
        setAppId(appId);
        refreshRules();
    }

    public FWAppUidEntry getApp() {
        return settings.getApp(appId);
    }

    public String getAppName() {
        FWAppUidEntry app = getApp();
        return app != null ? app.label : String.valueOf(appId);
    }

    public int getRuleFlags() {
        return settings.getRuleFlags(appId);
    }

    public void setRuleFlags(int flags) {
        settings.saveRuleFlags(appId, flags);
        refreshRules();
    }

    /** The host and advanced rules of the app; null before loadApp. */
    public List<AdvRuleEntry> getRuleList() {
        return ruleList;
    }

    /** The host rules, or the advanced rules, of the app. */
    public List<AdvRuleEntry> getRules(boolean hostRules) {
        List<AdvRuleEntry> list = new ArrayList<>();
        for (AdvRuleEntry rule : ruleList != null ? ruleList : settings.getAdvRules(appId)) {
            if (((rule.advRuleFlags & FWAppRuleAdvancedEntry.HOST) != 0) == hostRules) {
                list.add(rule);
            }
        }
        return list;
    }

    public void saveRule(FWAppRuleAdvancedEntry rule) {
        rule.fwappid = appId;
        settings.saveAdvRule(rule);
        refreshRules();
    }

    public void deleteRule(long id) {
        settings.deleteAdvRule(id);
        refreshRules();
    }

    /** Reads the rules again and tells the screens. */
    public void refreshRules() {
        ruleList = settings.getAdvRules(appId);
        notifyResults();
    }

    /** Hands the stored rules to the running firewall. */
    public void saveRules() {
        FWService.refreshRunningService();
    }

    public void clearRules() {
        settings.clearRules(appId);
        ruleList = new ArrayList<>();
    }

    /** Drops the app's rules and offers to add the default rule. */
    public void resetRules() {
        settings.clearRules(appId);
        requestCode = REQUEST_DEFAULT_RULE;
        refreshRules();
    }

    /** Adds the advanced rule that blocks every connection of the app, unless it is there. */
    public void addDefaultRule() {
        boolean present = false;
        for (AdvRuleEntry rule : settings.getAdvRules(appId)) {
            present |= ANY.equals(rule.rule);
        }
        if (!present) {
            FWAppRuleAdvancedEntry rule = new FWAppRuleAdvancedEntry();
            rule.fwappid = appId;
            rule.rule = ANY;
            settings.saveAdvRule(rule);
            blockDefResult = BlockDefResult.ADDED_ADV_RULE;
        }
        refreshRules();
    }

    /** Adds the hosts of a rules file as host rules that block them. */
    public void importRules(Uri uri) {
        importResult = FirewallRulesPresenter.ImportRuleResult.ERROR;
        try (InputStream in = MyContext.getContext().getContentResolver().openInputStream(uri)) {
            Set<String> hosts = FirewallRulesPresenter.readHosts(in);
            int doubles = 0;
            for (AdvRuleEntry rule : settings.getAdvRules(appId)) {
                doubles += hosts.remove(rule.rule) ? 1 : 0;
            }
            for (String host : hosts) {
                FWAppRuleAdvancedEntry rule = new FWAppRuleAdvancedEntry();
                rule.fwappid = appId;
                rule.rule = host;
                rule.advRuleFlags = FWAppRuleAdvancedEntry.HOST;
                settings.saveAdvRule(rule);
            }
            importResult = hosts.isEmpty() ? (doubles > 0 ? FirewallRulesPresenter.ImportRuleResult.SUCCESS_WITH_DOUBLES
                    : FirewallRulesPresenter.ImportRuleResult.SUCCESS_EMPTY)
                    : doubles > 0 ? FirewallRulesPresenter.ImportRuleResult.SUCCESS_WITH_DOUBLES
                    : FirewallRulesPresenter.ImportRuleResult.SUCCESS;
            if (!hosts.isEmpty()) {
                rulesSummary = new FirewallRulesPresenter.RulesSummary();
                rulesSummary.success = true;
                rulesSummary.appName = getAppName();
                rulesSummary.ruleName = ImportContract.displayName(uri);
            }
        } catch (Exception e) {
            DebugLogger.logException(e);
        }
        refreshRules();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public FirewallRulesPresenter.RulesSummary getRulesSummary() {
        return rulesSummary;
    }

    public FirewallRulesPresenter.ImportRuleResult getImportResult() {
        return importResult;
    }

    public BlockDefResult getBlockDefResult() {
        return blockDefResult;
    }

    /** Tells the screens, then forgets the results so that each is shown once. */
    private void notifyResults() {
        for (ResultCallback callback : new ArrayList<>(callbacks)) {
            callback.onResultsReady();
        }
        requestCode = 0;
        rulesSummary = null;
        importResult = null;
        blockDefResult = null;
    }
}
