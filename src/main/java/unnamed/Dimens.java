package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Dimens
{
    public static final int fab_menu_margin = R.dimen.fab_menu_margin;
}
