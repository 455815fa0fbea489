package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Asks the system to uninstall the threat's package; the user confirms in the system dialog.
 */
public class DeleteAttempt extends ActiveTask
{
	public DeleteAttempt(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		super(model, threat);
	}

	public boolean run()
	{
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + threat.getPackageName()));
		MyContext.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}
}
