package unnamed;

import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/** What the device has. */
public final class DeviceCapabilities
{
	private DeviceCapabilities()
	{
	}

	public static boolean hasTelephony()
	{
		return MyContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
}
