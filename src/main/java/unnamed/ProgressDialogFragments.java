package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The TV dialog host's progress screen (type 1): a message without buttons; the extras "title" and "message" replace its texts. */
public final class ProgressDialogFragments
{
	private ProgressDialogFragments()
	{
	}

	public static Fragment newInstance(Bundle args)
	{
		android.content.Context context = MyContext.getContext();
		return MessageDialog.newInstance(args, args.getString("title", context.getString(R.string.dialog_progress)), args.getString("message"),
				null, null);
	}
}
