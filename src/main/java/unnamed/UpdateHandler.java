package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an update of the virus databases (the program's AutoUpdateService).
 */
public class UpdateHandler
{
	public static final String UPDATE_SERVICE = "com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateService";

	public void requestUpdate(Activity activity)
	{
		activity.startService(new Intent().setClassName(activity, UPDATE_SERVICE));
	}
}
