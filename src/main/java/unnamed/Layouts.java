package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Layouts
{
    public static final int task_dialog = R.layout.task_dialog;
	public static final int fragment_settings = R.layout.fragment_settings;
	public static final int activity_block = R.layout.activity_block;
	public static final int block_toast = R.layout.block_toast;
	public static final int fragment_antitheft_friend_list = R.layout.fragment_antitheft_friend_list;
	public static final int fragment_antitheft_password_account = R.layout.fragment_antitheft_password_account;
	public static final int fragment_antitheft_profile_item = R.layout.fragment_antitheft_profile_item;
	public static final int fragment_antitheft_push_item = R.layout.fragment_antitheft_push_item;
	public static final int fragment_block_friends_info_item = R.layout.fragment_block_friends_info_item;
	public static final int fragment_block_reset_code_input_item = R.layout.fragment_block_reset_code_input_item;
	public static final int fragment_block_reset_code_item = R.layout.fragment_block_reset_code_item;
	public static final int title_block_activity = R.layout.title_block_activity;
	public static final int unlock_category_item = R.layout.unlock_category_item;
	public static final int threat_window = R.layout.threat_window;
}
