package unnamed;

/** The enterprise (ES) mode: the program is run by a company's agent (the setting of the ES page). */
public final class EsMode
{
	private EsMode()
	{
	}

	public static boolean isEnabled()
	{
		return AppSettings.getInstance().isEsEnabled();
	}
}
