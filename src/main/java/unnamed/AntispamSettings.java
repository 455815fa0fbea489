package unnamed;

/**
 * The switches that FilterManager.getSettings() hands out: the parental filter's (from
 * FilterSettings) and the antispam's, which is on while a filter mode (accept or reject lists) is
 * chosen. The call screening and the SMS spam detector run only while it is on.
 */
public class AntispamSettings extends FilterSettings
{
	static final AntispamSettings INSTANCE = new AntispamSettings();

	public boolean isEnabled()
	{
		return ContactFilter.INSTANCE.isEnabled();
	}
}
