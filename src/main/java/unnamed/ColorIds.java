package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorIds
{
	public static final int STATUS_BAR_COLOR = R.color.STATUS_BAR_COLOR;
}
