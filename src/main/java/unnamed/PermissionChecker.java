package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Whether the system still lets the program explain and ask for a denied permission.
 */
public final class PermissionChecker
{
	private PermissionChecker()
	{
	}

	public static boolean shouldShowRationale(Activity activity, String permission)
	{
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public static boolean canAskAgain(Activity activity, String permission)
	{
		return shouldShowRationale(activity, permission);
	}
}
