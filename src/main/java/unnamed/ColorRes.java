package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorRes
{
	public static final int toast_background = R.color.toast_background;
	public static final int toast_text = R.color.toast_text;
}
