package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A system toast with the text.
 */
public final class PlainToast
{
	public static void show(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
