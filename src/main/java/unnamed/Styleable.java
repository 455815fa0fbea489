package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Styleable
{
    public static final int[] ATTRS = R.styleable.ThumbScrollView;
    public static final int THUMB_ATTR = R.styleable.ThumbScrollView_thumbDrawable;
    public static final int TRACK_ATTR = R.styleable.ThumbScrollView_trackDrawable;
    public static final int THUMB_WIDTH_ATTR = R.styleable.ThumbScrollView_thumbWidth;
    public static final int THUMB_HEIGHT_ATTR = R.styleable.ThumbScrollView_thumbHeight;
}
