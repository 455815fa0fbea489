package unnamed;

/**
 * What this build of the program is: it carries the enterprise agent (ES, stubs/ stand-in); Lite
 * or full edition; a trial licence.
 */
public final class ProductInfo
{
	private ProductInfo()
	{
	}

	public static boolean hasAgent()
	{
		return true;
	}

	public static boolean isLite()
	{
		return ParentalConfig.isLiteVersion();
	}

	public static boolean isTrial()
	{
		return AppComponent.getInstance().getLicense().isDemo();
	}
}
