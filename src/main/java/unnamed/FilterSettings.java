package unnamed;

/** The parental filter's switch: on while a parent manages the device (parental mode). */
public class FilterSettings
{
	static final FilterSettings INSTANCE = new FilterSettings();

	public boolean isEnabled()
	{
		return ParentalConfig.isEnabled();
	}

	public boolean isFilterEnabled()
	{
		return ParentalConfig.isEnabled();
	}

	/** The build's flags. */
	public com.cyrovik.AppConfig getFlags()
	{
		return com.cyrovik.AppConfig.getInstance();
	}
}
