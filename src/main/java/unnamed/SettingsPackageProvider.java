package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.ui.permission.PermissionOnlyDialogsActivity;

/**
 * Says that a permission can now only be granted in the system settings and opens the
 * program's page there; the permission screen checks again when the user comes back. Cancel
 * closes the permission screen unanswered.
 */
public class SettingsPackageProvider extends DialogFragment
{
	public static SettingsPackageProvider create()
	{
		return newInstance(false);
	}

	static SettingsPackageProvider newInstance(boolean location)
	{
		Bundle args = new Bundle();
		args.putBoolean("location", location);
		SettingsPackageProvider dialog = new SettingsPackageProvider();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(requireContext())
				.setMessage(StringIds.permission_only_settings_text)
				.setPositiveButton(StringIds.permission_open_settings, (d, which) -> openSettings())
				.setNegativeButton(android.R.string.cancel, (d, which) -> close())
				.create();
	}

	private void openSettings()
	{
		Activity activity = requireActivity();
		if (activity instanceof PermissionOnlyDialogsActivity)
		{
			if (requireArguments().getBoolean("location"))
			{
				((PermissionOnlyDialogsActivity) activity).markSettingsPending();
			}
			else
			{
				((PermissionOnlyDialogsActivity) activity).resetSettingsPending();
			}
		}
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
	}

	private void close()
	{
		requireActivity().setResult(Activity.RESULT_CANCELED);
		requireActivity().finish();
	}
}
