package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringIds
{
	public static final int error_message = R.string.error_message;
	public static final int activity_not_found_message = R.string.activity_not_found_message;
}
