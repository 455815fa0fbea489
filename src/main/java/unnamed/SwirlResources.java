package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class SwirlResources
{
	public static final int TO_OFF_FROM_ON = R.drawable.swirl_on;
	public static final int TO_OFF_FROM_ERROR = R.drawable.swirl_error;
	public static final int TO_ON_FROM_OFF = R.drawable.swirl_on;
	public static final int TO_ON_FROM_ERROR = R.drawable.swirl_on;
	public static final int TO_ON = R.drawable.swirl_on;
	public static final int TO_CONFIRM_FROM_OFF_ON = R.drawable.swirl_confirm;
	public static final int TO_CONFIRM_FROM_ERROR = R.drawable.swirl_confirm;
	public static final int TO_CONFIRM = R.drawable.swirl_confirm;
	public static final int TO_ERROR_FROM_ON = R.drawable.swirl_error;
	public static final int TO_ERROR_FROM_OFF = R.drawable.swirl_error;
	public static final int TO_ERROR = R.drawable.swirl_error;
}
