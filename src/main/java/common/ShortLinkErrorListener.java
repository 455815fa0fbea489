package common;

import android.app.Activity;
import android.content.DialogInterface;

/** OK on the short link's error closes its screen. */
public class ShortLinkErrorListener implements DialogInterface.OnClickListener
{
	private final Activity activity;

	public ShortLinkErrorListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
