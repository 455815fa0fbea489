package unnamed;

/**
 * The lock screen's reset-code field, as LockController drives it.
 */
public interface CodeInputListener
{
    void setResetCodeEnabled(boolean enabled);

    void showCodeError(String message, boolean setServerAddress);

    void onCodeCleared();

    void onCodeSent(String email);
}
