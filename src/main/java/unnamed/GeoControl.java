package unnamed;

import com.cyrovik.antitheft.service.LocationService;

/** The antitheft's location sending is running. */
public final class GeoControl
{
	private GeoControl()
	{
	}

	public static boolean isActive()
	{
		return ServiceUtils.isServiceRunning(LocationService.class);
	}
}
