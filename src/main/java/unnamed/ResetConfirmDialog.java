package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Asks whether to reset all settings to their defaults, and does it on yes (a settings-page dialog). */
public class ResetConfirmDialog extends DialogFragment
{
	public static ResetConfirmDialog newInstance()
	{
		return new ResetConfirmDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.settings_reset_title)
				.setMessage(R.string.settings_reset_question)
				.setPositiveButton(android.R.string.ok, (d, which) -> RestartCounter.getPrefs(getActivity()).edit().clear().apply())
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
