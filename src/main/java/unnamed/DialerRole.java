package unnamed;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The role that lets the program screen calls (CallService): the call-screening role from
 * Android 10, before that the default dialer's.
 */
public final class DialerRole
{
	private DialerRole()
	{
	}

	/** True while the role is left with the system's default holder, that is, the program doesn't hold it. */
	public static boolean isDefault()
	{
		Context context = MyContext.getContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			RoleManager roles = context.getSystemService(RoleManager.class);
			return roles.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING) && !roles.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
		}
		return !context.getPackageName().equals(context.getSystemService(TelecomManager.class).getDefaultDialerPackage());
	}

	/** The system's request for the role. */
	public static android.content.Intent createRequestIntent(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			return context.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
		return new android.content.Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
	}
}
