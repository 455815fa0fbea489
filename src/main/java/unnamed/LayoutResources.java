package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutResources
{
    public static final int floating_action_menu_list = R.layout.floating_action_menu_list;
    public static final int floating_action_menu_item = R.layout.floating_action_menu_item;
    public static final int floating_action_search = R.layout.floating_action_search;
	public static final int fragment_helper_description = R.layout.problem_layout;
}
