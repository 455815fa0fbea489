package unnamed;

import android.os.Handler;

import com.cyrovik.cloudchecker.BrowserObserver;
import com.cyrovik.cloudchecker.model.CheckUrlResult;
import com.cyrovik.cloudclient.CloudClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the cloud about hosts that the local lists don't know, on its own thread, and posts each
 * verdict back to BrowserObserver: a rejected host as a block, an accepted one as a result. Hosts
 * the cloud couldn't answer wait for trigger.
 */
public class UrlScanner
{
	public final Handler handler = new Handler(ThreadUtils.createLooper("url_scanner"));
	public final List<Object[]> unanswered = new ArrayList<>();

	public void check(final String host, final BrowserObserver.TypeBrowser typeBrowser)
	{
		handler.post(() -> scan(host, typeBrowser));
	}

	public void trigger()
	{
		synchronized (unanswered) {
			for (Object[] request : unanswered) {
				check((String) request[0], (BrowserObserver.TypeBrowser) request[1]);
			}
			unanswered.clear();
		}
	}

	/** The cloud answers a host's category: above 0 rejected, 0 accepted, below 0 no answer. */
	public static CheckUrlResult verdict(int answer)
	{
		if (answer > 0)
			return new CheckUrlResult(CheckUrlResult.CheckResultCode.URL_CHECK_REJECT, answer);
		if (answer == 0)
			return new CheckUrlResult(CheckUrlResult.CheckResultCode.URL_CHECK_ACCEPT, 0);
		return new CheckUrlResult(CheckUrlResult.CheckResultCode.URL_CHECK_ERROR, 0);
	}

	public final void scan(String host, BrowserObserver.TypeBrowser typeBrowser)
	{
		CheckUrlResult result = verdict(CloudClient.checkUrl(host));
		DebugLogger.d("url check " + host + ": " + result);
		BrowserObserver observer = BrowserObserver.getInstance();
		switch (result.code) {
			case URL_CHECK_REJECT:
				observer.postBlock(host, typeBrowser);
				break;
			case URL_CHECK_ACCEPT:
				observer.postChange(host, result.code.value, typeBrowser);
				break;
			default:
				synchronized (unanswered) {
					unanswered.add(new Object[]{host, typeBrowser});
				}
		}
	}
}
