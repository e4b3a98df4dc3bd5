/*
 * Builds and shows an alert whose single button only closes it, from resource ids or from ready
 * strings.
 */
package com.fensaro.addedfeatures;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a dialog with a title, a message and one button that closes it.
 */
public class QuickAlertDialog
{
    /**
     * Resolves the three ids through the context and then calls the string version, so each id
     * must name a string resource.
     */
    public static void msgBoxOnContext(Context context, int title, int message, int button)
    {
        msgBoxOnContext(context, context.getString(title), context.getString(message), context.getString(button));
    }

    public static void msgBoxOnContext(Context context, String title, String message, String button)
    {
        // The null listener means the button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
