package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;

public final class ActivityBoundsHelper
{
	public static void applyBounds(ActivityOptions options, Rect bounds)
	{
		options.setLaunchBounds(bounds);
	}
}
