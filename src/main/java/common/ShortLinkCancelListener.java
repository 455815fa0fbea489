package common;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancel on the short link's progress stops the request and leaves (the screen is a ShortLinkListener). */
public class ShortLinkCancelListener implements DialogInterface.OnClickListener
{
	private final Activity activity;

	public ShortLinkCancelListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((ShortLinkListener) activity).cancelAndExit();
	}
}
