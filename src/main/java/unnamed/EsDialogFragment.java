package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message from the company's administrator: its title and text, its link (opened in the
 * browser) and OK, which tells the listener that the user read it. Message type 0 is
 * information, any other a warning.
 */
public class EsDialogFragment extends DialogFragment
{
	public interface OnAcknowledgedListener
	{
		void onAcknowledged();
	}

	private OnAcknowledgedListener listener;

	public static EsDialogFragment newInstance(String title, String message, String linkText, String linkUrl, int messageType)
	{
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("linkText", linkText);
		args.putString("linkUrl", linkUrl);
		args.putInt("messageType", messageType);
		EsDialogFragment dialog = new EsDialogFragment();
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnAcknowledgedListener(OnAcknowledgedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = requireArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
				.setTitle(args.getString("title"))
				.setMessage(args.getString("message"))
				.setIcon(args.getInt("messageType") == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.ok, (d, which) -> {
					if (listener != null)
					{
						listener.onAcknowledged();
					}
				});
		if (args.getString("linkUrl") != null)
		{
			builder.setNeutralButton(args.getString("linkText"), (d, which) ->
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("linkUrl")))));
		}
		setCancelable(false);
		return builder.create();
	}
}
