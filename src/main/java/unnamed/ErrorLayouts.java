package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ErrorLayouts
{
	public static final int errorLayout = R.layout.error_layout;
}
