package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialogs that show a text under a title, with OK.
 */
public final class ConfirmDialogFactory
{
	public static DialogFragment create(int titleRes, String message)
	{
		Bundle args = new Bundle();
		args.putInt("title", titleRes);
		args.putString("message", message);
		MessageDialog dialog = new MessageDialog();
		dialog.setArguments(args);
		return dialog;
	}

	public static class MessageDialog extends DialogFragment
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			return new AlertDialog.Builder(requireContext())
					.setTitle(requireArguments().getInt("title"))
					.setMessage(requireArguments().getString("message"))
					.setPositiveButton(android.R.string.ok, null)
					.create();
		}
	}
}
