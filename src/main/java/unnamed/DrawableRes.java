package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableRes
{
    public static final int EXPAND_ICON = R.drawable.expand_icon;
}
