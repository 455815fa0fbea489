package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Asks whether to save the settings to the backup file, and saves them on yes; with
 * showPath the question and the answer name the file.
 */
public class ExportDialogFragment extends DialogFragment
{
	public static ExportDialogFragment newInstance(boolean showPath)
	{
		Bundle args = new Bundle();
		args.putBoolean("showPath", showPath);
		ExportDialogFragment dialog = new ExportDialogFragment();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		File file = SettingsBackup.getDefaultFile(getActivity());
		String where = getArguments().getBoolean("showPath") ? file.getPath() : "";
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.settings_export)
				.setMessage(getString(R.string.settings_export_question, where))
				.setPositiveButton(android.R.string.ok, (d, which) -> export(file, where))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	private void export(File file, String where)
	{
		try
		{
			SettingsBackup.write(getActivity(), file);
			Toast.makeText(getActivity(), getString(R.string.settings_export_done, where), Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			Toast.makeText(getActivity(), R.string.settings_backup_error, Toast.LENGTH_LONG).show();
		}
	}
}
