package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this application (its permissions and notifications) from the
 * general settings.
 */
public class ActivityHelper
{
	private static final ActivityHelper INSTANCE = new ActivityHelper();

	public static ActivityHelper instance()
	{
		return INSTANCE;
	}

	public void launch(Activity activity)
	{
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
	}
}
