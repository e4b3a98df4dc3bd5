/*
 * Robolectric tests for the small helpers of this package. They cover the timing of
 * BackController, text parsing in IntegerSet and AddHelper, the two preference files of
 * PrefereneceSettingsHelper, the search key, and PagedFeed's range hook.
 */
package com.fensaro.addedfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.SystemClock;

import com.fensaro.media.PagedFeed;
import com.fensaro.media.VirtualFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Moves the emulated uptime clock forward and makes one hit. It then checks whether that hit
     * completed a valid sequence and how many hits remain.
     */
    private static void after(long millis, BackController controller, boolean valid, int toGo) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        assertEquals(valid, controller.hitAndCheckIfValidSequence());
        assertEquals(toGo, controller.getRemainingHitsToGo());
    }

    @Test
    public void backControllerPassesOnTheThirdQuickHitAndResetsWhenSlow() {
        // The first hit comes 5000 ms after the start time, and two 300 ms gaps then complete the
        // sequence. A 1500 ms gap afterwards starts the count again from two.
        BackController controller = new BackController(SystemClock.uptimeMillis(), 0);
        after(5000, controller, false, 2);
        after(300, controller, false, 1);
        after(300, controller, true, 0);
        after(1500, controller, false, 2);
    }

    @Test
    public void integerSetReadsAndWritesCommaText() {
        // The leading comma is skipped and the repeated 3 is kept once. The generated text must
        // parse back into the same set.
        IntegerSet set = new IntegerSet(",3,7,3");
        assertEquals(new HashSet<Long>(Arrays.asList(3L, 7L)), set.mItems);
        assertEquals(set.mItems, new IntegerSet(set.generateString()).mItems);
        assertEquals("", new IntegerSet("").generateString());
        try {
            // A non-numeric item such as x makes the constructor throw.
            new IntegerSet(",3,x");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void addHelperParsesStrictlyAndNeverShowsAds() {
        assertEquals(-42, AddHelper.CInt("-42"));
        // Both the empty string and trailing letters are rejected rather than read as zero or in
        // part.
        for (String bad : new String[] { "", "4a" }) {
            try {
                AddHelper.CInt(bad);
                fail(bad);
            } catch (NumberFormatException expected) {
            }
        }
        assertFalse(AddHelper.weCanShowAdd("always", 100));
    }

    @Test
    public void preferenceHelpersKeepDefaultAndNamedFilesApart() {
        // Writes the same keys into the default file and into a file named "other", and each read
        // must see only its own file's value. Missing keys give the default, and the default file
        // is the one named SettingsMenu.PREFS_NAME.
        PrefereneceSettingsHelper.salvarString("k", "default file");
        PrefereneceSettingsHelper.salvarString("other", "k", "named file");
        PrefereneceSettingsHelper.salvarInt("n", 4);
        PrefereneceSettingsHelper.salvarInt("other", "n", 9);
        assertEquals("default file", PrefereneceSettingsHelper.cargarString("k", "none"));
        assertEquals("named file", PrefereneceSettingsHelper.cargarString("other", "k", "none"));
        assertEquals(4, PrefereneceSettingsHelper.cargarInt("n", 0));
        assertEquals(9, PrefereneceSettingsHelper.cargarInt("other", "n", 0));
        assertEquals("none", PrefereneceSettingsHelper.cargarString("other", "missing", "none"));
        assertEquals(-1, PrefereneceSettingsHelper.cargarInt("missing", -1));
        assertEquals("default file", PrefereneceSettingsHelper.cargarString(SettingsMenu.PREFS_NAME, "k", "none"));
    }

    @Test
    public void noSearchActivityIgnoresTheSearchKey() {
        assertFalse(Robolectric.buildActivity(NoSearchActivity.class).setup().get().onSearchRequested());
    }

    @Test
    public void pagedFeedIgnoresTheLoadingRange() {
        VirtualFeed<String> feed = new PagedFeed<String>() {
        };
        // Passes if the call returns without throwing.
        feed.setLoadingRange(5, 50);
    }
}
