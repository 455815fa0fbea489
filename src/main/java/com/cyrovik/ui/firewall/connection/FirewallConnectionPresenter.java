/*
 * Builds and holds the details of one firewall connection for a view: the log input, its resolved
 * hostname, the owning app's label, related rule entries and a matching rule. A reload request
 * stores either a connection id or a LogPreInput, clears the current state and schedules a load.
 * loadData then builds a fresh ConnectionState and publishes it through state and view.refresh.
 * The view reads the result with getState and can switch the copy target between address and
 * hostname.
 */
package com.cyrovik.ui.firewall.connection;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppEntryPredicate;
import unnamed.AppFilterPredicate;
import unnamed.AppRecord;
import unnamed.BackgroundExecutor;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ConnectionSource;
import unnamed.ConnectionState;
import unnamed.DelayedLoadTask;
import unnamed.FilterManager;
import unnamed.HostResolver;
import unnamed.LoadDataTask;
import unnamed.LogPreInput;
import unnamed.ReloadTask;
import unnamed.RuleEntryMapper;
import unnamed.RuleFactory;
import unnamed.RuleFilterPredicate;
import unnamed.RuleMatchPredicate;
import unnamed.RuleRecord;
import unnamed.RuleSource;
import unnamed.StringIds;
import unnamed.ViewState;

public class FirewallConnectionPresenter extends BasePresenter {
    /**
     * Static entry point that lets code outside the class run the private loadData.
     */
    public static void loadDataFor(FirewallConnectionPresenter self) {
        self.loadData();
    }

    public static String getAppName(AppRecord entry) {
        return entry.appName;
    }

    public static String accessGetAppName(AppRecord entry) {
        return getAppName(entry);
    }

    public final com.cyrovik.firewall.FirewallSettings2 firewallManager;
    /**
     * When true, loadData also computes isResolved for the new state; it is set from the full flag
     * of each accepted reload request.
     */
    public boolean forceReload;

    public static boolean matchesAppEntry(ConnectionState s, int i, AppRecord entry) {
        return entry.uid == s.preInput.uid;
    }

    public final ThreadPoolExecutor executor;

    public static boolean matchesRuleEntry(ConnectionState s, int i, RuleRecord rule) {
        return rule != null && rule.id == s.preInput.ruleId;
    }

    public static boolean accessMatchesRuleEntry(ConnectionState s, int i, RuleRecord rule) {
        return matchesRuleEntry(s, i, rule);
    }

    public final ConnectionSource connectionSource;
    public LogPreInput preInput;
    /**
     * A value of -1 means no connection id was given, so loadData falls back to preInput.
     */
    public long connectionId;

    public final HostResolver hostResolver;
    /**
     * Null until a load finishes, and reset to null by each accepted reload request or when no log
     * input can be found.
     */
    public ConnectionState state;

    public enum CopyItem {
        ADDRESS,
        HOSTNAME
    }

    public static boolean matchesRuleFilter(ConnectionState s, int i, RuleRecord rule) {
        return matchesRuleRecord(s, i, rule);
    }

    public static boolean matchesAppFilter(ConnectionState s, int i, AppRecord entry) {
        return entry.uid == s.preInput.uid;
    }

    public static boolean accessMatchesAppFilter(ConnectionState s, int i, AppRecord entry) {
        return matchesAppFilter(s, i, entry);
    }

    public CopyItem copyItem;
    public final RuleSource ruleSource;

    public boolean hasCopyItem() {
        return copyItem != null;
    }

    public static void requestReloadFor(FirewallConnectionPresenter self, long id, LogPreInput preInput, boolean full) {
        self.requestReload(id, preInput, full);
    }

    public void setCopyItem(CopyItem item) {
        this.copyItem = item;
        view.refresh();
    }

    public static boolean matchesRuleRecord(ConnectionState s, int i, RuleRecord rule) {
        return rule.uid == s.preInput.uid;
    }

    public static class StateHolder {
        public ViewState state = new ViewState();
    }

    public static boolean matchesAppRecord(ConnectionState s, int i, AppRecord entry) {
        return matchesAppEntry(s, i, entry);
    }

    public boolean isAddressMode() {
        return copyItem != null && copyItem == CopyItem.ADDRESS;
    }

    /**
     * Starts with no connection, preinput or state, so loadData does nothing until a reload
     * request supplies an id or a preinput.
     */
    public FirewallConnectionPresenter() {
        this.ruleSource = FilterManager.getInstance().getRuleSource();
        this.connectionSource = FilterManager.getInstance().getConnectionSource();
        this.firewallManager = FilterManager.getInstance().getFirewallSettings();
        this.hostResolver = FilterManager.getResolvers().getHostResolver();
        this.executor = BackgroundExecutor.createExecutor("fw_con");
        this.connectionId = -1L;
        this.preInput = null;
        this.state = null;
    }

    private void requestReload(long id, LogPreInput preInput, boolean full) {
        ConnectionState state = this.state;
        if (state != null) {
            LogPreInput current = state.preInput;
            // An id-only request for the connection already shown is ignored, as is a preinput
            // equal to the current one; any other request discards the state and starts over.
            if (current.id == id && preInput == null) {
                return;
            }
            if (preInput != null && Objects.equals(current, preInput)) {
                return;
            }
        }
        this.state = null;
        this.connectionId = id;
        this.preInput = preInput;
        this.forceReload = full;
        // The load runs as a DelayedLoadTask posted with a delay of 10 rather than inline.
        BackgroundExecutor.postDelayed(new DelayedLoadTask(this), 10L);
    }

    public void reload(long id, LogPreInput preInput, boolean full) {
        // Queues a ReloadTask with the request arguments on the presenter's own executor.
        executor.submit(new ReloadTask(this, id, preInput, full));
    }

    private void loadData() {
        // Neither a non-negative connection id nor a preinput was supplied, so there is nothing to
        // load and the old state stays as it is.
        if (connectionId < 0L && preInput == null) {
            return;
        }
        ConnectionState s = new ConnectionState();
        List<AppRecord> apps = firewallManager.getEntries(false);

        // A stored connection id wins over a preinput: with id 7 the log input comes from the
        // connection source even if preInput is set.
        if (connectionId >= 0L) {
            LogPreInput pre = connectionSource.getConnection(connectionId);
            s.preInput = pre;
        } else {
            s.preInput = preInput;
        }

        // No log input was found, so the view is refreshed with a null state instead of stale
        // data.
        if (s.preInput == null) {
            state = null;
            view.refresh();
            return;
        }

        s.hostname = hostResolver.resolve(s.preInput.address);

        AppRecord match = CollectionUtils.find(apps, new AppEntryPredicate(s));
        List<AppRecord> filteredApps = (List) CollectionUtils.filter(apps, new RuleFilterPredicate(s));
        List<RuleRecord> rules = ruleSource.getRules();
        List<RuleRecord> filteredRules = (List) CollectionUtils.filter(rules, new AppFilterPredicate(s));

        // A missing or empty label, or no matching app, falls back to the localized unknown-app
        // name.
        if (match != null && match.appLabel != null && !match.appLabel.isEmpty()) {
            s.appLabel = match.appLabel;
        } else {
            s.appLabel = MyContext.getContext().getString(StringIds.UNKNOWN_APP_NAME);
        }

        s.ruleEntries = (List) CollectionUtils.map(filteredApps, new RuleEntryMapper());

        RuleRecord foundRule = CollectionUtils.find(filteredRules, new RuleMatchPredicate(s));
        s.matchedRule = foundRule;

        if (forceReload) {
            LogPreInput pre = s.preInput;
            if (pre.ruleId != -1L) {
                if (foundRule != null && foundRule.id == pre.ruleId) {
                    // The rule counts as resolved only when its timestamp is at least
                    // durationSeconds times 1000; with durationSeconds 30, a timestamp of 29999
                    // gives false and 30000 gives true.
                    s.isResolved = foundRule.timestamp >= pre.durationSeconds * 1000L;
                } else {
                    // When no found rule carries the log input's ruleId, a rule is built from the
                    // log input itself and marked resolved.
                    RuleRecord created = RuleFactory.createRule(pre);
                    s.matchedRule = created;
                    s.isResolved = true;
                }
            } else {
                // Without a rule id, the connection counts as resolved whenever a matching rule
                // was found.
                s.isResolved = foundRule != null;
            }
        }

        // State is assigned only after all its fields are set, and then the view is told to
        // refresh.
        state = s;
        view.refresh();
    }

    public void refreshIfIdle() {
        // Submits a fresh load only when the executor reports no active task, so calls made while
        // a load runs are dropped.
        if (executor.getActiveCount() <= 0) {
            executor.submit(new LoadDataTask(this));
        }
    }

    public boolean isHostnameMode() {
        return copyItem != null && copyItem == CopyItem.HOSTNAME;
    }

    public void toggleCopyItem() {
        // With no copy target chosen there is nothing to toggle, and the view is not refreshed.
        if (copyItem == null) {
            return;
        }
        switch (copyItem) {
            case ADDRESS:
                copyItem = CopyItem.HOSTNAME;
                break;
            case HOSTNAME:
                copyItem = CopyItem.ADDRESS;
                break;
            default:
                break;
        }
        view.refresh();
    }

    public ConnectionState getState() {
        return state;
    }
}
