package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ScanLayoutIds
{
    public static final int actionDelete = R.id.actionDelete;
    public static final int anchorId = R.id.anchorId;
    public static final int arrowId = R.id.arrowId;
    public static final int selectedTextId = R.id.selectedTextId;
    public static final int menu_container = R.id.menu_container;
    public static final int menu_fab = R.id.menu_fab;
    public static final int menu_item_icon = R.id.menu_item_icon;
    public static final int menu_item_title = R.id.menu_item_title;
    public static final int menu_scrim = R.id.menu_scrim;
    public static final int menu_scroll = R.id.menu_scroll;
    public static final int search_back = R.id.search_back;
    public static final int search_card = R.id.search_card;
    public static final int search_container = R.id.search_container;
    public static final int search_fab = R.id.search_fab;
    public static final int search_icon = R.id.search_icon;
    public static final int search_input = R.id.search_input;
    public static final int search_overlay = R.id.search_overlay;
    public static final int toolbar_item_icon = R.id.toolbar_item_icon;
    public static final int CHART_VIEW = R.id.CHART_VIEW;
    public static final int EXPAND_VIEW = R.id.EXPAND_VIEW;
    public static final int FIRST_AMOUNT_TEXT = R.id.FIRST_AMOUNT_TEXT;
    public static final int SECOND_AMOUNT_TEXT = R.id.SECOND_AMOUNT_TEXT;
    public static final int TOTAL_TEXT = R.id.TOTAL_TEXT;
    public static final int PERIOD_TEXT = R.id.PERIOD_TEXT;
    public static final int TOGGLE_ICON = R.id.TOGGLE_ICON;
    public static final int INTERVAL_GROUP = R.id.INTERVAL_GROUP;
    public static final int INTERVAL_HOUR = R.id.INTERVAL_HOUR;
    public static final int INTERVAL_DAY = R.id.INTERVAL_DAY;
    public static final int INTERVAL_MONTH = R.id.INTERVAL_MONTH;
    public static final int LEFT_ARROW = R.id.LEFT_ARROW;
    public static final int RIGHT_ARROW = R.id.RIGHT_ARROW;
    public static final int BUTTONS = R.id.BUTTONS;
    public static final int descriptionText = R.id.descriptionText;
    public static final int brandText = R.id.brandText;
    public static final int titleText = R.id.titleText;
    public static final int progressCircle = R.id.progressCircle;
    public static final int iconCircle = R.id.iconCircle;
    public static final int badgeCircle = R.id.badgeCircle;
    public static final int frameContainer = R.id.frameContainer;
    public static final int textLayout = R.id.textLayout;
    // leanback guidance views
    public static final int TITLE = R.id.guidance_title;
    public static final int SUBTITLE = R.id.guidance_breadcrumb;
    public static final int DESCRIPTION = R.id.guidance_description;
    public static final int ICON = R.id.guidance_icon;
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
