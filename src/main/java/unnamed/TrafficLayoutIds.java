package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class TrafficLayoutIds
{
	public static final int TRAFFIC_SETTING_LAYOUT = R.layout.fw_tv_traffic_setting;
}
