package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutIds
{
	public static final int pcBlockApp = R.layout.pc_block_app;
	public static final int contactDetailsSheet = R.layout.contact_details_sheet;
	public static final int ONBOARDING_LAYOUT = R.layout.pc_onboarding;
    public static final int periodSpinner = R.layout.period_spinner;
    public static final int spinnerItem = R.layout.spinner_item;
    public static final int CHART_COMPONENT = R.layout.chart_component;
    public static final int toolbar_tv_menu_item = R.layout.toolbar_tv_menu_item;
    public static final int activityQrCodeScan = R.layout.activity_qr_code_scan;
    public static final int ANTITHEFT_SETTINGS = R.layout.antitheft_settings;
	public static final int fragment_container = R.layout.fragment_container;
	public static final int tabbed_activity = R.layout.tabbed_activity;
	public static final int mainLayout = R.layout.main_layout;
	public static final int supportLayout = R.layout.support_layout;
	public static final int tv_action_card = R.layout.tv_action_card;
	public static final int tv_main_card = R.layout.tv_main_card;
	public static final int tv_dialog = R.layout.tv_dialog;
	public static final int settingsStep = R.layout.settings_step;
	public static final int fw_list = R.layout.fw_list;
	public static final int fw_row = R.layout.fw_row;
	public static final int fw_drawer = R.layout.fw_drawer;
	public static final int fw_traffic_header = R.layout.fw_traffic_header;
	public static final int fw_app_bar_activity = R.layout.fw_app_bar_activity;
	public static final int activity_firewall_tv_app_details_setting = R.layout.activity_firewall_tv_app_details_setting;
	public static final int activity_firewall_tv_date_picker = R.layout.activity_firewall_tv_date_picker;
	public static final int PROBLEM_LAYOUT = R.layout.problem_layout;
	public static final int activity_about = R.layout.activity_about;
	public static final int protectionStatusLayout = R.layout.protection_status;
	public static final int fw_traffic_tv_header = R.layout.fw_traffic_tv_header;
}
