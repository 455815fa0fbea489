package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class NotificationIds
{
    /** The id of the foreground services' notification (not a resource). */
    public static final int FOREGROUND_ID = 1;
	public static final int SCAN_FOREGROUND = R.id.SCAN_FOREGROUND;
}
