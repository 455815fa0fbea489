package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours, theme colours and permission state by id (the colour part is ColorUtils').
 */
public class ResourceUtil extends ColorUtils
{
	public static int getThemeColor(Context context, int attr)
	{
		return resolveColor(context, attr);
	}

	public static int checkSelfPermission(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
