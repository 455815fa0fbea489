package unnamed;

import com.cyrovik.antivirus.lib.scanner.CustomScanManager;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.license.KeyLicense;
import com.cyrovik.license.License;
import com.cyrovik.providers.StatisticManager;

/**
 * The program's service locator: hands out the objects that hold its state (settings, licence,
 * permissions, tips, restart counter, ...). Created once per process. Its sections
 * (getServices, getPrefs, getRoot, getComponent, getMainState, getStorage) answer from this one
 * object.
 */
public class AppComponent
{
	private static AppComponent instance;

	private final License license = new KeyLicense(MyContext.getContext());
	private final HelperManager helperManager = new HelperManager();

	public static synchronized AppComponent getInstance()
	{
		if (instance == null)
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

	public PermissionHelper getPermissions()
	{
		return PermissionHelper.getInstance();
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

	// Scanning, threats and statistics (issue 4).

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
}
