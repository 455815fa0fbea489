package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.UidInfoSource;
import com.cyrovik.firewall.room.FirewallRoomDatabase;
import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;
import com.cyrovik.ui.firewall.overlay.FWOverlayTrafficPresenter;

/**
 * The firewall's objects, made once per process when first asked for. FilterManager's firewall
 * sections (getCore, getControl, getFirewallModule, getFirewallComponent, ...) hand out this one.
 */
public class FirewallModule {
    private static FirewallModule instance;

    private FirewallRoomDatabase database;
    private FirewallSettings2 settings;
    private final TrafficRepository trafficRepository = new TrafficRepository();
    private final TrafficLogRepository trafficLogRepository = new TrafficLogRepository();
    private final Firewall firewall = new Firewall();
    private final ScanQueue controller = new ScanQueue();
    private final FirewallNotifications notifications = new FirewallNotifications();
    private FWOverlayTrafficPresenter overlayTrafficPresenter;
    private FirewallAppDetailsPresenter appDetailsPresenter;

    public static synchronized FirewallModule getInstance() {
        if (instance == null) {
            instance = new FirewallModule();
        }
        return instance;
    }

    public synchronized FirewallRoomDatabase getDatabase() {
        if (database == null) {
            database = FirewallRoomDatabase.getDatabase(MyContext.getContext());
        }
        return database;
    }

    public synchronized FirewallSettings2 getFirewallSettings() {
        if (settings == null) {
            settings = new FirewallSettings2();
        }
        return settings;
    }

    public FirewallSettings2 getAppSettings() {
        return getFirewallSettings();
    }

    /** Loads the app list and the rules for the screens. */
    public FirewallSettings2 getFirewallController() {
        return getFirewallSettings();
    }

    public UidResolver getUidResolver() {
        return getFirewallSettings();
    }

    public UidInfoSource getUidInfoSource() {
        return getFirewallSettings();
    }

    public RuleSource getRuleSource() {
        return getFirewallSettings();
    }

    public TrafficRepository getTrafficRepository() {
        return trafficRepository;
    }

    public AppRules getAppRules() {
        return trafficRepository;
    }

    public TrafficViewModel getTrafficViewModel() {
        return trafficRepository;
    }

    public TrafficLogRepository getTrafficLogRepository() {
        return trafficLogRepository;
    }

    public ConnectionSource getConnectionSource() {
        return trafficLogRepository;
    }

    public HostResolver getHostResolver() {
        return trafficLogRepository;
    }

    public Firewall getFirewall() {
        return firewall;
    }

    public Firewall getService() {
        return firewall;
    }

    public TrafficMonitor getTrafficMonitor() {
        return firewall;
    }

    public ScanQueue getController() {
        return controller;
    }

    public FirewallNotifications getNotifications() {
        return notifications;
    }

    public synchronized FWOverlayTrafficPresenter getOverlayTrafficPresenter() {
        if (overlayTrafficPresenter == null) {
            overlayTrafficPresenter = new FWOverlayTrafficPresenter();
        }
        return overlayTrafficPresenter;
    }

    public synchronized FirewallAppDetailsPresenter getAppDetailsPresenter() {
        if (appDetailsPresenter == null) {
            appDetailsPresenter = new FirewallAppDetailsPresenter();
        }
        return appDetailsPresenter;
    }
}
