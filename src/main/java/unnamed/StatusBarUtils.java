package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar colour of a window.
 */
public final class StatusBarUtils
{
	public static void applyStatusBarColor(Window window, int color)
	{
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}
}
