package unnamed;

import android.os.Build;

import com.cyrovik.AppConfig;
import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.license.License;

/**
 * What this edition offers and what the licence allows: the licence screens, the system monitor,
 * the Pro features, app lock, URL checks and the package monitor's checks of installs and
 * removals.
 */
public class FeatureFlags
{
	private static final FeatureFlags INSTANCE = new FeatureFlags();

	public static FeatureFlags getInstance()
	{
		return INSTANCE;
	}

	public boolean isLicensed()
	{
		return AppComponent.getInstance().getLicense().isActive();
	}

	/** Builds licensed by key show the licence screens in the settings. */
	public boolean isLicenseScreenEnabled()
	{
		return AppConfig.getInstance().getApplicationType() == ICyroVikLibApplication.CyroVikApplicationType.KEY_LICENSE;
	}

	/** The system monitor needs root-level file access, which newer systems give no app. */
	public boolean isSysMonSupported()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
	}

	public boolean isProEnabled()
	{
		return !ParentalConfig.isLiteVersion() && isLicensed();
	}

	/** App lock and the other licensed protections run only with a licence. */
	public boolean isEnabled()
	{
		return isLicensed();
	}

	public boolean isUrlCheckEnabled()
	{
		return isLicensed();
	}

	public boolean isInstallEnabled()
	{
		return isLicensed();
	}

	public boolean isRemoveEnabled()
	{
		return isLicensed();
	}

	/** The licence as the cloud checker identifies it: serial and state. */
	public String getLicenseInfo()
	{
		License license = AppComponent.getInstance().getLicense();
		return license.getSerial() + ";" + license.getLicenseState().name() + ";" + MyContext.getContext().getPackageName();
	}
}
