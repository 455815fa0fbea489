package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Whether a lock screen may offer the fingerprint: a sensor with an enrolled finger, the
 * permission, and the option not turned off in the settings.
 */
@SuppressWarnings("deprecation")
public final class FingerprintSupport
{
	public static boolean isSupported()
	{
		FingerprintManager manager = MyContext.getContext().getSystemService(FingerprintManager.class);
		return manager != null
				&& MyContext.getContext().checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
				&& manager.isHardwareDetected() && manager.hasEnrolledFingerprints()
				&& !LockSettingsManager.getInstance().isFingerprintDisabled();
	}
}
