package unnamed;

/**
 * What a DownloadTask tells the dialog or screen that follows it (on the main thread).
 */
public interface DownloadDialogCallbacks
{
	void onPreExecute();

	void updateMessage(String message);

	/** The task ended well; result is the server's answer. */
	void onTaskResult(String result);

	/** The task failed: message and error code. */
	void onTaskCompleted(String message, int errorCode);

	void onDismiss();
}
