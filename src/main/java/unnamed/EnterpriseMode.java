package unnamed;

/**
 * Whether the device is managed by a company (an activated ES agent), whose policies then decide
 * which settings the user may change.
 */
public final class EnterpriseMode
{
	private EnterpriseMode()
	{
	}

	public static boolean isEnabled()
	{
		return Features.isEnabled();
	}
}
