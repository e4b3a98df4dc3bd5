/*
 * Stores the application context in a static field when the process starts, so code with no
 * context of its own can reach it through getContext.
 */
package com.fensaro.addedfeatures;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its context so that the preference helpers work from any screen.
 */
public class MyApp extends Application
{
    /**
     * Null until onCreate has run.
     */
    private static Context context;

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext()
    {
        return context;
    }
}
