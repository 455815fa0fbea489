package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The arguments that a dialog shown over an activity starts with: the activity's theme, which the
 * dialog takes on.
 */
public class ArgumentsProvider
{
	public static final String THEME = "theme";

	private final Bundle bundle = new Bundle();

	private ArgumentsProvider(Activity activity)
	{
		try
		{
			bundle.putInt(THEME, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DebugLogger.log(e);
		}
	}

	public static ArgumentsProvider forActivity(Activity activity)
	{
		return new ArgumentsProvider(activity);
	}

	public Bundle getBundle()
	{
		return bundle;
	}
}
