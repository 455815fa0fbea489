package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Texts of the failures that a started screen can meet.
 */
public final class TokenUtils
{
	private TokenUtils()
	{
	}

	public static String getErrorMessage()
	{
		return MyContext.getContext().getString(StringIds.error_message);
	}

	/** When no app on the device can open the screen asked for (e.g. the VPN consent). */
	public static String getActivityNotFoundMessage()
	{
		return MyContext.getContext().getString(StringIds.activity_not_found_message);
	}
}
