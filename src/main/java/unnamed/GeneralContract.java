package unnamed;

import android.net.Uri;

/**
 * The statistics provider's table "general": one row of totals (FilesChecked, ThreatFound,
 * ThreatHealed).
 */
public final class GeneralContract
{
	private static String authority;

	public static void setAuthority(String value)
	{
		authority = value;
	}

	public static Uri getContentUri()
	{
		return Uri.parse("content://" + authority + "/general");
	}
}
