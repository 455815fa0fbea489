package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutRes
{
	public static final int FINGERPRINT_PANEL = R.layout.fingerprint_panel;
}
