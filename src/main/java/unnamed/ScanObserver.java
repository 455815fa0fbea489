package unnamed;

/**
 * Something attached to the scan presenter to follow the scan; the scan screen is a ScanView.
 */
public interface ScanObserver
{
}
