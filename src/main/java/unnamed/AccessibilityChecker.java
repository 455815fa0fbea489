package unnamed;

/**
 * Whether the program's accessibility service is on, as the lock screen asks it.
 */
public class AccessibilityChecker
{
	public static boolean isEnabled()
	{
		return AccessibilityState.isEnabled();
	}

	public static boolean isActive()
	{
		return AccessibilityState.isEnabled();
	}
}
