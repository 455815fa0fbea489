package com.cyrovik.parentalcontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import unnamed.PackageMonitor;

/**
 * The rules of the parental time count: which limit applies today and when the count starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitTest
{
	static long group(String packageName, long usedYesterday, int... daysAndMinutes)
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		GroupEntry group = new GroupEntry();
		group.name = "Games";
		group.usedTime = usedYesterday;
		group.usedDay = PackageMonitor.today(System.currentTimeMillis()) - 1;
		long id = db.getAppRuleDao().insertGroup(group);
		db.getAppRuleDao().setApps(id, Arrays.asList(packageName));
		for (int i = 0; i < daysAndMinutes.length; i += 2) {
			TimeLimitEntry limit = new TimeLimitEntry();
			limit.groupId = id;
			limit.days = daysAndMinutes[i];
			limit.minutes = daysAndMinutes[i + 1];
			db.getScheduleDao().insert(limit);
		}
		db.close();
		return id;
	}

	static int today()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return 1 << calendar.get(Calendar.DAY_OF_WEEK);
	}

	@Test
	public void theSmallestOfTodaysLimitsCountsAndOtherDaysDoNot()
	{
		PackageMonitor monitor = new PackageMonitor();
		group("com.example.game", 0, 0xFE & ~today(), 0, today(), 10, today(), 2);
		monitor.onForeground("com.example.game");
		ShadowSystemClock.advanceBy(Duration.ofMillis(60_000));
		assertFalse(monitor.isMonitored("com.example.game"));
		ShadowSystemClock.advanceBy(Duration.ofMillis(61_000));
		assertTrue(monitor.isMonitored("com.example.game"));
		assertFalse(monitor.isMonitored("com.example.other"));
	}

	@Test
	public void timeCountsOnlyWhileInFrontAndYesterdaysTimeNot()
	{
		PackageMonitor monitor = new PackageMonitor();
		group("com.example.game", 3_600_000, 0xFE, 1);
		monitor.onForeground("com.example.game");
		ShadowSystemClock.advanceBy(Duration.ofMillis(40_000));
		monitor.onForeground("com.example.reader");
		ShadowSystemClock.advanceBy(Duration.ofMillis(3_600_000));
		assertFalse(monitor.isMonitored("com.example.game"));
		monitor.onForeground("com.example.game");
		ShadowSystemClock.advanceBy(Duration.ofMillis(25_000));
		assertTrue(monitor.isMonitored("com.example.game"));
	}
}
