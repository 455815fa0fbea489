package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Strings
{
	public static final int threat_window_message = R.string.threat_window_message;
}
