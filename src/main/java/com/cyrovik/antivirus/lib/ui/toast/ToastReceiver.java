/*
 * Delivers toast requests by broadcast: each sender puts the message, plus a blocked flag for
 * threats, into an explicit intent for this receiver and broadcasts it through the application
 * context. onReceive reads the extras and, depending on shouldUseActivity, either forwards the
 * request to the matching ToastActivity launcher or shows the toast directly with the receiver's
 * context. The extra keys are the same strings ToastActivity uses, so a forwarded request keeps
 * its meaning.
 */
package com.cyrovik.antivirus.lib.ui.toast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ThreatToast;
import unnamed.CustomToast;
import unnamed.PlainToast;
import unnamed.ParentalConfig;

public class ToastReceiver extends BroadcastReceiver
{
    private static final String INTENT_ACTION_NAME = "intent.action.toast";
    private static final String TAG_PLAIN = "plain";
    private static final String TAG_CUSTOM = "custom";
    private static final String TAG_THREAT = "threat";
    private static final String TAG_BLOCKED = "blocked";

    public static void sendPlainToast(String message)
    {
        // Naming the component class makes this an explicit broadcast aimed at ToastReceiver; the
        // action string is set as well, but the class fixes the target.
        Intent intent = new Intent(MyContext.getContext(), ToastReceiver.class);
        intent.setAction(INTENT_ACTION_NAME);
        intent.putExtra(TAG_PLAIN, message);
        MyContext.getContext().sendBroadcast(intent);
    }

    public static void sendThreatToast(String threat, boolean blocked)
    {
        Intent intent = new Intent(MyContext.getContext(), ToastReceiver.class);
        intent.setAction(INTENT_ACTION_NAME);
        intent.putExtra(TAG_THREAT, threat);
        intent.putExtra(TAG_BLOCKED, blocked);
        MyContext.getContext().sendBroadcast(intent);
    }

    public static void sendCustomToast(String message)
    {
        Intent intent = new Intent(MyContext.getContext(), ToastReceiver.class);
        intent.setAction(INTENT_ACTION_NAME);
        intent.putExtra(TAG_CUSTOM, message);
        MyContext.getContext().sendBroadcast(intent);
    }

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();

        if (bundle != null)
        {
            // Keys are checked in the order plain, custom, threat, and only the first one present
            // is handled; a bundle with none of them, or no extras at all, does nothing.
            if (bundle.containsKey(TAG_PLAIN))
            {
                if (shouldUseActivity())
                    ToastActivity.launchPlain(bundle.getString(TAG_PLAIN));
                else
                    PlainToast.show(context, bundle.getString(TAG_PLAIN));
            }
            else if (bundle.containsKey(TAG_CUSTOM))
            {
                if (shouldUseActivity())
                    ToastActivity.launchCustom(bundle.getString(TAG_CUSTOM));
                else
                    CustomToast.show(context, bundle.getString(TAG_CUSTOM));
            }
            else if (bundle.containsKey(TAG_THREAT))
            {
                if (shouldUseActivity())
                    ToastActivity.launchThreat(bundle.getString(TAG_THREAT), bundle.getBoolean(TAG_BLOCKED, false));
                else
                    ThreatToast.show(context, bundle.getString(TAG_THREAT), bundle.getBoolean(TAG_BLOCKED, false));
            }
        }
    }

    /**
     * True only when ParentalConfig reports foreground and not locked; in that case every toast is
     * routed through ToastActivity, otherwise it is shown straight from the receiver.
     */
    public final boolean shouldUseActivity()
    {
        return ParentalConfig.isForeground() && !ParentalConfig.isLocked();
    }
}
