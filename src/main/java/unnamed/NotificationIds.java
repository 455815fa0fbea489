package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class NotificationIds
{
	public static final int SCAN_FOREGROUND = R.id.SCAN_FOREGROUND;
}
