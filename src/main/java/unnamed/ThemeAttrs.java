package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ThemeAttrs
{
    public static final int statusBackground = R.attr.statusBackground;
    public static final int statusDivider = R.attr.statusDivider;
}
