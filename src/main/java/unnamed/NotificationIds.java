package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class NotificationIds
{
    /** The control service's foreground notification (the antitheft location service shares it). */
    public static final int FOREGROUND_ID = R.id.FOREGROUND_ID;
    /** The real-time monitor's foreground notification. */
    public static final int FOREGROUND = R.id.FOREGROUND;
	public static final int SCAN_FOREGROUND = R.id.SCAN_FOREGROUND;
}
