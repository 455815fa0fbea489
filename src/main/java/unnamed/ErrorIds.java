package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ErrorIds
{
	public static final int errorText = R.id.errorText;
}
