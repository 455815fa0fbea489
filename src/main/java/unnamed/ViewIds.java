package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class ViewIds
{
    public static final int barcodeScanner = R.id.barcodeScanner;
    public static final int backButton = R.id.backButton;
    public static final int torchButton = R.id.torchButton;
	public static final int viewpager = R.id.viewpager;
}
