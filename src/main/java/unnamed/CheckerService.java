package unnamed;

import com.cyrovik.cloudchecker.BrowserObserver;

/**
 * Starts the URL check's cloud side when the first URL needs it.
 */
public final class CheckerService
{
	public static void ensureStarted()
	{
		BrowserObserver observer = BrowserObserver.getInstance();
		if (observer != null)
			observer.start();
	}
}
