/*
 * Keeps the Application in a static field so code without a context can reach one; getContext
 * returns null until setApplication is called.
 */
package com.cyrovik.antivirus.lib.util;

import android.app.Application;
import android.content.Context;

public class MyContext
{
    public static Application application;

    public static Context getContext()
    {
        return application;
    }

    public static void setApplication(Application application)
    {
        MyContext.application = application;
    }
}
