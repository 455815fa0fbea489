package unnamed;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The start-up question when there is no active licence: go on (yes) or leave the program (no).
 */
public final class LicenseDialogFactory
{
	private LicenseDialogFactory()
	{
	}

	public static DialogFragment createLicenseDialog()
	{
		Context context = MyContext.getContext();
		return ResetDialogFragment.newQuestion(context.getString(StringIds.license_dialog_title), context.getString(StringIds.license_dialog_message),
				context.getString(StringIds.license_dialog_continue), context.getString(StringIds.license_dialog_exit));
	}
}
