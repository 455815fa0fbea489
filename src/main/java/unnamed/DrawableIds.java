package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableIds
{
	public static final int ic_edit = R.drawable.ic_edit;
	public static final int ic_delete = R.drawable.ic_delete;
    public static final int swipeDeleteIcon = R.drawable.swipe_delete_icon;
    public static final int backArrow = R.drawable.ic_back_arrow;
    public static final int flashlightOn = R.drawable.ic_flashlight_on;
    public static final int flashlightOff = R.drawable.ic_flashlight_off;
}
