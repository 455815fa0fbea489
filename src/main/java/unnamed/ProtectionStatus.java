package unnamed;

/**
 * Whether the program protects the device now: not paused by the user, and licensed.
 */
public final class ProtectionStatus
{
	public static boolean isPaused()
	{
		return FileFlags.isPaused();
	}

	public static boolean isProtectionActive()
	{
		return !isPaused() && AppComponent.getInstance().isLicensed();
	}
}
