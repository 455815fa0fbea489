package unnamed;

/**
 * The lock screen as PasswordVerifier reports to it.
 */
public interface BlockCallback
{
	void onPackageBlocked(String packageName);

	void setInputsDisabled(boolean disabled);

	void showMessage(String message, boolean useLayoutError);
}
