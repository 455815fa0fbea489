package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.List;

/**
 * True when the threat's package may be removed: it is no active device administrator, which the
 * system would not let go.
 */
public class ProtectionCheck extends ActiveTask
{
	public ProtectionCheck(VirusRemoveViewModel model, ThreatInfoWrapper threat)
	{
		super(model, threat);
	}

	public boolean check()
	{
		DevicePolicyManager dpm = (DevicePolicyManager) MyContext.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> admins = dpm.getActiveAdmins();
		if (admins != null)
			for (ComponentName admin : admins)
				if (admin.getPackageName().equals(threat.getPackageName()))
					return false;
		return true;
	}
}
