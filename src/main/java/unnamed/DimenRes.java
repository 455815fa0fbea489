package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DimenRes
{
    public static final int swipeSlop = R.dimen.swipeSlop;
}
