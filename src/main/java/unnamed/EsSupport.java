package unnamed;

/**
 * Whether this build can be managed by a company through the enterprise (ES) agent; whether an
 * agent is activated is CyroVikES's to say.
 */
public final class EsSupport
{
	private EsSupport()
	{
	}

	public static boolean isAvailable()
	{
		return true;
	}
}
