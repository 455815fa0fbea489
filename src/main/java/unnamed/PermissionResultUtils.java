package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Reading the answers of a permission request. */
public final class PermissionResultUtils
{
	private PermissionResultUtils()
	{
	}

	/** A location permission is among the refused ones. */
	public static boolean isLocationDenied(String[] permissions, int[] grantResults)
	{
		for (int i = 0; permissions != null && i < permissions.length; i++)
		{
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED && (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
					|| Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]) || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i])))
			{
				return true;
			}
		}
		return false;
	}

	/** The answers as they stand now, for permissions that no dialog was shown for. */
	public static int[] getGrantResults(Context context, String[] permissions)
	{
		int[] results = new int[permissions == null ? 0 : permissions.length];
		for (int i = 0; i < results.length; i++)
		{
			results[i] = PermissionHelper.isGranted(context, permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		return results;
	}
}
