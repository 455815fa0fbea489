package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The notifications the firewall engine asks for. */
public class FirewallNotifications {
    public static final String CHANNEL = "firewall";
    public static final int FIREWALL_ID = 8001;
    public static final int STATUS_ID = 8002;

    /** The firewall blocked traffic: the traffic limit is reached. */
    public void showFirewallNotification(Context context) {
        show(context, FIREWALL_ID, StringIds.fw_notification_limit);
    }

    /** The firewall's status: it filters the traffic. */
    public void showStatusNotification(Context context) {
        show(context, STATUS_ID, StringIds.fw_notification_status);
    }

    private void show(Context context, int id, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(DialogLayouts.firewallName), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(DialogLayouts.firewallName))
                .setContentText(context.getString(text))
                .build());
    }
}
