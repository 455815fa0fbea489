package unnamed;

/**
 * The permission wizard as the antispam's main screen reads it: whether a part's permissions are
 * granted, and whether the wizard was gone through (AppSettings.getWizard().setCompleted, the
 * same "wizard_completed" that ParentalConfig.isSetupDone reads), so that it runs only once.
 */
public class PermissionWizard
{
	static final PermissionWizard INSTANCE = new PermissionWizard();

	public boolean hasPermission(String[] permissions)
	{
		return PermissionHelper.getInstance().hasPermission(permissions);
	}

	public boolean isComplete()
	{
		return ParentalConfig.isSetupDone();
	}
}
