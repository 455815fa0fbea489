package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.license.KeyLicense;
import com.cyrovik.license.License;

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
}
