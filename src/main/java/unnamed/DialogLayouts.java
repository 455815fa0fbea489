package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class DialogLayouts
{
	public static final int errorMessage = R.string.scan_error_message;
	public static final int noSdCardMessage = R.string.no_sd_card_message;
	public static final int DELETE_SUCCESS_TEXT = R.string.threat_deleted;
	public static final int QUARANTINE_SUCCESS_TEXT = R.string.threat_quarantined;
	public static final int CURE_SUCCESS_TEXT = R.string.threat_cured;
	public static final int CURE_FAILED_TEXT = R.string.threat_cure_failed;
	public static final int sendFailedMessage = R.string.lab_send_failed;
	public static final int readOnlyAreaMessage = R.string.lab_read_only_area;
	public static final int virusSpecificErrorMessage = R.string.lab_virus_specific_error;
	public static final int scanErrorMessage = R.string.lab_scan_error;
	public static final int dialogTitle = R.string.lab_send_title;
	public static final int dialogMessage = R.string.lab_send_message;
	public static final int sendCompletedMessage = R.string.lab_send_completed;
    public static final int primaryButtonText = R.string.dialog_ok;
    public static final int secondaryButtonText = R.string.dialog_cancel;
    public static final int restartButtonText = R.string.dialog_retry;
	public static final int noConnectionMessage = R.string.no_connection_message;
	public static final int mobileNotAllowedMessage = R.string.mobile_not_allowed_message;
	public static final int startErrorFormat = R.string.fw_start_error_format;
	public static final int firewallName = R.string.fw_name;
}
