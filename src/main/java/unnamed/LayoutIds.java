package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutIds
{
	public static final int pcBlockApp = R.layout.pc_block_app;
	public static final int contactDetailsSheet = R.layout.contact_details_sheet;
	public static final int ONBOARDING_LAYOUT = R.layout.pc_onboarding;
}
