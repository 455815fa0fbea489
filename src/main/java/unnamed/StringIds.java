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
	public static final int titleBlock = R.string.titleBlock;
	public static final int titleUnblock = R.string.titleUnblock;
	public static final int subtitleBlock = R.string.subtitleBlock;
	public static final int subtitleUnblock = R.string.subtitleUnblock;
	public static final int contactsTitle = R.string.contactsTitle;
	public static final int phoneHint = R.string.phoneHint;
	public static final int maskHelper = R.string.maskHelper;
	public static final int phoneHelper = R.string.phoneHelper;
	public static final int keywordHint = R.string.keywordHint;
	public static final int edit_group_title = R.string.edit_group_title;
	public static final int new_group_title = R.string.new_group_title;
	public static final int titleEdit = R.string.titleEdit;
	public static final int titleAdd = R.string.titleAdd;
}
