package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorRes
{
	public static final int edit_action_color = R.color.edit_action_color;
	public static final int delete_action_color = R.color.delete_action_color;
}
