package unnamed;

import java.util.Calendar;

/** Start times of the next day, week and month, in ms. */
public class TimeUtils {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getNextDayStart(long time) {
        Calendar c = dayStart(time);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** firstDayOfWeek is a Calendar day (Calendar.MONDAY is 2). */
    public static long getNextWeekStart(int firstDayOfWeek) {
        Calendar c = dayStart(currentTime());
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek && firstDayOfWeek >= Calendar.SUNDAY && firstDayOfWeek <= Calendar.SATURDAY);
        return c.getTimeInMillis();
    }

    /** firstDay is the day of the month the month starts on; less than 1 means the 1st. */
    public static long getNextMonthStart(int firstDay) {
        Calendar c = dayStart(currentTime());
        int day = Math.max(firstDay, 1);
        if (c.get(Calendar.DAY_OF_MONTH) >= Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            c.add(Calendar.MONTH, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTimeInMillis();
    }

    public static Calendar dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
