package com.cyrovik;

import android.content.Intent;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * Intents that parts of the program start without knowing the screen behind them.
 */
public class IntentFactory
{
    private static final IntentFactory instance = new IntentFactory();

    public static IntentFactory getInstance()
    {
        return instance;
    }

    /** The application's main screen, opened again after protected screens were hidden. */
    public Intent getRelaunchIntent()
    {
        return ((ICyroVikLibApplication) MyContext.getContext()).getMainActivityIntent();
    }
}
