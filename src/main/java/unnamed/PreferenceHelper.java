package unnamed;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Shows dialogs and panels by tag, once at a time, and remembers the one-time dialogs that were
 * shown.
 */
public final class PreferenceHelper
{
	private static final String PREFS = "shown_dialogs";

	private PreferenceHelper()
	{
	}

	/**
	 * Shows the dialog (or adds the fragment) under the tag unless one with that tag is already
	 * there. Also after the state was saved: the dialog then simply comes back with the screen.
	 */
	public static void show(Fragment fragment, FragmentManager manager, String tag)
	{
		if (manager.findFragmentByTag(tag) != null)
		{
			return;
		}
		if (fragment instanceof DialogFragment)
		{
			manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
		}
		else
		{
			manager.beginTransaction().replace(ScanLayoutIds.fragment_container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
		}
	}

	/** As show, and notes the tag as shown for isDialogShown. */
	public static void showDialog(DialogFragment dialog, FragmentManager manager, String tag)
	{
		show(dialog, manager, tag);
		prefs().edit().putBoolean(tag, true).apply();
	}

	public static void showFragment(Fragment fragment, FragmentManager manager, String tag)
	{
		show(fragment, manager, tag);
	}

	public static void trackFragment(DialogFragment dialog, FragmentManager manager, String tag)
	{
		show(dialog, manager, tag);
	}

	/** True once a dialog with the tag was shown through showDialog. */
	public static boolean isDialogShown(String tag)
	{
		return prefs().getBoolean(tag, false);
	}

	private static android.content.SharedPreferences prefs()
	{
		return MyContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
