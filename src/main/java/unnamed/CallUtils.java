package unnamed;

import android.annotation.TargetApi;
import android.telecom.Call;

/** The call's direction (Call.Details.DIRECTION_INCOMING, ...), known from Android 10. */
public final class CallUtils
{
	private CallUtils()
	{
	}

	@TargetApi(29)
	public static int getCallDirection(Call.Details details)
	{
		return details.getCallDirection();
	}
}
