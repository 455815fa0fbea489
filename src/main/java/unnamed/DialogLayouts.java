package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DialogLayouts
{
    public static final int primaryButtonText = R.string.dialog_ok;
    public static final int secondaryButtonText = R.string.dialog_cancel;
    public static final int restartButtonText = R.string.dialog_retry;
}
