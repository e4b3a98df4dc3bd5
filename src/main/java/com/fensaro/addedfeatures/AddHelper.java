package com.fensaro.addedfeatures;

/**
 * Both methods are static. CInt throws NumberFormatException on empty or non-numeric text and
 * never falls back to zero.
 */
public class AddHelper
{
    // HOWTO: this function decides if ads should be shown to the user;
    // currently it never allows them
    public static boolean weCanShowAdd(String adModeString, int theNumberToUseInTheMoneryCalculation)
    {
        return false;
    }

    // HOWTO: this function converts a string to an integer
    public static int CInt(String cadena)
    {
        return Integer.parseInt(cadena);
    }
}
