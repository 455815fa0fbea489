package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The TV dialog host's permission question (type 2); the extras "title" and "message" replace its texts. */
public final class PermissionDialogFragments
{
	private PermissionDialogFragments()
	{
	}

	public static Fragment newInstance(Bundle args)
	{
		android.content.Context context = MyContext.getContext();
		return MessageDialog.newInstance(args, args.getString("title", context.getString(R.string.permission_title)), args.getString("message"),
				context.getString(StringIds.permission_allow), context.getString(android.R.string.cancel));
	}
}
