package unnamed;

import android.os.Bundle;

/**
 * The names of the several threats that one file holds, with OK.
 */
public class MultipleThreatInfoDialog extends ConfirmDialogFactory.MessageDialog
{
	public static MultipleThreatInfoDialog newInstance(String text)
	{
		MultipleThreatInfoDialog dialog = new MultipleThreatInfoDialog();
		Bundle args = new Bundle();
		args.putInt("title", R.string.multiple_threats_title);
		args.putString("message", text);
		dialog.setArguments(args);
		return dialog;
	}
}
