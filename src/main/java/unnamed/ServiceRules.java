package unnamed;

import com.cyrovik.es.CyroVikES;

/**
 * What a company's policy (ES agent) says about the real-time monitor.
 */
public final class ServiceRules
{
	private ServiceRules()
	{
	}

	public static boolean isAllowed()
	{
		return CyroVikES.isSpiderAllowed();
	}

	public static boolean isBlocked()
	{
		return !CyroVikES.isFileMonitoringEnabled();
	}
}
