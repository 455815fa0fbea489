/*
 * Screens each call by taking the number from the call handle and checking it against the contact
 * filter. A blocked call is disallowed, rejected and kept out of the call log and notifications.
 * It is then recorded with the current time; any other call is allowed unchanged.
 */
package com.cyrovik.antispam;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import unnamed.CallUtils;
import unnamed.DebugLogger;
import unnamed.FilterManager;
import unnamed.SmsLogFormatter;

@TargetApi(24)
public class CallService extends CallScreeningService {

	@Override
	public void onScreenCall(Call.Details details) {
		// Debug logging happens only while filtering is enabled.
		if (FilterManager.getInstance().getSettings().isEnabled()) {
			DebugLogger.log("CyroVik_987");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					DebugLogger.log("CyroVik_988: " + (CallUtils.getCallDirection(details) == Call.Details.DIRECTION_INCOMING));
			}
		}

		final Uri uri = details.getHandle();
		// The scheme-specific part of the handle is the number, for example tel:12345 gives 12345.
		// A missing handle yields null, which is still passed on to the filter.
		final String number = uri != null ? uri.getSchemeSpecificPart() : null;

		if (FilterManager.getInstance().getSettings().isEnabled()) {
		    // The number is masked before it is written to the log.
		    DebugLogger.log("CyroVik_989: " + SmsLogFormatter.maskNumber(number));
        }

		// On API 29+ only incoming calls are checked against the contact filter
		final boolean blocked = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
				|| CallUtils.getCallDirection(details) == Call.Details.DIRECTION_INCOMING)
				&& FilterManager.getInstance().getSettings().isEnabled()
				&& FilterManager.getController().getContactFilter().isBlocked(number, null);

		if (blocked) {
			respondToCall2(details, true);
			FilterManager.getController().getContactFilter().markBlocked(number, System.currentTimeMillis());
		} else {
			respondToCall2(details, false);
		}
	}

	/**
	 * One flag sets all four response options, so a call is either fully suppressed or allowed
	 * untouched.
	 */
	public final void respondToCall2(Call.Details callDetails, boolean isBlockedIncomingCall) {
		CallScreeningService.CallResponse response = new CallScreeningService.CallResponse.Builder()
					.setDisallowCall(isBlockedIncomingCall)
					.setRejectCall(isBlockedIncomingCall)
					.setSkipCallLog(isBlockedIncomingCall)
					.setSkipNotification(isBlockedIncomingCall)
				.build();
		respondToCall(callDetails, response);
	}
}
