package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;

/**
 * The background image behind a TV screen (leanback BackgroundManager).
 */
public final class ThemeHelper
{
	private final Activity activity;
	private final BackgroundManager manager;

	private ThemeHelper(Activity activity)
	{
		this.activity = activity;
		this.manager = BackgroundManager.getInstance(activity);
	}

	public static ThemeHelper from(Activity activity)
	{
		return new ThemeHelper(activity);
	}

	public void attach(Window window)
	{
		if (!manager.isAttached())
		{
			manager.attach(window);
		}
	}

	public void setBackground(int drawableRes)
	{
		manager.setDrawable(ContextCompat.getDrawable(activity, drawableRes));
	}
}
