package unnamed;

import com.cyrovik.accessibility_service.model.ScreenInfo;
import com.cyrovik.antispam.AntispamPager;
import com.cyrovik.IComponent;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;
import com.cyrovik.ui.main.MainActivityProPresenter;

/**
 * The locator of the protection filters and the screens' presenters. Created once per process;
 * its sections (getPresenters, getFilters, getComponents) answer from this one object.
 */
public class FilterManager
{
	private static FilterManager instance;

	private final MainActivityProPresenter presenter = new MainActivityProPresenter();
	private final UpdateHandler updateHandler = new UpdateHandler();
	private final LoadingController loadingController = new LoadingController();
	private final PackageScanManager packageScanManager = new PackageScanManager();
	private final ContactMatcher contactMatcher = new ContactMatcher();
	private static final PresenterComponent presenterComponent = new PresenterComponent();
	private static final NavigationComponent navigationComponent = new NavigationComponent();

	public static synchronized FilterManager getInstance()
	{
		if (instance == null)
		{
			instance = new FilterManager();
		}
		return instance;
	}

	public static FilterManager getPresenters()
	{
		return getInstance();
	}

	public static FilterManager getFilters()
	{
		return getInstance();
	}

	public static FilterManager getComponents()
	{
		return getInstance();
	}

	public MainActivityProPresenter getPresenter()
	{
		return presenter;
	}

	public UpdateHandler getUpdateHandler()
	{
		return updateHandler;
	}

	public LoadingController getLoadingController()
	{
		return loadingController;
	}

	// The protection filters that ControlService follows, and its notices.

	private final ProtectionFilter smsFilter = new ProtectionFilter(IComponent.ComponentType.SMS_FILTER, "filter_sms");
	private final ProtectionFilter antiSpam = new ProtectionFilter(IComponent.ComponentType.ANTISPAM, "filter_antispam");
	private final ProtectionFilter callFilter = new ProtectionFilter(IComponent.ComponentType.CALL_FILTER, "filter_calls");
	private final ProtectionFilter webFilter = new ProtectionFilter(IComponent.ComponentType.URL_FILTER, "filter_web");
	private final ProtectionFilter servicesFilter = new ProtectionFilter(IComponent.ComponentType.SERVICES, "filter_services");
	private final Notifier notifier = new Notifier();
	private final AgentNotifier agentNotifier = new AgentNotifier();

	public static FilterManager getServices()
	{
		return getInstance();
	}

	public static FilterManager getAgentServices()
	{
		return getInstance();
	}

	public static FilterManager getManagers()
	{
		return getInstance();
	}

	public ProtectionFilter getSmsFilter()
	{
		return smsFilter;
	}

	public ProtectionFilter getAntiSpam()
	{
		return antiSpam;
	}

	public ProtectionFilter getCallFilter()
	{
		return callFilter;
	}

	public ProtectionFilter getWebFilter()
	{
		return webFilter;
	}

	public ProtectionFilter getServicesFilter()
	{
		return servicesFilter;
	}

	/** The licensed component that the home screen switches (its licenseController): the firewall. */
	public ScanQueue getLicenseFilter()
	{
		return getScanQueue();
	}

	public Notifier getNotifier()
	{
		return notifier;
	}

	public NotificationFactory getNotificationFactory()
	{
		return AppComponent.getServiceComponent().getNotificationFactory();
	}

	public AgentNotifier getAgentNotifier()
	{
		return agentNotifier;
	}

	/** The filters' states as they are stored (after a boot). */
	public FilterManager getFilterProvider()
	{
		return this;
	}

	/** Tells the filters' observers their stored states. */
	public void refresh()
	{
		for (ProtectionFilter filter : new ProtectionFilter[] { smsFilter, antiSpam, callFilter, webFilter, servicesFilter })
			filter.notifyState();
	}

	public PackageScanManager getPackageScanManager()
	{
		return packageScanManager;
	}

	public static AppComponent getAppComponent()
	{
		return AppComponent.getInstance();
	}

	public static PresenterComponent getPresenterComponent()
	{
		return presenterComponent;
	}

	public static NavigationComponent getNavigationComponent()
	{
		return navigationComponent;
	}

	/** The parental filter's switch, and the antispam's (AntispamSettings). */
	public static AntispamSettings getSettings()
	{
		return AntispamSettings.INSTANCE;
	}

	/** Parental mode: a parent manages the device. */
	public FilterSettings getParentalConfig()
	{
		return FilterSettings.INSTANCE;
	}

	/** The licence state, as the antitheft's wizard asks it. */
	public SettingsStore getProfile()
	{
		return SettingsStore.getInstance();
	}

	/** The parts of the program that the parental filter protects. */
	public static ProfileManager getProfileManager()
	{
		return ProfileManager.INSTANCE;
	}

	/** Builds the foreground notice of the antitheft's services. */
	public NotificationFactory getBuilder()
	{
		return AppComponent.getServiceComponent().getNotificationFactory();
	}

	public ContactMatcher getMatcher()
	{
		return contactMatcher;
	}

	// The firewall's sections answer from its module.
	public static FirewallModule getCore()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getControl()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getFirewallModule()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getFirewallComponent()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getMonitorComponent()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getUiComponent()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getResolvers()
	{
		return FirewallModule.getInstance();
	}

	public static FirewallModule getComponent()
	{
		return FirewallModule.getInstance();
	}

	public ScanQueue getScanQueue()
	{
		return FirewallModule.getInstance().getController();
	}

	public FirewallSettings2 getFirewallSettings()
	{
		return FirewallModule.getInstance().getFirewallSettings();
	}

	public FirewallSettings2 getAppSettings()
	{
		return FirewallModule.getInstance().getAppSettings();
	}

	public FirewallSettings2 getFirewallController()
	{
		return FirewallModule.getInstance().getFirewallController();
	}

	public FirewallNotifications getNotifications()
	{
		return FirewallModule.getInstance().getNotifications();
	}

	public TrafficRepository getTrafficRepository()
	{
		return FirewallModule.getInstance().getTrafficRepository();
	}

	public TrafficLogRepository getTrafficLogRepository()
	{
		return FirewallModule.getInstance().getTrafficLogRepository();
	}

	public RuleSource getRuleSource()
	{
		return FirewallModule.getInstance().getRuleSource();
	}

	public ConnectionSource getConnectionSource()
	{
		return FirewallModule.getInstance().getConnectionSource();
	}

	public FirewallAppDetailsPresenter getFirewallAppDetailsPresenter()
	{
		return FirewallModule.getInstance().getAppDetailsPresenter();
	}

	/** The firewall's app list, from the installed packages. */
	public void loadFilters()
	{
		getFirewallController().loadApps();
	}

	/** The firewall's rules, read again. */
	public void refreshFilters()
	{
		getFirewallController().loadRules();
	}

	/** The protection that the settings' password check looks at: while it is on and the monitor runs, only the monitor's page asks. */
	public ProtectionManager getPolicy()
	{
		return ProtectionManager.getInstance();
	}

	public MonitorState getMonitor()
	{
		return MonitorState.getInstance();
	}

	// The antispam: the contact filter of calls and SMS, the spam detector, the screens' state.

	private final AntispamPager pager = new AntispamPager();
	private final SmsDetector smsDetector = new SmsDetector();

	public static FilterManager getController()
	{
		return getInstance();
	}

	public ContactFilter getContactFilter()
	{
		return ContactFilter.INSTANCE;
	}

	public SmsDetector getSmsDetector()
	{
		return smsDetector;
	}

	public AntispamPager getPager()
	{
		return pager;
	}

	// What the package receiver (PkgInstallReceiver) works with.

	private final PackageTaskQueue taskQueue = new PackageTaskQueue();
	private final AllowedPackageChecker allowedChecker = new AllowedPackageChecker();
	private final PendingActionsProcessor actionsProcessor = new PendingActionsProcessor();

	public static FilterManager getPackageState()
	{
		return getInstance();
	}

	public static FilterManager getPackageFilter()
	{
		return getInstance();
	}

	public static FilterManager getScanState()
	{
		return getInstance();
	}

	public FeatureFlags getFeatureFlags()
	{
		return FeatureFlags.getInstance();
	}

	public PackageTaskQueue getTaskQueue()
	{
		return taskQueue;
	}

	public FirewallSettings2 getFirewall()
	{
		return getFirewallSettings();
	}

	public AllowedPackageChecker getAllowedChecker()
	{
		return allowedChecker;
	}

	public PackageScanManager getScanManager()
	{
		return getPackageScanManager();
	}

	public PendingRemovalQueue getRemovalQueue()
	{
		return AppComponent.getAppRemoverComponent().getAppRemover();
	}

	public PendingActionsProcessor getActionsProcessor()
	{
		return actionsProcessor;
	}

	// The problem screens' controller: getController() is this object.

	/** The user was sent to solve the problem (handled: true) or gave it up. */
	public void report(ProblemReport problem, boolean handled)
	{
		ProblemController.getInstance().report(problem, handled);
	}

	/** Lets the user into the screens of the group (such as the settings) for the given milliseconds. */
	public void openGroup(long millis, ScreenInfo.ScreenGroup group)
	{
		ProblemController.getInstance().openGroup(millis, group);
	}
}
