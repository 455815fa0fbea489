package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ThumbDefaults
{
    public static final int THUMB_DRAWABLE = R.drawable.scroll_thumb;
    public static final int TRACK_DRAWABLE = R.drawable.scroll_track;
}
