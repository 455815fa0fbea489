/*
 * Hosts one of two dialogs, chosen by the "dial" extra: 5 shows a delete dialog for the "pkg"
 * package, and 3 shows the license dialog. Any other value, or a missing or empty package,
 * finishes the activity right away. The static start methods launch it for a result.
 * onDialogResult turns the dialog's answer into RESULT_OK or RESULT_CANCELED and closes the
 * activity, so the caller receives the answer under its own request code.
 */
package com.cyrovik.ui.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import unnamed.PreferenceHelper;
import unnamed.LayoutIds;
import unnamed.DeleteDialogFactory;
import unnamed.BaseDialogActivity;
import unnamed.LicenseDialogFactory;
import unnamed.DialogResultListener;

public class SupportTvActivity extends BaseDialogActivity implements DialogResultListener
{
	public static void startWithPackage(Activity activity, String pkg, int requestCode)
	{
		Intent deleteIntent = new Intent(activity, SupportTvActivity.class);
		deleteIntent.putExtra("dial", 5);
		deleteIntent.putExtra("pkg", pkg);
		activity.startActivityForResult(deleteIntent, requestCode);
	}

	public static void startWithLicense(Activity activity, int requestCode)
	{
		Intent intent = new Intent(activity, SupportTvActivity.class);
		intent.putExtra("dial", 3);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.supportLayout);
		Intent intent = getIntent();
		// A missing extra reads as 0 and falls to the default branch.
		switch (intent.getIntExtra("dial", 0))
		{
			case 5:
			{
				showDeleteDialog();
				break;
			}
			case 3:
			{
				showLicenseDialog();
				break;
			}
			default:
			{
				finish();
				break;
			}
		}
	}

	public final void showLicenseDialog()
	{
		PreferenceHelper.show(LicenseDialogFactory.createLicenseDialog(), getSupportFragmentManager(), "license_dialog");
	}

	public final void showDeleteDialog()
	{
		Intent intent = getIntent();
		String pkg = intent.getStringExtra("pkg");
		if (TextUtils.isEmpty(pkg))
		{
			finish();
			return;
		}

		// The tags let the fragment manager tell the two dialogs apart.
		PreferenceHelper.show(DeleteDialogFactory.createDeleteDialog(pkg, 425), getSupportFragmentManager(), "delete_dialog");
	}

	@Override
	public void onDialogResult(Fragment dialog, boolean result)
	{
		// An accept becomes RESULT_OK and a decline becomes RESULT_CANCELED, which is the pair of
		// values the caller's onActivityResult tests.
		setResult(result ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
