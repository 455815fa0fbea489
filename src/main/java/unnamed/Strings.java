package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Strings
{
	public static final int antitheft_account_password = R.string.antitheft_account_password;
	public static final int antitheft_block_unlock_with_sms_body = R.string.antitheft_block_unlock_with_sms_body;
	public static final int antitheft_check_connection_and_retry_error = R.string.antitheft_check_connection_and_retry_error;
	public static final int antitheft_no_connection_error = R.string.antitheft_no_connection_error;
	public static final int antitheft_push_from_friend = R.string.antitheft_push_from_friend;
	public static final int antitheft_reset_password = R.string.antitheft_reset_password;
	public static final int antitheft_reset_password_with_push_info = R.string.antitheft_reset_password_with_push_info;
	public static final int antitheft_title_device_locked = R.string.antitheft_title_device_locked;
	public static final int antitheft_toolbar_device_locked = R.string.antitheft_toolbar_device_locked;
	public static final int antitheft_unlock_with_push_info = R.string.antitheft_unlock_with_push_info;
	public static final int antithief_friend_reset_password_info = R.string.antithief_friend_reset_password_info;
	public static final int antithief_password_reset_info = R.string.antithief_password_reset_info;
	public static final int antithief_reset_code = R.string.antithief_reset_code;
	public static final int antithief_settings_explanation = R.string.antithief_settings_explanation;
	public static final int antithief_sms_from_friend = R.string.antithief_sms_from_friend;
	public static final int antithief_sms_from_friend_reset = R.string.antithief_sms_from_friend_reset;
	public static final int antithief_unlock_server_address = R.string.antithief_unlock_server_address;
	public static final int check_send_ask_friend_to_unlock_next_try = R.string.check_send_ask_friend_to_unlock_next_try;
	public static final int es_antitheft_antithief_block_explanation = R.string.es_antitheft_antithief_block_explanation;
	public static final int password_is_empty = R.string.password_is_empty;
	public static final int password_is_wrong_block_wipe = R.string.password_is_wrong_block_wipe;
	public static final int toast_antitheft_send_command_unlock_success = R.string.toast_antitheft_send_command_unlock_success;
	public static final int threat_window_message = R.string.threat_window_message;
}
