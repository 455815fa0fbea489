package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils
{
	public static Toast makeText(Context context, String text, int duration)
	{
		return Toast.makeText(context, text, duration);
	}
}
