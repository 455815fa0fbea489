package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialogs: dialog fragments by tag (PreferenceHelper.show), and plain message and action
 * dialogs for an activity or a fragment.
 */
public final class DialogHelper
{
	private DialogHelper()
	{
	}

	public static void show(DialogFragment dialog, FragmentManager manager, String tag)
	{
		PreferenceHelper.show(dialog, manager, tag);
	}

	public static final class ActivityDialogs
	{
		public static void showAction(android.app.Activity activity, int titleId, int contentId, View.OnClickListener listener)
		{
			action(activity, titleId, contentId, listener);
		}

		public static void showMessage(android.app.Activity activity, int contentId)
		{
			message(activity, contentId);
		}
	}

	public static final class FragmentDialogs
	{
		public static void showAction(Fragment fragment, int titleId, int contentId, View.OnClickListener listener)
		{
			action(fragment.requireContext(), titleId, contentId, listener);
		}

		public static void showMessage(Fragment fragment, int contentId)
		{
			message(fragment.requireContext(), contentId);
		}
	}

	/** Title, text, OK (calls the listener with the button) and Cancel. */
	private static void action(Context context, int titleId, int contentId, final View.OnClickListener listener)
	{
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(contentId)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.onClick(((AlertDialog) d).getButton(which)))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private static void message(Context context, int contentId)
	{
		new AlertDialog.Builder(context).setMessage(contentId).setPositiveButton(android.R.string.ok, null).show();
	}
}
