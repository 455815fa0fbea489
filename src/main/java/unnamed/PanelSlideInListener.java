package unnamed;

import com.cyrovik.antitheft.fingerprint.FingerprintView;

/**
 * End action of one of FingerprintView's open or close animations: FingerprintView.markOpened.
 */
public class PanelSlideInListener implements Runnable
{
	public final FingerprintView view;

	public PanelSlideInListener(FingerprintView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		FingerprintView.markOpened(view);
	}
}
