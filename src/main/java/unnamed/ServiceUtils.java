package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * State of the program's own services.
 */
public final class ServiceUtils
{
	private ServiceUtils()
	{
	}

	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Class<?> service)
	{
		ActivityManager manager = (ActivityManager) MyContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (service.getName().equals(info.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}
}
