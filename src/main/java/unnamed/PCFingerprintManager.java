package unnamed;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.cyrovik.antitheft.fingerprint.FingerprintController;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Reads the fingerprint sensor for a lock screen while it is started (register to unregister),
 * once the screen has asked for it (start), and hands each reading to its FingerprintController.
 */
@SuppressWarnings("deprecation")
public class PCFingerprintManager extends FingerprintManager.AuthenticationCallback
{
	public final FingerprintController controller;
	public boolean wanted;
	public boolean registered;
	public CancellationSignal signal;

	public PCFingerprintManager(FingerprintController controller)
	{
		this.controller = controller;
	}

	public void start()
	{
		wanted = true;
		listen();
	}

	public void register(Object screen)
	{
		registered = true;
		listen();
	}

	public void unregister(Object screen)
	{
		registered = false;
		if (signal != null)
			signal.cancel();
		signal = null;
	}

	public final void listen()
	{
		if (!wanted || !registered || signal != null || !FingerprintSupport.isSupported())
			return;
		signal = new CancellationSignal();
		MyContext.getContext().getSystemService(FingerprintManager.class).authenticate(null, signal, 0, this, null);
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
	{
		signal = null;
		controller.onFingerprint(true);
	}

	@Override
	public void onAuthenticationFailed()
	{
		controller.onFingerprint(false);
	}
}
