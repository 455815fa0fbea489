package unnamed;

import android.os.Bundle;

/**
 * An error's text, with OK.
 */
public class ErrorDialog extends ConfirmDialogFactory.MessageDialog
{
	public static ErrorDialog newInstance(String text)
	{
		ErrorDialog dialog = new ErrorDialog();
		Bundle args = new Bundle();
		args.putInt("title", R.string.error_dialog_title);
		args.putString("message", text);
		dialog.setArguments(args);
		return dialog;
	}
}
