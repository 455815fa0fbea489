package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper
{
	public static ActivityOptions create()
	{
		return ActivityOptions.makeBasic();
	}
}
