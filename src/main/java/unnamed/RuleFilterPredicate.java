package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Keeps the packages of a connection's uid. */
public class RuleFilterPredicate implements CollectionUtils.Filter<AppRecord> {
    public final ConnectionState state;

    public RuleFilterPredicate(ConnectionState state) {
        this.state = state;
    }

    @Override
    public boolean accept(int index, AppRecord item) {
        return FirewallConnectionPresenter.matchesAppFilter(state, index, item);
    }
}
