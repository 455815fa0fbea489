package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Finds the rule a connection was logged with. */
public class RuleMatchPredicate implements CollectionUtils.Filter<RuleRecord> {
    public final ConnectionState state;

    public RuleMatchPredicate(ConnectionState state) {
        this.state = state;
    }

    @Override
    public boolean accept(int index, RuleRecord item) {
        return FirewallConnectionPresenter.matchesRuleEntry(state, index, item);
    }
}
