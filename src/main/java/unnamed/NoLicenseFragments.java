package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Says that the company's server has no licence for this device; closing it closes its screen. */
public class NoLicenseFragments extends DialogFragment
{
	public static NoLicenseFragments newInstance()
	{
		return new NoLicenseFragments();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.es_no_license_title)
				.setMessage(R.string.es_no_license_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (getActivity() != null)
		{
			getActivity().finish();
		}
	}
}
