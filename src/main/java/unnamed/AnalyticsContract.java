package unnamed;

import android.net.Uri;

/**
 * The statistics provider's table "analytics_data": one row an event (info1..info3, date, text1,
 * text2, path).
 */
public final class AnalyticsContract
{
	private static String authority;

	public static void setAuthority(String value)
	{
		authority = value;
	}

	public static Uri getContentUri()
	{
		return Uri.parse("content://" + authority + "/analytics_data");
	}
}
