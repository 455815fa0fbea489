package unnamed;

import android.os.SystemClock;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.AppEntry;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Parental control's watch over the apps of its groups: counts the time each group's apps are in
 * front (the screen watcher reports every change of the front app; durations on the clock that
 * doesn't jump when the date is set) and tells the lock service which apps are over their group's
 * time limit for today.
 */
public class PackageMonitor
{
	private static PackageMonitor instance;

	public String foregroundPackage;
	public long foregroundSince;

	public static synchronized PackageMonitor getInstance()
	{
		if (instance == null)
			instance = new PackageMonitor();
		return instance;
	}

	/** Today as a day number in local time, the day that usedTime counts for. */
	public static long today(long now)
	{
		return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
	}

	/** The app now in front; the time since the last change is added to the last app's group. */
	public synchronized void onForeground(String packageName)
	{
		if (foregroundPackage != null && !foregroundPackage.equals(packageName))
			addUsage(foregroundPackage);
		if (foregroundPackage == null || !foregroundPackage.equals(packageName)) {
			foregroundPackage = packageName;
			foregroundSince = SystemClock.elapsedRealtime();
		}
	}

	public final void addUsage(String packageName)
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		try {
			GroupEntry group = findGroup(db, packageName);
			if (group != null) {
				usedToday(group, System.currentTimeMillis());
				group.usedTime += SystemClock.elapsedRealtime() - foregroundSince;
				db.getAppRuleDao().updateGroup(group);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * True while the app's group is over today's time limit, counting the time it has been in
	 * front so far; each such answer locks the app, so it goes into the parental log.
	 */
	public synchronized boolean isMonitored(String packageName)
	{
		long now = System.currentTimeMillis();
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		try {
			GroupEntry group = findGroup(db, packageName);
			if (group == null)
				return false;
			int limit = todayLimit(db, group.id, now);
			long used = usedToday(group, now) + (packageName.equals(foregroundPackage) ? SystemClock.elapsedRealtime() - foregroundSince : 0);
			if (limit < 0 || used < limit * 60000L)
				return false;
			LogEntry entry = new LogEntry();
			entry.time = now;
			entry.type = limit == 0 ? LogEntry.APP : LogEntry.TIME_LIMIT;
			entry.name = packageName;
			db.getLogDao().insert(entry);
			return true;
		} finally {
			db.close();
		}
	}

	public static GroupEntry findGroup(ParentalControlRoomDatabase db, String packageName)
	{
		AppEntry app = db.getAppRuleDao().getApp(packageName);
		return app == null ? null : db.getAppRuleDao().getGroup(app.groupId);
	}

	/** The group's time used today; a count from an earlier day starts again from 0. */
	public static long usedToday(GroupEntry group, long now)
	{
		if (group.usedDay != today(now)) {
			group.usedDay = today(now);
			group.usedTime = 0;
		}
		return group.usedTime;
	}

	/** Minutes allowed today, the smallest of the limits for today's weekday; -1 without one. */
	public static int todayLimit(ParentalControlRoomDatabase db, long groupId, long now)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		int dayBit = 1 << calendar.get(Calendar.DAY_OF_WEEK);
		int limit = -1;
		for (TimeLimitEntry entry : db.getScheduleDao().getLimits(groupId)) {
			if ((entry.days & dayBit) != 0 && (limit < 0 || entry.minutes < limit))
				limit = entry.minutes;
		}
		return limit;
	}
}
