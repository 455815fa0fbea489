package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the program's colours (the plain one is the system's).
 */
public class CustomToast extends Toast
{
	public CustomToast(Context context)
	{
		super(context);
	}

	public static void show(Context context, String text)
	{
		TextView view = new TextView(context);
		int pad = (int) DensityUtil.dpToPx(12, context);
		view.setPadding(pad, pad, pad, pad);
		view.setBackgroundColor(ColorUtils.getColor(context, ColorRes.toast_background));
		view.setTextColor(ColorUtils.getColor(context, ColorRes.toast_text));
		view.setText(text);
		CustomToast toast = new CustomToast(context.getApplicationContext());
		toast.setView(view);
		toast.setDuration(LENGTH_LONG);
		toast.show();
	}
}
