package unnamed;

/**
 * The lock screen's password field, as UnlockController drives it.
 */
public interface PasswordUiListener
{
    void setPasswordInputEnabled(boolean enabled);

    void showPasswordError(String message, boolean setServerAddress);
}
