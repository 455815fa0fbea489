package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The monitor's check of a newly installed app: while protection is active, the app's package
 * file is checked by the engine in the background. A threat is reported as a scan reports it:
 * into the threat list, with a toast and a notification.
 */
public class PackageHandler
{
	public void handlePackageChange(final String packageName)
	{
		if (!AppComponent.getRoot().getProtectionController().isActive())
			return;
		BackgroundExecutor.execute(() -> {
			try
			{
				ApplicationInfo app = MyContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
				AppComponent.getInstance().getScanner().checkFile(app.sourceDir);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				DebugLogger.log("Package gone before its check: " + packageName);
			}
		});
	}
}
