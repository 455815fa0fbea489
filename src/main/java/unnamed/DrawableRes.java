package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableRes
{
	public static final int main_card_width = R.dimen.main_card_width;
	public static final int main_card_height = R.dimen.main_card_height;
	public static final int main_card_icon_width = R.dimen.main_card_icon_width;
	public static final int main_card_icon_height = R.dimen.main_card_icon_height;
	public static final int small_card_width = R.dimen.small_card_width;
	public static final int small_card_height = R.dimen.small_card_height;
	public static final int small_card_icon_width = R.dimen.small_card_icon_width;
	public static final int small_card_icon_height = R.dimen.small_card_icon_height;
    public static final int EXPAND_ICON = R.drawable.expand_icon;
}
