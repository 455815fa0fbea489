package unnamed;

import com.cyrovik.antivirus.lib.http.ESX509ExtendedTrustManager;

/**
 * Tells the trust manager's listeners (in the background) that a server's certificate chain was
 * rejected and waits for the user's decision.
 */
public class TrustNotifier implements Runnable
{
	private final ESX509ExtendedTrustManager manager;

	public TrustNotifier(ESX509ExtendedTrustManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		ESX509ExtendedTrustManager.notifyListenersOf(manager);
	}
}
