package unnamed;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;

/**
 * Unlocks the lock screen with an enrolled finger; a failed try is told on the screen.
 */
@SuppressWarnings("deprecation")
public class FingerprintHelper
{
	private CancellationSignal cancellation;

	@SuppressWarnings("MissingPermission")
	public void start(final Activity activity, final View view, FingerprintManager manager)
	{
		stop();
		cancellation = new CancellationSignal();
		manager.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback()
		{
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
			{
				((UnlockStatusListener) activity).onUnlockResult(false);
			}

			@Override
			public void onAuthenticationFailed()
			{
				SnackbarUtil.show(view, activity.getString(R.string.antitheft_fingerprint_failed));
			}
		}, null);
	}

	public void stop()
	{
		if (cancellation != null)
			cancellation.cancel();
		cancellation = null;
	}
}
