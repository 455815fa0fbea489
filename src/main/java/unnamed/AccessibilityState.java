package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The program's accessibility service (app lock, URL checks), the user's authorisation of
 * protected screens with the device's own lock, and the erasing of a stolen device.
 */
public final class AccessibilityState
{
	private AccessibilityState()
	{
	}

	/** Whether the user has turned on the program's accessibility service. */
	public static boolean isEnabled()
	{
		Context context = MyContext.getContext();
		String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		return services != null && services.contains(context.getPackageName() + "/");
	}

	/**
	 * Asks the user to confirm with the device's screen lock (result to requestCode); false when the
	 * device has no screen lock, so there is nothing to ask.
	 */
	public static boolean requestAuthorization(Activity activity, int requestCode)
	{
		KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
		Intent intent = keyguard.createConfirmDeviceCredentialIntent(null, null);
		if (intent == null)
		{
			return false;
		}
		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	/**
	 * Erases the device after too many wrong passwords on the lock screen (the program must be a
	 * device administrator); the reason, if any, is shown to the user.
	 */
	public static void resetCode(Context context, String reason)
	{
		DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
		try
		{
			if (reason != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				dpm.wipeData(0, reason);
			}
			else
			{
				dpm.wipeData(0);
			}
		}
		catch (SecurityException e)
		{
			DebugLogger.log(e);
		}
	}
}
