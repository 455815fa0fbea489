package unnamed;

import com.cyrovik.es.CyroVikES;

/**
 * Which optional parts this build and device have: the enterprise (ES) reporting, and the system
 * monitor.
 */
public final class Features
{
	private Features()
	{
	}

	/** Reporting to the company's server; on while an agent is activated. */
	public static boolean isEnabled()
	{
		return CyroVikES.IsAgentActivated() != 0;
	}

	public static boolean isSupported()
	{
		return FeatureFlags.getInstance().isSysMonSupported();
	}
}
