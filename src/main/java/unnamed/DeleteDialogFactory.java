package unnamed;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The start-up question when another edition of the program is installed: remove it (yes) or
 * leave the program (no).
 */
public final class DeleteDialogFactory
{
	private DeleteDialogFactory()
	{
	}

	public static DialogFragment createDeleteDialog(String pkg, int requestCode)
	{
		Context context = MyContext.getContext();
		return ResetDialogFragment.newDeleteQuestion(context.getString(StringIds.delete_dialog_title), context.getString(StringIds.delete_dialog_message, pkg),
				context.getString(StringIds.delete_dialog_remove), context.getString(StringIds.license_dialog_exit), pkg, requestCode);
	}
}
