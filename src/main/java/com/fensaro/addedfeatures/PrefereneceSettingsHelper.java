package com.fensaro.addedfeatures;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrappers over private SharedPreferences, reached through MyApp.getContext(). Overloads
 * without a file name use PREFS_NAME, which also holds LauncherHelper's state.
 */
public class PrefereneceSettingsHelper
{
    private static final String PREFS_NAME = "Preferencias3DGalleryFree";

    // helper function to carregar a specific SharedPreference
    public static String cargarString(String prefs_name, String item, String defaultstring)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name, Context.MODE_PRIVATE);

        // Returns defaultstring when the key is absent. A key stored as another type throws
        // ClassCastException, so string and int keys must not share a name.
        return settings.getString(item, defaultstring);
    }

    // helper function to save a specific SharedPreference
    public static void salvarString(String prefs_name, String item, String valor)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(item, valor);
        // commit writes to disk before returning, so each save blocks the calling thread.
        editor.commit();
    }

    // helper function to carregar a specific SharedPreference
    public static int cargarInt(String prefs_name, String item, int defaultint)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds a string.
        return settings.getInt(item, defaultint);
    }

    // helper function to save specific SharedPreference
    public static void salvarInt(String prefs_name, String item, int valor)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(item, valor);
        editor.commit();
    }

    // helper function to carregar a specific SharedPreference
    public static String cargarString(String item, String defaultstring)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(item, defaultstring);
    }

    // helper function to save a specific SharedPreference
    public static void salvarString(String item, String valor)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(item, valor);
        editor.commit();
    }

    // helper function to carregar a specific SharedPreference
    public static int cargarInt(String item, int defaultint)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(item, defaultint);
    }

    // helper function to save specific SharedPreference
    public static void salvarInt(String item, int valor)
    {
        SharedPreferences settings = MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(item, valor);
        editor.commit();
    }
}
