package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.cyrovik.controlservice.ControlService;

/**
 * ControlService's later work: commands on its handler, its own starts, and a SIM check booked
 * with the alarm service, so that it runs even when the service was stopped in between.
 */
public final class ServiceScheduler
{
	private static final long SIM_CHECK_DELAY = 60 * 1000L;
	private static final long RETRY_DELAY = 60 * 1000L;
	private static Handler handler;

	private ServiceScheduler()
	{
	}

	public static void attachHandler(Handler serviceHandler)
	{
		handler = serviceHandler;
	}

	public static void startService(Context context, Bundle extras, boolean foreground)
	{
		ControlService.startControlService(context, extras, foreground);
	}

	/** Starts ControlService with a SIM check in a minute, for a SIM that waits for its PIN. */
	public static void requestSimCheck(Context context)
	{
		Intent intent = new Intent(context, ControlService.class).putExtra("checkSIMcard", true);
		PendingIntent pending = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + SIM_CHECK_DELAY, pending);
	}

	/** Has ControlService work out its foreground state again in a minute (command 15). */
	public static void scheduleRetry()
	{
		if (handler != null)
			handler.sendEmptyMessageDelayed(15, RETRY_DELAY);
	}
}
