package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

/**
 * Questions about installed packages.
 */
public final class PackageUtils
{
	private PackageUtils()
	{
	}

	/** The installed package, or null. */
	public static PackageInfo resolvePackage(Context context, String packageName)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public static boolean isInstalled(String packageName)
	{
		return resolvePackage(MyContext.getContext(), packageName) != null;
	}

	public static boolean isSystemPackage(String packageName)
	{
		PackageInfo info = resolvePackage(MyContext.getContext(), packageName);
		return info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static Intent createUninstallIntent(String packageName)
	{
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
	}

	public static Intent getLaunchIntent(String packageName)
	{
		return MyContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * An active device administrator cannot be uninstalled until it is turned off, which the
	 * accessibility service does on the user's behalf.
	 */
	public static boolean requiresAccessibility(String packageName)
	{
		DevicePolicyManager dpm = (DevicePolicyManager) MyContext.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> admins = dpm != null ? dpm.getActiveAdmins() : null;
		if (admins != null)
		{
			for (ComponentName admin : admins)
			{
				if (admin.getPackageName().equals(packageName))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The system settings and the package installer: through them a locked app could be removed. */
	public static boolean isProtected(String packageName)
	{
		return packageName != null && (packageName.equals(handlerOf(new Intent(Settings.ACTION_SETTINGS)))
				|| packageName.equals(handlerOf(createUninstallIntent(packageName))));
	}

	/** Packages the app lock never stops: the system itself, the system UI and the home screen. */
	public static boolean isIgnoredPackage(String packageName)
	{
		return packageName == null || packageName.isEmpty() || "android".equals(packageName) || "com.android.systemui".equals(packageName)
				|| packageName.equals(handlerOf(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)));
	}

	private static String handlerOf(Intent intent)
	{
		ResolveInfo info = MyContext.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
	}
}
