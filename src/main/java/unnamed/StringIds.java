package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringIds
{
    public static final int today = R.string.today;
    public static final int yesterday = R.string.yesterday;
    public static final int week = R.string.week;
    public static final int month = R.string.month;
    public static final int custom = R.string.custom;
    public static final int MULTIPLE_FIRST_MESSAGE = R.string.MULTIPLE_FIRST_MESSAGE;
    public static final int MULTIPLE_SECOND_MESSAGE = R.string.MULTIPLE_SECOND_MESSAGE;
    public static final int MULTIPLE_ACTION_MESSAGE = R.string.MULTIPLE_ACTION_MESSAGE;
}
