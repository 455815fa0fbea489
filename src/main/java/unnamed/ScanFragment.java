package unnamed;

/**
 * The scan screen on TV (ScanTvActivity); Back there is handleBackPressed.
 */
public class ScanFragment extends com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanFragment
{
	public static ScanFragment newInstance()
	{
		return new ScanFragment();
	}

	public void handleBackPressed()
	{
		handleBack();
	}
}
