package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DisableLayoutIds
{
	public static final int FIREWALL_DISABLE_LAYOUT = R.layout.fw_tv_disable;
}
