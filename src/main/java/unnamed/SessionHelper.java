package unnamed;

/**
 * The user's session with the main screen: a new session may remind of the licence again.
 */
public final class SessionHelper
{
	private SessionHelper()
	{
	}

	public static void reset()
	{
		AppComponent.getInstance().getLicense().setNotified(false);
	}
}
