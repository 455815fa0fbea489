package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringIds
{
	public static final int error_message = R.string.error_message;
	public static final int activity_not_found_message = R.string.activity_not_found_message;
	public static final int main_title = R.string.main_title;
	public static final int main_protected = R.string.main_protected;
	public static final int main_not_protected = R.string.main_not_protected;
	public static final int scanner_title = R.string.scanner_title;
	public static final int scan_fast = R.string.scan_fast;
	public static final int scan_full = R.string.scan_full;
	public static final int scan_custom = R.string.scan_custom;
	public static final int firewall_title = R.string.firewall_title;
	public static final int firewall_traffic = R.string.firewall_traffic;
	public static final int firewall_log = R.string.firewall_log;
	public static final int firewall_enable = R.string.firewall_enable;
	public static final int firewall_disable = R.string.firewall_disable;
	public static final int helper_title = R.string.helper_title;
	public static final int tools_title = R.string.tools_title;
	public static final int license = R.string.license;
	public static final int statistics = R.string.statistics;
	public static final int quarantine = R.string.quarantine;
	public static final int update = R.string.update;
	public static final int settings = R.string.settings;
	public static final int about = R.string.about;
	public static final int titleId = R.string.titleId;
	public static final int messageId = R.string.messageId;
	public static final int positiveId = R.string.positiveId;
	public static final int negativeId = R.string.negativeId;
	public static final int license_dialog_title = R.string.license_dialog_title;
	public static final int license_dialog_message = R.string.license_dialog_message;
	public static final int license_dialog_continue = R.string.license_dialog_continue;
	public static final int license_dialog_exit = R.string.license_dialog_exit;
	public static final int delete_dialog_title = R.string.delete_dialog_title;
	public static final int delete_dialog_message = R.string.delete_dialog_message;
	public static final int delete_dialog_remove = R.string.delete_dialog_remove;
	public static final int license_state_no_key = R.string.license_state_no_key;
	public static final int license_state_demo = R.string.license_state_demo;
	public static final int license_state_active = R.string.license_state_active;
	public static final int license_state_expired = R.string.license_state_expired;
	public static final int license_serial_format = R.string.license_serial_format;
	public static final int license_activate = R.string.license_activate;
	public static final int license_key_file = R.string.license_key_file;
	public static final int license_demo = R.string.license_demo;
	public static final int update_question = R.string.update_question;
	public static final int update_started = R.string.update_started;
	public static final int update_start = R.string.update_start;
	public static final int about_version = R.string.about_version;
	public static final int terms_title = R.string.terms_title;
	public static final int terms_text = R.string.terms_text;
	public static final int terms_accept = R.string.terms_accept;
	public static final int terms_decline = R.string.terms_decline;
	public static final int permission_title = R.string.permission_title;
	public static final int permission_text = R.string.permission_text;
	public static final int permission_allow = R.string.permission_allow;
	public static final int permission_only_settings_text = R.string.permission_only_settings_text;
	public static final int permission_all_files_title = R.string.permission_all_files_title;
	public static final int permission_all_files_text = R.string.permission_all_files_text;
	public static final int permission_open_settings = R.string.permission_open_settings;
	public static final int helper_protection = R.string.helper_protection;
	public static final int helper_permissions = R.string.helper_permissions;
	public static final int helper_license_title = R.string.helper_license_title;
	public static final int helper_license_text = R.string.helper_license_text;
	public static final int helper_update_title = R.string.helper_update_title;
	public static final int helper_update_text = R.string.helper_update_text;
	public static final int helper_files_title = R.string.helper_files_title;
	public static final int helper_files_text = R.string.helper_files_text;
	public static final int helper_done = R.string.helper_done;
	public static final int helper_not_done = R.string.helper_not_done;
	public static final int app_name = R.string.app_name;
	public static final int conflicting_packages = R.array.conflicting_packages;
	public static final int sms_blocked_alert = R.string.sms_blocked_alert;
}
