package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutIds
{
	public static final int fragment_container = R.layout.fragment_container;
	public static final int tabbed_activity = R.layout.tabbed_activity;
}
