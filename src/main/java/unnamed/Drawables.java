package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class Drawables
{
	public static final int background_with_bottom_corners = R.drawable.background_with_bottom_corners;
	public static final int background_with_corners = R.drawable.background_with_corners;
	public static final int background_with_shadow_on_the_sides = R.drawable.background_with_shadow_on_the_sides;
	public static final int background_with_up_corners = R.drawable.background_with_up_corners;
	public static final int helper_icon_circle1 = R.drawable.helper_icon_circle1;
	public static final int ic_email_default = R.drawable.ic_email_default;
	public static final int ic_keyboard_arrow_down_black_24dp = R.drawable.ic_keyboard_arrow_down_black_24dp;
	public static final int ic_keyboard_arrow_up_black_24dp = R.drawable.ic_keyboard_arrow_up_black_24dp;
	public static final int ic_lock = R.drawable.ic_lock;
	public static final int ic_mail_block = R.drawable.ic_mail_block;
	public static final int ic_message = R.drawable.ic_message;
	public static final int ic_notification = R.drawable.ic_notification;
	public static final int ic_phone_antitheft = R.drawable.ic_phone_antitheft;
	public static final int ic_send_push = R.drawable.ic_send_push;
	public static final int ic_send_push_off = R.drawable.ic_send_push_off;
}
