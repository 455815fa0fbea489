package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Dimens
{
    public static final int fab_menu_margin = R.dimen.fab_menu_margin;
    public static final int reboot_container_width = R.dimen.reboot_container_width;
}
