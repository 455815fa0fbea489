package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ViewIds
{
	public static final int viewpager = R.id.viewpager;
    public static final int spacer = R.id.spacer;
    public static final int text_hide_shadow = R.id.text_hide_shadow;
    public static final int search_close = R.id.search_close;
    public static final int search_input = R.id.search_input;
    public static final int barcodeScanner = R.id.barcodeScanner;
    public static final int backButton = R.id.backButton;
    public static final int torchButton = R.id.torchButton;
}
