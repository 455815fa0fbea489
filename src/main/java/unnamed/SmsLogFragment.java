package unnamed;

import android.net.Uri;
import android.provider.Telephony;

/**
 * The senders of the device's SMS inbox, picked as in the call log.
 */
public class SmsLogFragment extends CallLogFragment
{
	public static SmsLogFragment newInstance(int title)
	{
		return withTitle(new SmsLogFragment(), title);
	}

	@Override
	public Uri getUri()
	{
		return Telephony.Sms.Inbox.CONTENT_URI;
	}

	@Override
	public String[] getColumns()
	{
		return new String[]{Telephony.Sms.ADDRESS};
	}
}
