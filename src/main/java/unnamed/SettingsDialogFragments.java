package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The TV dialog host's settings message (type 4); the extras "title" and "message" replace its texts. */
public final class SettingsDialogFragments
{
	private SettingsDialogFragments()
	{
	}

	public static Fragment newInstance(Bundle args)
	{
		android.content.Context context = MyContext.getContext();
		return MessageDialog.newInstance(args, args.getString("title", context.getString(R.string.act_settings_title)), args.getString("message"),
				context.getString(android.R.string.ok), null);
	}
}
