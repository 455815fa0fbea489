package unnamed;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The access that the problem screens ask the user to give in the system settings. */
public final class PolicyChecks
{
	private PolicyChecks()
	{
	}

	/** The program may read the location (to send it to the owner of a lost device). */
	public static boolean isLocationPolicyGranted()
	{
		return PermissionHelper.isGranted(MyContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** The program may change the do-not-disturb mode (to sound the alarm on a lost device). */
	public static boolean isNotificationPolicyGranted()
	{
		return MyContext.getContext().getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
	}
}
