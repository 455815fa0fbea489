package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A yes/no question (title may be 0 for none). The answer goes to the listeners; cancelling
 * answers no. After a screen is recreated the caller sets its listener again.
 */
public class ConfirmDialog extends DialogFragment
{
	public interface Listener
	{
		void onDialogResult(boolean confirmed);
	}

	/** The answer with the dialog; implement either name. */
	public interface ConfirmListener
	{
		default void onConfirmed(ConfirmDialog dialog, boolean confirmed)
		{
			onConfirmResult(dialog, confirmed);
		}

		default void onConfirmResult(ConfirmDialog dialog, boolean confirmed)
		{
		}
	}

	private Listener listener;
	private ConfirmListener confirmListener;

	public static ConfirmDialog newInstance(int titleRes, int textRes)
	{
		return withArguments(new ConfirmDialog(), titleRes, textRes);
	}

	protected static <T extends ConfirmDialog> T withArguments(T dialog, int titleRes, int textRes)
	{
		Bundle args = new Bundle();
		args.putInt("title", titleRes);
		args.putInt("text", textRes);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void setListener(ConfirmListener listener)
	{
		this.confirmListener = listener;
	}

	public void setConfirmListener(ConfirmListener listener)
	{
		this.confirmListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
				.setMessage(requireArguments().getInt("text"))
				.setPositiveButton(android.R.string.ok, (d, which) -> deliver(true))
				.setNegativeButton(android.R.string.cancel, (d, which) -> deliver(false));
		int title = requireArguments().getInt("title");
		if (title != 0)
		{
			builder.setTitle(title);
		}
		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		deliver(false);
	}

	protected void deliver(boolean confirmed)
	{
		if (listener != null)
		{
			listener.onDialogResult(confirmed);
		}
		if (confirmListener != null)
		{
			confirmListener.onConfirmed(this, confirmed);
		}
	}
}
