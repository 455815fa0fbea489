package unnamed;

import android.app.Activity;

import com.cyrovik.ICyroVikLibApplication;

/**
 * Opens the licence screens of the application: the licence screen, where a subscription is
 * bought as well.
 */
public final class ScreenLauncher
{
	private ScreenLauncher()
	{
	}

	public static void openSubscription(Activity activity)
	{
		openLicenseScreen(activity);
	}

	public static void openLicenseScreen(Activity activity)
	{
		activity.startActivity(((ICyroVikLibApplication) activity.getApplication()).getLicenseActivityIntent(activity));
	}
}
