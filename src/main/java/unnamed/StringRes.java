package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringRes
{
	public static final int settings_addition_title = R.string.settings_addition_title;
	public static final int settings_spider_replay_dailog_title = R.string.settings_spider_replay_dailog_title;
	public static final int settings_spider_replay_dailog_confirmation_text = R.string.settings_spider_replay_dailog_confirmation_text;
	public static final int toast_sys_mon_recheck_activated = R.string.toast_sys_mon_recheck_activated;
	public static final int toast_sys_mon_reinstall_needed = R.string.toast_sys_mon_reinstall_needed;
}
