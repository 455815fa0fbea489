package unnamed;

import com.cyrovik.controlservice.ControlAccessibilityService;

/** Parental control is on but cannot work: its accessibility service is switched off. */
public final class ParentalControlState
{
	private ParentalControlState()
	{
	}

	public static boolean hasProblem()
	{
		return LockSettingsManager.getInstance().isParentalControlEnabled() && !ControlAccessibilityService.isAccessibilityServiceEnabled();
	}
}
