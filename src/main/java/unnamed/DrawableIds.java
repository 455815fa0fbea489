package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableIds
{
    public static final int swipeDeleteIcon = R.drawable.swipe_delete_icon;
}
