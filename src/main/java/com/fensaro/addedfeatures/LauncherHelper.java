/*
 * Decides whether the rate-in-Google-Play prompt or a quick alert should be shown now. Each method
 * compares a frequency setting against today's date, the given message id and the state saved in
 * preferences. When it returns true, it saves today's date and the id so later calls see that
 * prompt as already shown.
 */
package com.fensaro.addedfeatures;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LauncherHelper
{
    // HOWTO: this function handles the checks for the desired parameters
    // controlling how often users are supposed to see their "Open Google Play".
    public static boolean checkIfOpenGooglePlay(String openGooglePlayText, String openGooglePlayURI, String openGooglePlayShowMessageFrequency,String openGooglePlayMsgID)
    {
        // Dates are stored as yyyy-MM-dd, so the "Once a day" rule is a plain string comparison
        // with today's formatted date.
        String lastDateOGP = PrefereneceSettingsHelper.cargarString("lastdateOGPdone", "");
        String lastMessageID = PrefereneceSettingsHelper.cargarString("lastOGPID","");

        String didClickOKAlready="";
        // The OK flag is keyed by the message id itself; GooglePlayLauncher writes "yes" there
        // when the rate button is pressed.
        if (openGooglePlayMsgID.compareTo("") != 0)
            didClickOKAlready = PrefereneceSettingsHelper.cargarString(openGooglePlayMsgID, ""); // when or if user clicks OK

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = formatter.format(currentDate.getTime());

        boolean abrirIntent = false;

        // Nothing is shown unless the text, URI and id are all non-empty; an unrecognised
        // frequency string also leaves the result false.
        if ((openGooglePlayText.compareTo("") != 0) && (openGooglePlayURI.compareTo("") != 0) && (openGooglePlayMsgID.compareTo("") != 0))
        {
            if (openGooglePlayShowMessageFrequency.compareTo("Once a day") == 0)
                if (lastDateOGP.compareTo(dateNow) != 0)
                    abrirIntent = true;

            if (openGooglePlayShowMessageFrequency.compareTo("Always") == 0)
                abrirIntent = true;

            // This compares with the id saved the last time a prompt was shown, so passing a new
            // id shows the prompt once more.
            if (openGooglePlayShowMessageFrequency.compareTo("Just Once") == 0)
                if (lastMessageID.compareTo(openGooglePlayMsgID) != 0)
                    abrirIntent = true;

            if (openGooglePlayShowMessageFrequency.compareTo("Until OK Clicked") == 0)
                if (didClickOKAlready.compareTo("yes") != 0)
                    abrirIntent = true;
        }

        if (abrirIntent)
        {
            // Both values are saved whatever the mode, so after an "Always" display, a "Just Once"
            // check with the same id returns false.
            PrefereneceSettingsHelper.salvarString("lastdateOGPdone", dateNow);
            PrefereneceSettingsHelper.salvarString("lastOGPID", openGooglePlayMsgID);
        }

        return abrirIntent;
    }

    // HOWTO: this function handles the checks for the desired parameters controlling how often users are supposed to see their "Quick Alerts"
    public static boolean checkIfOpenQuickAlert(String quickAlertText, String quickAlertShowMessageFrequency,String quickAlertMsgID)
    {
        String lastDateQA = PrefereneceSettingsHelper.cargarString("lastdateQAdone", "");
        String lastMessageID = PrefereneceSettingsHelper.cargarString("lastQAID","");

        String didClickOKAlready="";
        if (quickAlertMsgID.compareTo("") != 0)
            didClickOKAlready = PrefereneceSettingsHelper.cargarString(quickAlertMsgID, ""); // when or if user clicks OK

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = formatter.format(currentDate.getTime());

        boolean abrirIntent = false;

        // Quick alerts need only non-empty text and id; the frequency rules are the same but use
        // the lastdateQAdone and lastQAID keys.
        if ((quickAlertText.compareTo("") != 0) && (quickAlertMsgID.compareTo("") != 0))
        {
            if (quickAlertShowMessageFrequency.compareTo("Once a day") == 0)
                if (lastDateQA.compareTo(dateNow) != 0)
                    abrirIntent = true;

            if (quickAlertShowMessageFrequency.compareTo("Always") == 0)
                abrirIntent = true;

            if (quickAlertShowMessageFrequency.compareTo("Just Once") == 0)
                if (lastMessageID.compareTo(quickAlertMsgID) != 0)
                    abrirIntent = true;

            if (quickAlertShowMessageFrequency.compareTo("Until OK Clicked") == 0)
                if (didClickOKAlready.compareTo("yes") != 0)
                    abrirIntent = true;
        }

        if (abrirIntent)
        {
            PrefereneceSettingsHelper.salvarString("lastdateQAdone", dateNow);
            PrefereneceSettingsHelper.salvarString("lastQAID", quickAlertMsgID);
        }

        return abrirIntent;
    }
}
