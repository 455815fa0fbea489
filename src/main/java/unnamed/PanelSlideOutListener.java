package unnamed;

import com.cyrovik.antitheft.fingerprint.FingerprintView;

/**
 * End action of one of FingerprintView's open or close animations: FingerprintView.hideContainer.
 */
public class PanelSlideOutListener implements Runnable
{
	public final FingerprintView view;

	public PanelSlideOutListener(FingerprintView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		FingerprintView.hideContainer(view);
	}
}
