package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ScanLayoutIds
{
	public static final int fragment_container = R.id.fragment_container;
	public static final int tabs = R.id.tabs;
	public static final int problems_button = R.id.problems_button;
}
