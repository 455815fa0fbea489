package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DimenIds
{
    public static final int swipeIconMargin = R.dimen.swipeIconMargin;
}
