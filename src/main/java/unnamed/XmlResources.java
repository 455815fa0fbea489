package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class XmlResources
{
	public static final int preferences_update_pro = R.xml.preferences_update_pro;
	public static final int preferences_pro_license = R.xml.preferences_pro_license;
	public static final int fw_app_settings = R.xml.fw_app_settings;
	public static final int fw_traffic_settings = R.xml.fw_traffic_settings;
	public static final int preferences_general = R.xml.preferences_general;
	public static final int preferences_general_pro = R.xml.preferences_general_pro;
	public static final int preferences_reset = R.xml.preferences_reset;
	public static final int preferences_scaner = R.xml.preferences_scaner;
	public static final int preferences_backup = R.xml.preferences_backup;
	public static final int preferences_es = R.xml.preferences_es;
}
