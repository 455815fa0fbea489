package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** The package name of an app, as the connection screen lists it. */
public class RuleEntryMapper implements CollectionUtils.Mapper<AppRecord, String> {
    @Override
    public String map(AppRecord app) {
        return FirewallConnectionPresenter.accessGetAppName(app);
    }
}
