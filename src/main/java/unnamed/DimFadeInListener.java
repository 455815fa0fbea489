package unnamed;

import com.cyrovik.antitheft.fingerprint.FingerprintView;

/**
 * End action of one of FingerprintView's open or close animations: FingerprintView.resetPanel.
 */
public class DimFadeInListener implements Runnable
{
	public final FingerprintView view;

	public DimFadeInListener(FingerprintView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		FingerprintView.resetPanel(view);
	}
}
