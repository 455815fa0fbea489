package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The TV dialog host's information (type 8); the extras "title" and "message" replace its texts. */
public final class InfoDialogFragments
{
	private InfoDialogFragments()
	{
	}

	public static Fragment newInstance(Bundle args)
	{
		android.content.Context context = MyContext.getContext();
		return MessageDialog.newInstance(args, args.getString("title", context.getString(R.string.dialog_info)), args.getString("message"),
				context.getString(android.R.string.ok), null);
	}
}
