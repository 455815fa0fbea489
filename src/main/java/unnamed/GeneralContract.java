package unnamed;

import android.net.Uri;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.MainProvider;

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
		// the provider sets the authority when it starts; before that it is the package's one
		return Uri.parse("content://" + (authority != null ? authority : MainProvider.getStatisticsAuthority(MyContext.getContext())) + "/general");
	}
}
