package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Sends the device's last known location to a phone contact by SMS.
 */
public class LocationSmsSender
{
    public static void sendLocation(String phoneNumber)
    {
        String text = getLocationText(MyContext.getContext());
        DebugLogger.log("LocationSmsSender: " + phoneNumber + " " + text);
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, text, null, null);
    }

    /** "geo:latitude,longitude" of the freshest fix of any provider, or the "no location" text. */
    @SuppressLint("MissingPermission")
    public static String getLocationText(Context context)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try
        {
            for (String provider : manager.getProviders(true))
            {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        }
        catch (SecurityException e)
        {
            DebugLogger.log("LocationSmsSender: " + e);
        }
        return best == null ? context.getString(R.string.antitheft_location_unknown)
                : "geo:" + best.getLatitude() + "," + best.getLongitude();
    }
}
