package unnamed;

/**
 * Whether the program runs with an active licence (a valid key or demo key).
 */
public final class LicenseState
{
	private LicenseState()
	{
	}

	public static boolean isActive()
	{
		return AppComponent.getInstance().getLicense().isActive();
	}
}
