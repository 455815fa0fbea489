package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes the user on from a lock screen into the app it was shown over.
 */
public class AppNavigator
{
	public void navigate(Activity activity, String packageName, boolean newTask)
	{
		Intent intent = PackageUtils.getLaunchIntent(packageName);
		if (intent == null)
			return;
		if (newTask)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
