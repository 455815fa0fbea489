package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StyleIds
{
    public static final int popupStyle = R.attr.listPopupWindowStyle;
}
