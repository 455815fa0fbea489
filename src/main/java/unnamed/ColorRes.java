package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ColorRes
{
	public static final int edit_action_color = R.color.edit_action_color;
	public static final int delete_action_color = R.color.delete_action_color;
	public static final int toast_background = R.color.toast_background;
	public static final int toast_text = R.color.toast_text;
	public static final int brand = R.color.brand;
	public static final int brand_focused = R.color.brand_focused;
	public static final int accent = R.color.accent;
	public static final int text_primary = R.color.text_primary;
	public static final int text_secondary = R.color.text_secondary;
	public static final int text_accent = R.color.text_accent;
    public static final int DIVIDE_BACKGROUND = R.color.DIVIDE_BACKGROUND;
    public static final int FAB_STROKE = R.color.FAB_STROKE;
    public static final int FAB_INNER = R.color.FAB_INNER;
    public static final int accentColor = R.color.accentColor;
    public static final int primaryColor = R.color.primaryColor;
    public static final int secondaryColor = R.color.secondaryColor;
    public static final int neutralColor = R.color.neutralColor;
    public static final int progressColor = R.color.progressColor;
    public static final int axisText = R.color.axisText;
    public static final int axisLine = R.color.axisLine;
    public static final int selectedLine = R.color.selectedLine;
    public static final int background = R.color.background;
    public static final int grid = R.color.grid;
    public static final int defaultBackgroundColor = R.color.defaultBackgroundColor;
    public static final int COLOR_ACTIVE = R.color.COLOR_ACTIVE;
    public static final int COLOR_INACTIVE = R.color.COLOR_INACTIVE;
    public static final int toolbar_item_enabled = R.color.toolbar_item_enabled;
    public static final int toolbar_item_disabled = R.color.toolbar_item_disabled;
    public static final int VIEWFINDER_MASK = R.color.viewfinder_mask;
    public static final int VIEWFINDER_RESULT = R.color.viewfinder_result;
    public static final int VIEWFINDER_LASER = R.color.viewfinder_laser;
    public static final int VIEWFINDER_POINT = R.color.viewfinder_point;
	public static final int DIM_BACKGROUND = R.color.DIM_BACKGROUND;
	public static final int fw_incoming = R.color.fw_incoming;
	public static final int fw_outgoing = R.color.fw_outgoing;
}
