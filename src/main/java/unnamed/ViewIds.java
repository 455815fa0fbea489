package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ViewIds
{
	public static final int viewpager = R.id.viewpager;
}
