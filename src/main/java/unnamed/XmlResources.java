package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class XmlResources
{
	public static final int fw_app_settings = R.xml.fw_app_settings;
	public static final int fw_traffic_settings = R.xml.fw_traffic_settings;
}
