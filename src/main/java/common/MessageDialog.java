package common;

import android.content.Context;
import android.widget.TextView;

/** A dialog whose message the screen changes while it shows. */
public class MessageDialog extends BaseAlertDialog
{
	public final TextView messageView = controller.messageView;

	public MessageDialog(Context context)
	{
		super(context);
	}
}
