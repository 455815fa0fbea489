package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

/** The TV dialog host's firewall message (type 3); the extras "title" and "message" replace its texts. */
public final class FirewallDialogFragments
{
	private FirewallDialogFragments()
	{
	}

	public static Fragment newInstance(Bundle args)
	{
		android.content.Context context = MyContext.getContext();
		return MessageDialog.newInstance(args, args.getString("title", context.getString(R.string.fw_settings)), args.getString("message"),
				context.getString(android.R.string.ok), null);
	}
}
