package common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a dialog of the older dialog framework: icon and title, an extra view (such as a
 * progress), the message and the buttons; a button tells its listener and closes the dialog.
 */
public class DialogController
{
	private final Dialog dialog;
	private final SparseArray<CharSequence> buttonTexts = new SparseArray<>();
	private final SparseArray<DialogInterface.OnClickListener> buttonListeners = new SparseArray<>();
	public int icon;
	public CharSequence title;
	public CharSequence message;
	public final TextView messageView;

	public DialogController(Dialog dialog)
	{
		this.dialog = dialog;
		messageView = new TextView(dialog.getContext());
	}

	/** The button DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL (the message is not used). */
	public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message message)
	{
		buttonTexts.put(which, text);
		buttonListeners.put(which, listener);
	}

	public void install(View extra)
	{
		LinearLayout layout = new LinearLayout(dialog.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * dialog.getContext().getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		if (title != null)
		{
			TextView titleView = new TextView(dialog.getContext());
			titleView.setText(title);
			titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			titleView.setCompoundDrawablePadding(padding / 2);
			layout.addView(titleView);
		}
		if (extra != null)
		{
			layout.addView(extra);
		}
		messageView.setText(message);
		layout.addView(messageView);
		for (int i = 0; i < buttonTexts.size(); i++)
		{
			int which = buttonTexts.keyAt(i);
			Button button = new Button(dialog.getContext());
			button.setText(buttonTexts.valueAt(i));
			button.setOnClickListener(v -> {
				if (buttonListeners.get(which) != null)
				{
					buttonListeners.get(which).onClick(dialog, which);
				}
				dialog.dismiss();
			});
			layout.addView(button);
		}
		dialog.setContentView(layout);
	}
}
