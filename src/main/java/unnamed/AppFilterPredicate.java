package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Keeps the rules of a connection's app. */
public class AppFilterPredicate implements CollectionUtils.Filter<RuleRecord> {
    public final ConnectionState state;

    public AppFilterPredicate(ConnectionState state) {
        this.state = state;
    }

    @Override
    public boolean accept(int index, RuleRecord item) {
        return FirewallConnectionPresenter.matchesRuleFilter(state, index, item);
    }
}
