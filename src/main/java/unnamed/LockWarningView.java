package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The warning over an app that the company's administrator has blocked: a window over the other
 * apps, added when the view is made (WindowManager.BadTokenException without the overlay
 * permission).
 */
public class LockWarningView extends TextView
{
	public LockWarningView(Context context)
	{
		super(context);
		setText(StringIds.LOCK_WARNING_OVERLAY);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xEE202020);
		setTextColor(0xFFFFFFFF);
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		context.getSystemService(WindowManager.class).addView(this, params);
	}
}
