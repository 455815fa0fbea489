package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app as lists show it: its label, package and package file.
 */
public class AppInfo
{
	public final CharSequence label;
	public final String packageName;
	public final String sourceDir;

	public AppInfo(PackageManager pm, ApplicationInfo info)
	{
		label = info.loadLabel(pm);
		packageName = info.packageName;
		sourceDir = info.sourceDir;
	}
}
