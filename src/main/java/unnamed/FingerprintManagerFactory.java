package unnamed;

import com.cyrovik.ui.parentalcontrol.block.PCBlockAppActivity;

public final class FingerprintManagerFactory
{
	public static PCFingerprintManager create(PCBlockAppActivity activity)
	{
		return new PCFingerprintManager(activity.fingerprintHelper);
	}

	public static void startFingerprint(PCBlockAppActivity activity)
	{
		activity.fingerprintManager.start();
	}
}
