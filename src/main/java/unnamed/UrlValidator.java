package unnamed;

import android.util.Patterns;

public final class UrlValidator
{
	/** A host name with at least two labels, or an IP address. */
	public static boolean isValid(String host)
	{
		return host.indexOf('.') > 0 && Patterns.DOMAIN_NAME.matcher(host).matches();
	}
}
