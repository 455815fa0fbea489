package common;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** The short link is being asked for: a progress and the message; Back cancels the request. */
public class ShortLinkProgressDialog extends MessageDialog
{
	public ShortLinkProgressDialog(Context context, ShortLinkListener listener, int icon, String title, String message)
	{
		super(context);
		controller.icon = icon;
		controller.title = title;
		controller.message = message;
		setOnCancelListener(dialog -> listener.cancelAndExit());
	}

	@Override
	protected View createExtraView()
	{
		return new ProgressBar(getContext());
	}
}
