package unnamed;

import android.os.Bundle;

/**
 * A URL to check, and the browser it was seen in, as UrlCheckerService gets them (message 1354).
 */
public class UrlCheckRequest
{
	public static final String KEY_URL = "url";
	public static final String KEY_PACKAGE = "packageName";

	public final String url;
	public final String packageName;

	public UrlCheckRequest(Bundle data)
	{
		url = data.getString(KEY_URL);
		packageName = data.getString(KEY_PACKAGE);
	}

	public static Bundle toBundle(String url, String packageName)
	{
		Bundle data = new Bundle();
		data.putString(KEY_URL, url);
		data.putString(KEY_PACKAGE, packageName);
		return data;
	}
}
