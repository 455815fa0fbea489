package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.cyrovik.antivirus.lib.threats.ThreatWindowService;
import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;
import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Asks the system to uninstall the threat's package; the user confirms in the system dialog,
 * under ThreatWindowService's warning strip.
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
		// the warning strip over the system dialog while the package is there
		Intent overlay = new Intent(MyContext.getContext(), ThreatWindowService.class)
				.putExtra("packageName", threat.getPackageName()).putExtra("parent", ThreatsActivity.class);
		MyContext.getContext().startService(overlay);
		return true;
	}
}
