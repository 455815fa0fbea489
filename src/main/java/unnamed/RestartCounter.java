package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Counts the program's restarts in a burst (RestartBroadcastReceiver) in the program's
 * preferences. Above five restarts in a burst the program stops restarting itself and the main
 * screen shows no licence reminder; an active licence clears the count.
 */
public class RestartCounter
{
	private static final int MAX_RESTARTS = 5;
	private static final RestartCounter INSTANCE = new RestartCounter();

	public static RestartCounter getInstance()
	{
		return INSTANCE;
	}

	/** The program's preferences, which other parts share. */
	public static SharedPreferences getPrefs(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharedPreferences getPreferences(Context context)
	{
		return getPrefs(context);
	}

	public static boolean canRestart()
	{
		return INSTANCE.getRestartCount() <= MAX_RESTARTS;
	}

	public static void reset()
	{
		INSTANCE.setRestartCount(0);
		INSTANCE.setRestartPending(false);
	}

	private SharedPreferences prefs()
	{
		return getPrefs(MyContext.getContext());
	}

	public int getRestartCount()
	{
		return prefs().getInt("restart_count", 0);
	}

	public void setRestartCount(int count)
	{
		prefs().edit().putInt("restart_count", count).apply();
	}

	public long getLastRestartTime()
	{
		return prefs().getLong("restart_last_time", 0);
	}

	public void setLastRestartTime(long time)
	{
		prefs().edit().putLong("restart_last_time", time).apply();
	}

	public boolean isRestartPending()
	{
		return prefs().getBoolean("restart_pending", false);
	}

	public void setRestartPending(boolean pending)
	{
		prefs().edit().putBoolean("restart_pending", pending).apply();
	}

	// The real-time monitor's switches (MonitorService reads them through this object).

	public boolean isEnabled()
	{
		return AppSettings.getInstance().isMonitoringEnabled();
	}

	public boolean shouldShowNotification()
	{
		return AppSettings.getInstance().isForegroundMode();
	}

	public boolean isProtectionOn()
	{
		return AppSettings.getInstance().isProtectionEnabled();
	}

	/** The system-folder guard runs while the system monitor is switched on. */
	public boolean shouldUseGuard()
	{
		return AppSettings.getInstance().isSysMonActive();
	}
}
