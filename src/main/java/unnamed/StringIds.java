package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringIds
{
	public static final int BUTTON_ADD = R.string.BUTTON_ADD;
	public static final int BUTTON_MOVE = R.string.BUTTON_MOVE;
	public static final int BUTTON_EDIT = R.string.BUTTON_EDIT;
	public static final int ERROR_SAME = R.string.ERROR_SAME;
	public static final int ERROR_INVALID = R.string.ERROR_INVALID;
	public static final int ERROR_BLANK = R.string.ERROR_BLANK;
	public static final int LIST_BLACK = R.string.LIST_BLACK;
	public static final int LIST_WHITE = R.string.LIST_WHITE;
}
