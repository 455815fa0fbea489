package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the program may draw over other apps.
 */
public final class OverlayUtils
{
	private OverlayUtils()
	{
	}

	public static boolean canDrawOverlays(Context context)
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}
}
