package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class PluralRes
{
	public static final int helper_items = R.plurals.helper_items;
}
