package unnamed;

import com.cyrovik.antitheft.fingerprint.FingerprintView;

/**
 * End action of one of FingerprintView's open or close animations: FingerprintView.slidePanelOut.
 */
public class DimFadeOutListener implements Runnable
{
	public final FingerprintView view;

	public DimFadeOutListener(FingerprintView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		FingerprintView.slidePanelOut(view);
	}
}
