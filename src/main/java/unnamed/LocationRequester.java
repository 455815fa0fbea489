package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The company's server asked where the device is: one position is requested, precise (1, GPS) or
 * coarse (0, network), and written to the program's log.
 */
public class LocationRequester implements LocationListener
{
	public LocationRequester(int mode)
	{
		LocationManager manager = (LocationManager) MyContext.getContext().getSystemService(Context.LOCATION_SERVICE);
		String provider = mode == 1 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try
		{
			manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
		}
		catch (RuntimeException e)
		{
			DebugLogger.log("No location from " + provider + ": " + e);
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{
		DebugLogger.log("Location " + location.getLatitude() + ", " + location.getLongitude() + " (" + location.getAccuracy() + " m)");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
