package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The page of the antitheft server where the account's owner gets a reset code.
 */
public class AddressFormatter
{
	public static String format(Context context, String serverAddress, String email)
	{
		return serverAddress + "/reset_code?account=" + Uri.encode(email);
	}
}
