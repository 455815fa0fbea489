package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class CommonDrawables
{
	public static final int ic_close_gray = R.drawable.ic_close_gray;
}
