package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableResources
{
    public static final int search_background = R.drawable.search_background;
    public static final int search_background_focused = R.drawable.search_background_focused;
}
