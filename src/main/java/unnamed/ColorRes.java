package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorRes
{
    public static final int VIEWFINDER_MASK = R.color.viewfinder_mask;
    public static final int VIEWFINDER_RESULT = R.color.viewfinder_result;
    public static final int VIEWFINDER_LASER = R.color.viewfinder_laser;
    public static final int VIEWFINDER_POINT = R.color.viewfinder_point;
}
