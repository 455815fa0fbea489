package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class MenuIds
{
    public static final int selection = R.menu.selection;
    public static final int selectionLight = R.menu.selection_light;
	public static final int FIREWALL_APP_DETAIL_MENU = R.menu.fw_app_detail;
}
