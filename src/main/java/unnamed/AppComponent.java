package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.antivirus.lib.http.ESX509ExtendedTrustManager;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.AlarmHelper;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.LockerKillerTrigger;
import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;
import com.cyrovik.antivirus.lib.scanner.CustomScanManager;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.es.CyroVikES;
import com.cyrovik.license.KeyLicense;
import com.cyrovik.license.License;
import com.cyrovik.providers.StatisticManager;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The program's service locator: hands out the objects that hold its state (settings, licence,
 * permissions, tips, restart counter, ...). Created once per Application (per process). Its sections
 * (getServices, getPrefs, getRoot, getComponent, getMainState, getStorage) answer from this one
 * object.
 */
public class AppComponent
{
	private static AppComponent instance;

	private final Object application = MyContext.getContext();
	private final License license = new KeyLicense();
	private final HelperManager helperManager = new HelperManager();
	private AutoUpdater updater;

	public static synchronized AppComponent getInstance()
	{
		// One per Application: on a device that is once per process.
		if (instance == null || instance.application != MyContext.getContext())
		{
			instance = new AppComponent();
		}
		return instance;
	}

	public static AppComponent getServices()
	{
		return getInstance();
	}

	public static AppComponent getPrefs()
	{
		return getInstance();
	}

	public static AppComponent getRoot()
	{
		return getInstance();
	}

	public static AppComponent getComponent()
	{
		return getInstance();
	}

	public static AppComponent getMainState()
	{
		return getInstance();
	}

	public static AppComponent getStorage()
	{
		return getInstance();
	}

	public static AppSettings getSettings()
	{
		return AppSettings.getInstance();
	}

	public PermissionHelper getPermissionHelper()
	{
		return PermissionHelper.getInstance();
	}

	/** The permission wizard's state, as the antispam's screen reads it. */
	public PermissionWizard getPermissions()
	{
		return PermissionWizard.INSTANCE;
	}

	public License getLicense()
	{
		return license;
	}

	public License getLicenseManager()
	{
		return license;
	}

	public License getLicenseState()
	{
		return license;
	}

	public boolean isLicensed()
	{
		return license.isActive();
	}

	public RestartCounter getRestartCounter()
	{
		return RestartCounter.getInstance();
	}

	public HelperManager getHelperManager()
	{
		return helperManager;
	}

	public HelperManager getHelperRepository()
	{
		return helperManager;
	}

	public HelperManager getHelperDao()
	{
		return helperManager;
	}

	/** Whether the base update may start on its own; off while the main screen is in front. */
	public void setAutoUpdate(boolean enabled)
	{
		AppSettings.getInstance().setAutoUpdate(enabled);
	}

	/** The library shows its licence agreement until the user has accepted it. */
	public boolean isLibraryAvailable()
	{
		return !AppSettings.getInstance().isTermsAccepted();
	}

	// Scanning, threats and statistics.

	private Scanner scanner;
	private VirusBasesManager virusBasesManager;
	private final StatisticManager monitorStatistics = new StatisticManager(true);
	private final StatisticManager scannerStatistics = new StatisticManager(false);
	private final StatisticManager updaterStatistics = new StatisticManager(false);
	private static final ServiceComponent serviceComponent = new ServiceComponent();
	private static final ThreatComponent threatComponent = new ThreatComponent();
	private static final UiComponent uiComponent = new UiComponent();

	public synchronized Scanner getScanner()
	{
		if (scanner == null)
		{
			scanner = new Scanner();
		}
		return scanner;
	}

	/** A fresh file selection for the custom scan screen. */
	public CustomScanManager prepareCustomScan()
	{
		return getScanner().prepareCustomScan();
	}

	public synchronized VirusBasesManager getVirusBasesManager()
	{
		if (virusBasesManager == null)
		{
			virusBasesManager = new VirusBasesManager();
		}
		return virusBasesManager;
	}

	public static AppComponent getUpdateComponent()
	{
		return getInstance();
	}

	public synchronized AutoUpdater getUpdater()
	{
		if (updater == null)
		{
			updater = new AutoUpdater();
		}
		return updater;
	}

	public DatabaseRegistry getDatabaseFiles()
	{
		return new DatabaseRegistry();
	}

	/** The counts of the running (or last) on-demand scan. */
	public StatisticManager getMonitorStatistics()
	{
		return monitorStatistics;
	}

	public StatisticManager getStatistics()
	{
		return monitorStatistics;
	}

	public StatisticManager getScannerStatistics()
	{
		return scannerStatistics;
	}

	public StatisticManager getUpdaterStatistics()
	{
		return updaterStatistics;
	}

	public static ServiceComponent getServiceComponent()
	{
		return serviceComponent;
	}

	public static ThreatComponent getThreatStoreComponent()
	{
		return threatComponent;
	}

	public static ThreatComponent getFileRemoverComponent()
	{
		return threatComponent;
	}

	public static ThreatComponent getAppRemoverComponent()
	{
		return threatComponent;
	}

	public static ThreatComponent getTaskFactoryComponent()
	{
		return threatComponent;
	}

	/** The threat state that the threat notification follows. */
	public static ThreatComponent getStatus()
	{
		return threatComponent;
	}

	public static UiComponent getUi()
	{
		return uiComponent;
	}

	// Real-time protection: the monitor's parts, and the start of the protection.

	private static volatile boolean lowMemory;
	private final AlarmHelper alarmHelper = new AlarmHelper();
	private final Tracker tracker = new Tracker();
	private final LockerKillerTrigger lockerKillerTrigger = new LockerKillerTrigger();
	private final DeviceMonitor deviceMonitor = new DeviceMonitor();
	private final Scheduler scheduler = new Scheduler();
	private final ProtectionController protectionController = new ProtectionController();
	private final GuardController guardController = new GuardController();
	private final JobWorker jobWorker = new JobWorker();

	/** Starts the real-time monitor when it is switched on (ControlService calls this on its start). */
	public void init()
	{
		Context context = MyContext.getContext();
		if (getRestartCounter().isEnabled())
			context.startService(new Intent(context, MonitorService.class));
	}

	public static AppComponent getAlarmComponent()
	{
		return getInstance();
	}

	public static AppComponent getTrackingComponent()
	{
		return getInstance();
	}

	public static AppComponent getLockerComponent()
	{
		return getInstance();
	}

	public AlarmHelper getAlarmHelper()
	{
		return alarmHelper;
	}

	public Tracker getTracker()
	{
		return tracker;
	}

	public LockerKillerTrigger getLockerKillerTrigger()
	{
		return lockerKillerTrigger;
	}

	public DeviceMonitor getDeviceMonitor()
	{
		return deviceMonitor;
	}

	public Scheduler getScheduler()
	{
		return scheduler;
	}

	public ProtectionController getProtectionController()
	{
		return protectionController;
	}

	public GuardController getGuardController()
	{
		return guardController;
	}

	public JobWorker getJobWorker()
	{
		return jobWorker;
	}

	public NotificationFactory getNotificationFactory()
	{
		return serviceComponent.getNotificationFactory();
	}

	/** The statistics of the monitor's events. */
	public StatisticManager getStatisticsHelper()
	{
		return monitorStatistics;
	}

	/** Takes the monitor's notification away once it has left the foreground. */
	public Runnable getShutdownHelper()
	{
		return () -> ((NotificationManager) MyContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationIds.FOREGROUND);
	}

	public AppComponent getServiceState()
	{
		return this;
	}

	/** With no company managing the device, the user's own switch runs the monitor whatever a policy says. */
	public boolean isServiceEnabled()
	{
		return !CyroVikES.isEsMode();
	}

	public static void setLowMemory(boolean low)
	{
		lowMemory = low;
	}

	public static boolean isLowMemory()
	{
		return lowMemory;
	}

	public LocaleManager getLocaleManager()
	{
		return LocaleManager.INSTANCE;
	}

	public static AppComponent getController()
	{
		return getInstance();
	}

	public static AppComponent getAgentManager()
	{
		return getInstance();
	}

	/** The enterprise agent's state, kept with the settings. */
	public AppSettings getAgentState()
	{
		return AppSettings.getInstance();
	}

	public FeatureFlags getFeatureFlags()
	{
		return FeatureFlags.getInstance();
	}

	public ActivityTracker getActivityTracker()
	{
		return ActivityTracker.getInstance();
	}

	// The settings screens.

	private final SettingsNavigator navigator = new SettingsNavigator();
	private final SettingsPreferenceHandler preferenceHandler = new SettingsPreferenceHandler();

	public static AppComponent getAppComponent()
	{
		return getInstance();
	}

	public SettingsNavigator getNavigator()
	{
		return navigator;
	}

	public SettingsPreferenceHandler getPreferenceHandler()
	{
		return preferenceHandler;
	}

	/** The enterprise (ES) agent mode setting. */
	public AppSettings getEsSettings()
	{
		return AppSettings.getInstance();
	}

	private ESX509ExtendedTrustManager trustManager;

	/**
	 * The trust manager of the program's secure connections: made on first use and set as the
	 * default of every HttpsURLConnection, so that the user may trust a chain the system rejects.
	 */
	public synchronized ESX509ExtendedTrustManager getTrustManager()
	{
		if (trustManager == null)
		{
			trustManager = new ESX509ExtendedTrustManager();
			try
			{
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { trustManager }, null);
				HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			}
			catch (GeneralSecurityException e)
			{
				DebugLogger.log(e);
			}
		}
		return trustManager;
	}
}
