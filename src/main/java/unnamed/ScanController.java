package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cyrovik.antivirus.lib.threats.VirusListActivityNewTask;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.StatisticManager;

/**
 * Runs scans for ScannerService and shows or cancels the notification of a present threat, which
 * opens the threat list in a new task.
 */
public class ScanController
{
	private static final int THREAT_NOTIFICATION = 4;

	public void startScan(Context context, StatisticManager.ScanType type)
	{
		AppComponent.getInstance().getScanner().scan(type);
	}

	public void showThreatNotification()
	{
		Context context = MyContext.getContext();
		Intent intent = new Intent(context, VirusListActivityNewTask.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String name = AppComponent.getStatus().getState().getThreatName();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationFactory.channel(context))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.threat_notification_title))
				.setContentText(name)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		manager(context).notify(THREAT_NOTIFICATION, builder.build());
	}

	public void cancelNotification()
	{
		manager(MyContext.getContext()).cancel(THREAT_NOTIFICATION);
	}

	private static NotificationManager manager(Context context)
	{
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
