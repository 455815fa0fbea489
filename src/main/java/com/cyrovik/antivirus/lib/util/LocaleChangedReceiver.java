/*
 * Receiver that logs every broadcast and, only for a locale change, asks the app's locale manager
 * to refresh for the given context.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.Context;
import android.content.Intent;

import unnamed.ProtectedReceiver;
import unnamed.DebugLogger;
import unnamed.AppComponent;

public class LocaleChangedReceiver extends ProtectedReceiver
{
    @Override  // unnamed.ProtectedReceiver
    public void handleReceive(Context context, Intent intent)
    {
        DebugLogger.logDebug("LocaleChangedReceiver onReceive");
        DebugLogger.logInfo("LocaleChangedReceiver onReceive");
        final String action = intent.getAction();

        // The constant is compared first, so a null action is simply ignored.
        if (Intent.ACTION_LOCALE_CHANGED.equals(action))
            AppComponent.getInstance().getLocaleManager().refreshLocale(context);
    }
}
