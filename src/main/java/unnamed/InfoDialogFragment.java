package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/** A message with an OK button; the listener hears when it is closed. */
public class InfoDialogFragment extends DialogFragment
{
	public interface OnDismissListener
	{
		void onDismiss();
	}

	private OnDismissListener listener;

	public static InfoDialogFragment newInstance(String title, String message)
	{
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		InfoDialogFragment dialog = new InfoDialogFragment();
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnDismissListener(OnDismissListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setMessage(getArguments().getString("message"))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (listener != null)
		{
			listener.onDismiss();
		}
	}
}
