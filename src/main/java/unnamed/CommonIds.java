package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class CommonIds
{
	public static final int toolbar = R.id.toolbar;
}
