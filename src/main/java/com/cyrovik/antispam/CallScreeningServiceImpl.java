/*
 * Screens each incoming call by reading the number from the call handle and asking the SpamFilter
 * singleton whether it is blocked; blocked calls are rejected silently and recorded in
 * CallHistory. A missing or empty number, or one that is only "+", is checked against the filter's
 * entries "-1", "-2", "-3" and "" instead.
 */
package com.cyrovik.antispam;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import core.AppLog;
import core.CallHistory;
import core.SpamFilter;

@TargetApi(Build.VERSION_CODES.N)
public class CallScreeningServiceImpl extends CallScreeningService
{
	@Override
	public void onScreenCall(Call.Details details)
	{
		Uri handle = details.getHandle();
		String number = null == handle ? null : handle.getSchemeSpecificPart();
		AppLog.getInstance();
		AppLog.getInstance();
		if (null == number || 0 == number.length() || number.equals("+"))
		{
			SpamFilter filter = SpamFilter.getInstance();
			boolean isHidden = filter.isBlocked("-1");
			boolean isUnknown = filter.isBlocked("-2");
			boolean isRestrict = filter.isBlocked("-3");
			boolean isEmpty = filter.isBlocked("");
			// When all four lookups agree, that shared answer decides; if they differ, the call is
			// rejected unless the filter's actionType is ACCEPT_FROM_LIST.
			boolean reject = isHidden == isUnknown && isHidden == isRestrict && isHidden == isEmpty ? isHidden : filter.actionType != ProfileInfo.ActionType.ACCEPT_FROM_LIST;
			if (reject)
			{
				rejectCall(details);
				// Every rejected call of this kind is logged under "-1", whichever entry matched.
				CallHistory.getInstance().addRejected("-1");
			}
		}
		else if (SpamFilter.getInstance().isBlocked(number))
		{
			rejectCall(details);
			CallHistory.getInstance().addRejected(number);
		}
	}

	private void rejectCall(Call.Details details)
	{
		// Rejects the call and skips both the call log entry and the notification, so the user
		// sees no trace of it.
		CallResponse response =
			new CallResponse.Builder()
				.setDisallowCall(true)
				.setRejectCall(true)
				.setSkipCallLog(true)
				.setSkipNotification(true)
				.build();
		respondToCall(details, response);
	}
}
