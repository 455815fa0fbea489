package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DialogIds
{
	public static final int small_card_style = R.style.small_card_style;
}
