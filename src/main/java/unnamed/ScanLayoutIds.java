package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ScanLayoutIds
{
    public static final int BLOCK_AFTER_RESTART_ITEM = R.id.block_after_restart_item;
    public static final int BLOCK_IF_SIM_CHANGED_ITEM = R.id.block_if_sim_changed_item;
    public static final int FRIENDS_IF_SIM_CHANGED_ITEM = R.id.friends_if_sim_changed_item;
    public static final int WIPE_AFTER_WRONG_PASSWORD_ITEM = R.id.wipe_after_wrong_password_item;
    public static final int TITLE_TEXT = R.id.title_text;
    public static final int SUMMARY_TEXT = R.id.summary_text;
    public static final int SWITCH = R.id.switch_view;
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
	public static final int blockAfterRestartItem = R.id.block_after_restart_item;
	public static final int blockIfSimChangedItem = R.id.block_if_sim_changed_item;
	public static final int friendsIfSimChangedItem = R.id.friends_if_sim_changed_item;
	public static final int wipeAfterWrongPasswordItem = R.id.wipe_after_wrong_password_item;
	public static final int titleId = R.id.title_text;
	public static final int descriptionId = R.id.summary_text;
	public static final int switchId = R.id.switch_view;
}
