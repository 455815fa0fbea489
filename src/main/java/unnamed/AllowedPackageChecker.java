package unnamed;

import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Whether the user keeps a package although the scanner detected it (ParentalConfig's allowed
 * packages).
 */
public class AllowedPackageChecker
{
	public boolean isAllowed(String packageName)
	{
		try
		{
			return ParentalConfig.isFalseDetectPackage(MyContext.getContext().getPackageManager().getApplicationInfo(packageName, 0));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
