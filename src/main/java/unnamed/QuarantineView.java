package unnamed;

/**
 * The quarantine details screen, as its presenter drives it.
 */
public interface QuarantineView
{
	void showTitle(String name);

	void showPath(String filePath);

	void showDate(String modifyDate);

	void showSize(String size);

	void showRestoredMessage(String fileName);

	void showDeletedMessage(String fileName);

	void showGrantAccessDialog(String path);

	void requestTreeAccess();

	void showErrorDialog(String text);

	void showMultipleThreatInfoDialog(String text);

	void showSendDialog(String path, String suggestRiskManual);

	void openUrl(String reportUrl);

	void closeView();

	void showSecondaryAction();

	/** The position of the shown record in the quarantine. */
	int getQrPosition();
}
