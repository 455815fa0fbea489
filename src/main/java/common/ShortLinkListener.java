package common;

/** What the short-link task tells its screen (on the main thread). */
public interface ShortLinkListener
{
	void copyToClipboard(String shortUrl);

	void updateProgress(String message);

	void onTaskDone();

	void onError(String errorMessage);

	void cancelAndExit();
}
