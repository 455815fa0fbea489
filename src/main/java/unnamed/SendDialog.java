package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.activities.VirusSendToCyroVikActivity;

/**
 * Offers to send a file to the lab for analysis; OK starts the upload (VirusSendToCyroVikActivity).
 */
public class SendDialog extends DialogFragment
{
	public static SendDialog newInstance(String path, String suggestRiskManual)
	{
		SendDialog dialog = new SendDialog();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putString("note", suggestRiskManual);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final String path = requireArguments().getString("path");
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.send_dialog_title)
				.setMessage(requireArguments().getString("note"))
				.setPositiveButton(android.R.string.ok, (d, which) ->
						startActivity(new Intent(requireContext(), VirusSendToCyroVikActivity.class).putExtra("FileName", path)))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
