package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to let the program reach a folder; OK hands the folder to the screen's Listener.
 */
public class GrantAccessDialog extends DialogFragment
{
	public interface Listener
	{
		void onItemChanged(String selectedItem);
	}

	public static GrantAccessDialog newInstance(String path)
	{
		GrantAccessDialog dialog = new GrantAccessDialog();
		Bundle args = new Bundle();
		args.putString("path", path);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final String path = requireArguments().getString("path");
		return new AlertDialog.Builder(requireContext())
				.setMessage(getString(R.string.grant_access_message, path))
				.setPositiveButton(android.R.string.ok, (d, which) -> ((Listener) requireActivity()).onItemChanged(path))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
