package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class RLayout
{
	public static final int pcontrol_block_app_activity = R.layout.pcontrol_block_app_activity;
}
