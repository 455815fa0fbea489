package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyrovik.providers.StatisticManager;

/**
 * The program's notifications and their channel.
 */
public class NotificationFactory
{
	/** The id of the program's notification channel, made on first use. */
	public static String channel(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("protection", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		return "protection";
	}

	/** The foreground notice of an antitheft service (location sending). */
	public Notification build(Context context)
	{
		return new NotificationCompat.Builder(context, channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.antitheft_location_notification))
				.setOngoing(true)
				.build();
	}

	/** The foreground notice of ScannerService while it scans. */
	public Notification createScanNotification(Context context, StatisticManager.ScanType type)
	{
		return new NotificationCompat.Builder(context, channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.scan_notification_title))
				.setOngoing(true)
				.build();
	}

	/** The foreground notice of the real-time monitor. */
	public Notification createNotification(Service service)
	{
		return new NotificationCompat.Builder(service, channel(service))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(service.getString(R.string.monitor_notification_title))
				.setOngoing(true)
				.build();
	}

	/** The foreground notice of ControlService: type 1 protection, 2 the enterprise agent, 3 both. */
	public Notification build(Context context, int type)
	{
		int text = type == 1 ? R.string.control_notification_protection : type == 2 ? R.string.control_notification_agent : R.string.control_notification_both;
		return new NotificationCompat.Builder(context, channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(text))
				.setOngoing(true)
				.build();
	}
}
