/*
 * Shows a plain, custom or threat toast from a short-lived activity: each launcher puts its
 * message, plus a blocked flag for threats, into the extras of an intent for this class and starts
 * it. onCreate reads those extras back, shows the matching toast with itself as context, then
 * moves its task back and finishes.
 */
package com.cyrovik.antivirus.lib.ui.toast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ThreatToast;
import unnamed.CustomToast;
import unnamed.PlainToast;

public class ToastActivity extends Activity
{
    private static final String TAG_PLAIN = "plain";
    private static final String TAG_CUSTOM = "custom";
    private static final String TAG_THREAT = "threat";
    private static final String TAG_BLOCKED = "blocked";

    public static void launchPlain(String message)
    {
        Intent intent = new Intent(MyContext.getContext(), ToastActivity.class);
        intent.putExtra(TAG_PLAIN, message);
        // NEW_TASK is needed because the start call goes through the Application from MyContext
        // rather than through an Activity; NO_HISTORY keeps this activity off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyContext.getContext().startActivity(intent);
    }

    public static void launchThreat(String threat, boolean blocked)
    {
        Intent intent = new Intent(MyContext.getContext(), ToastActivity.class);
        intent.putExtra(TAG_THREAT, threat);
        intent.putExtra(TAG_BLOCKED, blocked);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyContext.getContext().startActivity(intent);
    }

    public static void launchCustom(String message)
    {
        Intent intent = new Intent(MyContext.getContext(), ToastActivity.class);
        intent.putExtra(TAG_CUSTOM, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyContext.getContext().startActivity(intent);
    }

    @Override  // android.app.Activity
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null)
        {
            // Only the first key found, in the order plain, custom, threat, is shown; a missing
            // blocked extra reads as false, and an intent with no extras shows nothing.
            if (bundle.containsKey(TAG_PLAIN))
                PlainToast.show(this, bundle.getString(TAG_PLAIN));
            else if (bundle.containsKey(TAG_CUSTOM))
                CustomToast.show(this, bundle.getString(TAG_CUSTOM));
            else if (bundle.containsKey(TAG_THREAT))
                ThreatToast.show(this, bundle.getString(TAG_THREAT), bundle.getBoolean(TAG_BLOCKED, false));
        }

        // No content view is set, so the activity steps out of the way at once whether or not a
        // toast was shown.
        moveTaskToBack(true);
        finish();
    }
}
