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
}
