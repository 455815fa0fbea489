package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * A time range picked in the firewall period spinner; start and end are in seconds, the end is
 * exclusive.
 */
public class Period implements Parcelable
{
    public final long start;
    public final long end;

    public Period(long start, long end)
    {
        this.start = start;
        this.end = end;
    }

    // Midnight of today plus the given number of days, in seconds.
    private static long dayStart(int days)
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    public static Period today()
    {
        return new Period(dayStart(0), dayStart(1));
    }

    public static Period yesterday()
    {
        return new Period(dayStart(-1), dayStart(0));
    }

    // The last seven days, today included.
    public static Period week()
    {
        return new Period(dayStart(-6), dayStart(1));
    }

    // The last month, today included.
    public static Period month()
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(1) * 1000);
        c.add(Calendar.MONTH, -1);
        return new Period(c.getTimeInMillis() / 1000, dayStart(1));
    }

    public static Period custom(long start, long end)
    {
        return new Period(start, end);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Period && ((Period) o).start == start && ((Period) o).end == end;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(start) * 31 + Long.hashCode(end);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(start);
        out.writeLong(end);
    }

    public static final Creator<Period> CREATOR = new Creator<Period>()
    {
        @Override
        public Period createFromParcel(Parcel in)
        {
            return new Period(in.readLong(), in.readLong());
        }

        @Override
        public Period[] newArray(int size)
        {
            return new Period[size];
        }
    };
}
