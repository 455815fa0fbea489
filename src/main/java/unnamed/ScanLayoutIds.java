package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ScanLayoutIds
{
	public static final int fragment_container = R.id.fragment_container;
	public static final int tabs = R.id.tabs;
	public static final int problems_button = R.id.problems_button;
	public static final int fragmentContainer = R.id.fragmentContainer;
	public static final int card_icon = R.id.card_icon;
	public static final int card_title = R.id.card_title;
	public static final int card_description = R.id.card_description;
	public static final int tv_dialog_title = R.id.tv_dialog_title;
	public static final int tv_dialog_message = R.id.tv_dialog_message;
	public static final int tv_dialog_positive = R.id.tv_dialog_positive;
	public static final int tv_dialog_negative = R.id.tv_dialog_negative;
}
