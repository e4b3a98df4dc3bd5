/*
 * Tests when LauncherHelper decides to open the rating prompt or the quick alert for each
 * frequency. It also checks what gets recorded in preferences: the last id under lastOGPID or
 * lastQAID, and the date under lastdateOGPdone.
 */
package com.fensaro.addedfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherHelperTest {
    /**
     * Runs the rating check with fixed text and package, varying only the frequency and the
     * message id.
     */
    private static boolean play(String frequency, String id) {
        return LauncherHelper.checkIfOpenGooglePlay("Rate us", "org.example", frequency, id);
    }

    @Test
    public void emptyFieldOrUnknownFrequencyShowsAndRecordsNothing() {
        // An empty text, package or id, or an unknown frequency, gives false and leaves both
        // records empty.
        assertFalse(LauncherHelper.checkIfOpenGooglePlay("", "org.example", "Always", "1"));
        assertFalse(LauncherHelper.checkIfOpenGooglePlay("Rate us", "", "Always", "1"));
        assertFalse(play("Always", ""));
        assertFalse(LauncherHelper.checkIfOpenQuickAlert("", "Always", "1"));
        assertFalse(LauncherHelper.checkIfOpenQuickAlert("Hi", "Always", ""));
        assertFalse(play("Sometimes", "1"));
        assertEquals("", PrefereneceSettingsHelper.cargarString("lastOGPID", ""));
        assertEquals("", PrefereneceSettingsHelper.cargarString("lastQAID", ""));
    }

    @Test
    public void alwaysShowsEveryTimeAndRecordsIdAndDate() {
        assertTrue(play("Always", "1"));
        assertTrue(play("Always", "1"));
        assertEquals("1", PrefereneceSettingsHelper.cargarString("lastOGPID", ""));
        // The stored date is ten characters long, the same form that the once-a-day test writes by
        // hand.
        assertEquals(10, PrefereneceSettingsHelper.cargarString("lastdateOGPdone", "").length());
    }

    @Test
    public void onceADayWaitsForAnotherDateWhateverTheId() {
        assertTrue(play("Once a day", "1"));
        assertFalse(play("Once a day", "1"));
        // A new id doesn't get past the daily limit; only a stored date other than today's does.
        assertFalse(play("Once a day", "2"));
        PrefereneceSettingsHelper.salvarString("lastdateOGPdone", "2000-01-01");
        assertTrue(play("Once a day", "2"));
    }

    @Test
    public void justOnceShowsEachNewIdOnce() {
        assertTrue(play("Just Once", "1"));
        assertFalse(play("Just Once", "1"));
        assertTrue(play("Just Once", "2"));
    }

    @Test
    public void untilOkClickedStopsOnceTheIdIsMarkedYes() {
        assertTrue(play("Until OK Clicked", "1"));
        assertTrue(play("Until OK Clicked", "1"));
        // The rating prompt stores "yes" under its message id when the user rates, and both kinds
        // of check read that mark.
        PrefereneceSettingsHelper.salvarString("1", "yes");
        assertFalse(play("Until OK Clicked", "1"));
        assertFalse(LauncherHelper.checkIfOpenQuickAlert("Hi", "Until OK Clicked", "1"));
    }

    @Test
    public void quickAlertKeepsItsOwnRecordAndNeedsNoUri() {
        // The rating check's daily record doesn't block the quick alert on the same day, but the
        // quick alert's own record blocks its second id.
        assertTrue(play("Once a day", "1"));
        assertTrue(LauncherHelper.checkIfOpenQuickAlert("Hi", "Once a day", "1"));
        assertFalse(LauncherHelper.checkIfOpenQuickAlert("Hi", "Once a day", "2"));
        assertFalse(LauncherHelper.checkIfOpenQuickAlert("Hi", "Just Once", "1"));
        assertTrue(LauncherHelper.checkIfOpenQuickAlert("Hi", "Just Once", "2"));
        assertEquals("2", PrefereneceSettingsHelper.cargarString("lastQAID", ""));
    }
}
