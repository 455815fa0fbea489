package unnamed;

import android.view.Window;

public final class WindowUtils
{
	public static void setStatusBarColor(Window window, int color)
	{
		window.setStatusBarColor(color);
	}
}
