package unnamed;

/**
 * The lock screen as the unlock requests report to it.
 */
public interface UnlockStatusListener
{
    void showSnackbar(String message);

    void showUnlockSuccess(String email);

    void showErrorWithAlert(String error);

    void showErrorText(String error);

    void onLoadingDone();
    /** The device is unlocked (by the password, a finger or a reset code). */
    void onUnlockResult(boolean unlocked);
}
