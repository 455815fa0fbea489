package unnamed;

import android.content.UriPermission;
import android.net.Uri;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The storage folder that the user let the program write (QuarantineDetailsActivity asks for it),
 * or null.
 */
public class QuarantineUriTask extends ActiveTask
{
	public QuarantineUriTask(VirusRemoveViewModel model)
	{
		super(model, null);
	}

	public Uri run()
	{
		for (UriPermission permission : MyContext.getContext().getContentResolver().getPersistedUriPermissions())
			if (permission.isWritePermission())
				return permission.getUri();
		return null;
	}
}
