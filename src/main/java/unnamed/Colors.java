package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Colors
{
	public static final int colorPrimaryGrayDark = R.color.antitheft_locked_dark;
}
