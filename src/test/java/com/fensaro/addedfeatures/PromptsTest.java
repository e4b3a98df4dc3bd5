/*
 * Robolectric tests for two prompt screens. GooglePlayLauncher shows a text taken from its intent
 * extras, and on rating it marks the message id and opens a store page. PleaseCheckAccountSettings
 * either opens a fixed store page or closes.
 */
package com.fensaro.addedfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fensaro.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    /**
     * Starts the rating prompt with the four extras it reads, where null values exercise the
     * fallbacks.
     */
    private static GooglePlayLauncher rating(int textResource, String text, String uri, String msgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePlayLauncher.class)
                .putExtra("com.fensaro.addedfeatures.textresource", textResource)
                .putExtra("com.fensaro.addedfeatures.stringtextresource", text)
                .putExtra("com.fensaro.addedfeatures.uristring", uri)
                .putExtra("com.fensaro.addedfeatures.msgid", msgId);
        return Robolectric.buildActivity(GooglePlayLauncher.class, intent).setup().get();
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
    }

    /**
     * A prompt that leaves must start a view intent for exactly that page and must be finishing.
     */
    private static void assertOpened(Activity activity, String page) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptShowsResourceElseTextElseFallback() {
        // A non-zero resource id wins over the text. With id 0, a non-empty text is shown, and an
        // empty one falls back to the built-in question.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.youneedtodownloadoifilemanager),
                text(rating(R.string.youneedtodownloadoifilemanager, "Rate us", null, null)));
        assertEquals("Rate us", text(rating(0, "Rate us", null, null)));
        assertEquals("Would you like to insert or update your rating of this app in Google Play?",
                text(rating(0, "", null, null)));
    }

    @Test
    public void rateStoresYesAndOpensTheStorePage() {
        GooglePlayLauncher prompt = rating(0, "Rate us", "org.example.app", "msg5");
        prompt.findViewById(R.id.buttonrate).performClick();
        // Rating stores "yes" under the message id, the mark that the "Until OK Clicked" frequency
        // checks.
        assertEquals("yes", PrefereneceSettingsHelper.cargarString("msg5", ""));
        assertOpened(prompt, "market://details?id=org.example.app");

        // With no package extra, the store page is for this app's own package, com.fensaro.media.
        GooglePlayLauncher fallback = rating(0, null, null, null);
        fallback.findViewById(R.id.buttonrate).performClick();
        assertOpened(fallback, "market://details?id=com.fensaro.media");
    }

    @Test
    public void backOnRatingPromptOnlyCloses() {
        GooglePlayLauncher prompt = rating(0, "Rate us", "org.example.app", "msg5");
        prompt.findViewById(R.id.buttonbacktogame).performClick();
        assertTrue(prompt.isFinishing());
        assertNull(shadowOf(prompt).getNextStartedActivity());
        // Leaving by the back button starts nothing and stores no mark.
        assertEquals("", PrefereneceSettingsHelper.cargarString("msg5", ""));
    }

    @Test
    public void accountSettingsPromptOpensItsStorePageOrCloses() {
        PleaseCheckAccountSettings prompt = Robolectric.buildActivity(PleaseCheckAccountSettings.class).setup().get();
        prompt.findViewById(R.id.buttonopensettings).performClick();
        assertOpened(prompt, "market://details?id=com.unlimitedpocketsoftware.nightlightpro");

        PleaseCheckAccountSettings closing = Robolectric.buildActivity(PleaseCheckAccountSettings.class).setup().get();
        closing.findViewById(R.id.buttonclose).performClick();
        assertTrue(closing.isFinishing());
        assertNull(shadowOf(closing).getNextStartedActivity());
    }
}
