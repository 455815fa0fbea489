package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to let the program screen calls (DialerRole) and opens the system's request; the
 * antispam can't block calls without it.
 */
public class DialerSettingsFragment extends DialogFragment
{
	public static DialerSettingsFragment newInstance(boolean cancelable)
	{
		return withArgs(new DialerSettingsFragment(), cancelable);
	}

	static <T extends DialogFragment> T withArgs(T fragment, boolean cancelable)
	{
		Bundle args = new Bundle();
		args.putBoolean("cancelable", cancelable);
		fragment.setArguments(args);
		return fragment;
	}

	public int getMessage()
	{
		return R.string.antispam_dialer_message;
	}

	public Intent getSettingsIntent()
	{
		return DialerRole.createRequestIntent(requireContext());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		setCancelable(requireArguments().getBoolean("cancelable"));
		return new AlertDialog.Builder(requireContext()).setTitle(R.string.antispam_title).setMessage(getMessage())
				.setPositiveButton(R.string.antispam_open_settings, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						startActivity(getSettingsIntent());
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
