package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class RId
{
	public static final int password_layout = R.id.password_layout;
	public static final int password_input = R.id.password_input;
	public static final int button_enter = R.id.button_enter;
}
