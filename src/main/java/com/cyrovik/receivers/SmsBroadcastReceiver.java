/*
 * Screens incoming SMS: when the app is unlicensed it hands off to a disabled handler and stops;
 * otherwise it decodes each PDU, joins the parts' text and checks it against the SMS rules and,
 * when scanning is enabled, a spam detector. A match schedules a blocked-text notification, aborts
 * ordered delivery, sends an alert to the parental number and, for detector hits, reports the
 * messages.
 */
package com.cyrovik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.cyrovik.notifications.NotificationService;

import unnamed.AppComponent;
import unnamed.DebugLogger;
import unnamed.FilterManager;
import unnamed.ParentalConfig;
import unnamed.SmsDisabledHandler;
import unnamed.SmsLogFormatter;
import unnamed.SmsRuleManager;

public class SmsBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
         processSms(context, intent);
    }

    public void processSms (Context context, Intent intent)
    {
        if (FilterManager.getScanState().getSettings().isEnabled())
        {
            DebugLogger.log ("CyroVik_1003");
        }

        if (!AppComponent.getPrefs().getLicense().isLicensed())
        {
            DebugLogger.log("CyroVik_252");
            SmsDisabledHandler.handle(context);
            return;
        }

        SmsMessage[] messages = null;

        Bundle extras = intent.getExtras ();
        if (extras == null)
            return;

        // "pdus" holds one byte-array PDU per part of a multipart message; a missing or empty
        // array ends processing with nothing done.
        Object[] pdu = (Object[]) extras.get ("pdus");
        if ((pdu != null) && (pdu.length > 0))
        {
            messages = new SmsMessage[pdu.length];

            for (int i = 0; i < pdu.length; i++)
            {
                messages [i] = SmsMessage.createFromPdu ((byte []) pdu[i]);

                if (FilterManager.getScanState().getSettings().isEnabled())
                {
                    String address = messages [i].getOriginatingAddress();
                    String body = messages [i].getMessageBody();

                    DebugLogger.log ("CyroVik_1004: " + SmsLogFormatter.formatAddress(address) + ", " + SmsLogFormatter.formatBody(body));
                }
            }

            // Only the first part is checked for null; the rules see the text of all parts.
            if (messages [0] == null)
                return;
            StringBuilder body = new StringBuilder();
            for (SmsMessage part : messages)
                if (part != null)
                    body.append(part.getMessageBody());

            boolean detected = false;
            if (FilterManager.getScanState().getSettings().isEnabled())
            {
                // The detector is consulted only when scan settings are enabled; otherwise the
                // rules alone decide.
                detected = FilterManager.getPackageState().getSmsDetector().isSpam(messages);
            }

            // Sender and timestamp come from the first part only, while the body is the text of
            // every non-null part in order.
            if (SmsRuleManager.shouldBlock(body.toString(), messages[0].getOriginatingAddress(), messages[0].getTimestampMillis()) || detected)
            {
                NotificationService.scheduleTextBlock (10000L);

                // Aborting only applies to ordered broadcasts, so the check keeps a normal
                // broadcast from being aborted.
                if (isOrderedBroadcast())
                {
                    abortBroadcast ();
                }

                ParentalConfig.sendAlert(context, ParentalConfig.getAlertNumber ());

                // Only detector hits are reported; messages blocked by rules alone are not.
                if (detected)
                {
                    FilterManager.getPackageState().getSmsDetector().report(messages);
                }
            }
        }
    }
}
