package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages, as the threat, notification and package-install code asks about them.
 */
public final class MonitoredPackages
{
	public static List<ApplicationInfo> getInstalledApps()
	{
		return MyContext.getContext().getPackageManager().getInstalledApplications(0);
	}

	public static String[] getPackages()
	{
		List<String> names = new ArrayList<>();
		for (ApplicationInfo info : getInstalledApps())
			names.add(info.packageName);
		return names.toArray(new String[0]);
	}

	public static String[] getSystemPackages()
	{
		List<String> names = new ArrayList<>();
		for (ApplicationInfo info : getInstalledApps())
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				names.add(info.packageName);
		return names.toArray(new String[0]);
	}

	private static ApplicationInfo find(String packageName)
	{
		if (packageName == null || packageName.isEmpty())
			return null;
		try
		{
			return MyContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static boolean isInstalled(String packageName)
	{
		return find(packageName) != null;
	}

	/** Installed, and not this program itself. */
	public static boolean isMonitored(String packageName)
	{
		return isInstalled(packageName) && !packageName.equals(MyContext.getContext().getPackageName());
	}

	/** A system package that carries an installed update, which can be taken off again. */
	public static boolean isTracked(String packageName)
	{
		ApplicationInfo info = find(packageName);
		return info != null && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}
}
