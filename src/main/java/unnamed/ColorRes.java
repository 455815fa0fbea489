package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorRes
{
	public static final int edit_action_color = R.color.edit_action_color;
	public static final int delete_action_color = R.color.delete_action_color;
    public static final int VIEWFINDER_MASK = R.color.viewfinder_mask;
    public static final int VIEWFINDER_RESULT = R.color.viewfinder_result;
    public static final int VIEWFINDER_LASER = R.color.viewfinder_laser;
    public static final int VIEWFINDER_POINT = R.color.viewfinder_point;
	public static final int toast_background = R.color.toast_background;
	public static final int toast_text = R.color.toast_text;
	public static final int brand = R.color.brand;
	public static final int brand_focused = R.color.brand_focused;
	public static final int accent = R.color.accent;
	public static final int text_primary = R.color.text_primary;
	public static final int text_secondary = R.color.text_secondary;
	public static final int text_accent = R.color.text_accent;
	public static final int DIM_BACKGROUND = R.color.DIM_BACKGROUND;
}
