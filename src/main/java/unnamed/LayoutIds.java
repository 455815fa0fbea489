package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class LayoutIds
{
    public static final int activityQrCodeScan = R.layout.activity_qr_code_scan;
    public static final int ANTITHEFT_SETTINGS = R.layout.antitheft_settings;
}
