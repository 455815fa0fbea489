package unnamed;

import android.content.Context;

/**
 * What a demo-key request tells the licence server: which device and which program want it.
 */
public class LicenseRequest
{
	public final String deviceId;
	public final String packageName;

	public LicenseRequest(Context context)
	{
		deviceId = ParentalConfig.getDeviceId(context, false);
		packageName = context.getPackageName();
	}
}
