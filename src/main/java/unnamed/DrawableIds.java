package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DrawableIds
{
	public static final int ic_edit = R.drawable.ic_edit;
	public static final int ic_delete = R.drawable.ic_delete;
}
