package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Finds the app of a connection. */
public class AppEntryPredicate implements CollectionUtils.Filter<AppRecord> {
    public final ConnectionState state;

    public AppEntryPredicate(ConnectionState state) {
        this.state = state;
    }

    @Override
    public boolean accept(int index, AppRecord item) {
        return FirewallConnectionPresenter.matchesAppEntry(state, index, item);
    }
}
