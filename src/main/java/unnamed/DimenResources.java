package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DimenResources
{
    public static final int fab_menu_spacing = R.dimen.fab_menu_spacing;
}
