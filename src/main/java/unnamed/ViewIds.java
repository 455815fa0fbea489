package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ViewIds
{
	public static final int viewpager = R.id.viewpager;
    public static final int spacer = R.id.spacer;
    public static final int text_hide_shadow = R.id.text_hide_shadow;
    public static final int search_close = R.id.search_close;
    public static final int search_input = R.id.search_input;
    public static final int barcodeScanner = R.id.barcodeScanner;
    public static final int backButton = R.id.backButton;
    public static final int torchButton = R.id.torchButton;
	public static final int PasswordEdit = R.id.PasswordEdit;
	public static final int PasswordEdit_code = R.id.PasswordEdit_code;
	public static final int body = R.id.body;
	public static final int body_command = R.id.body_command;
	public static final int body_command_unlock = R.id.body_command_unlock;
	public static final int button = R.id.button;
	public static final int button_enter = R.id.button_enter;
	public static final int button_enter_code = R.id.button_enter_code;
	public static final int card_view = R.id.card_view;
	public static final int circle = R.id.circle;
	public static final int code = R.id.code;
	public static final int code_layout = R.id.code_layout;
	public static final int command = R.id.command;
	public static final int command_unlock = R.id.command_unlock;
	public static final int coordinator_layout = R.id.coordinator_layout;
	public static final int email = R.id.email;
	public static final int email_layout = R.id.email_layout;
	public static final int expandableIcon = R.id.expandableIcon;
	public static final int icon_command_unlock = R.id.icon_command_unlock;
	public static final int input_layout = R.id.input_layout;
	public static final int input_layout_code = R.id.input_layout_code;
	public static final int item_icon = R.id.item_icon;
	public static final int item_title = R.id.item_title;
	public static final int recycler_view = R.id.recycler_view;
	public static final int title = R.id.title;
	public static final int toast_layout_root = R.id.toast_layout_root;
}
