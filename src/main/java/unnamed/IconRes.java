package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class IconRes
{
	public static final int main_background = R.drawable.main_background;
	public static final int ic_badge = R.drawable.ic_badge;
	public static final int ic_scan_fast = R.drawable.ic_scan_fast;
	public static final int ic_scan_full = R.drawable.ic_scan_full;
	public static final int ic_scan_custom = R.drawable.ic_scan_custom;
	public static final int ic_firewall_traffic = R.drawable.ic_firewall_traffic;
	public static final int ic_firewall_log = R.drawable.ic_firewall_log;
	public static final int ic_firewall_on = R.drawable.ic_firewall_on;
	public static final int ic_firewall_off = R.drawable.ic_firewall_off;
	public static final int ic_helper_locked = R.drawable.ic_helper_locked;
	public static final int ic_license = R.drawable.ic_license;
	public static final int ic_statistics = R.drawable.ic_statistics;
	public static final int ic_quarantine = R.drawable.ic_quarantine;
	public static final int ic_update = R.drawable.ic_update;
	public static final int ic_settings = R.drawable.ic_settings;
	public static final int ic_about = R.drawable.ic_about;
	public static final int ic_helper_protection = R.drawable.ic_helper_protection;
	public static final int ic_helper_permissions = R.drawable.ic_helper_permissions;
	public static final int ic_protected = R.drawable.ic_protected;
	public static final int ic_not_protected = R.drawable.ic_not_protected;
}
