package unnamed;

import com.cyrovik.receivers.PkgInstallReceiver;

/**
 * A package broadcast (action, package name) that PkgInstallReceiver handles in the background.
 */
public class PackageEvent implements Runnable
{
	private final String action;
	private final String packageName;

	public PackageEvent(String action, String packageName)
	{
		this.action = action;
		this.packageName = packageName;
	}

	@Override
	public void run()
	{
		PkgInstallReceiver.onPackageEvent(action, packageName);
	}
}
