package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short notices on a screen (called as MessageHelper.Companion.show).
 */
public final class MessageHelper
{
	public static final MessageHelper Companion = new MessageHelper();

	private MessageHelper()
	{
	}

	public void show(Activity activity, int textRes)
	{
		Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show();
	}
}
