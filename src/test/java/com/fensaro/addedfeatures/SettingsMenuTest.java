/*
 * Robolectric tests of the SettingsMenu screen, which the launcher opens. They cover its five
 * checkboxes saved as 0 or 1 preferences and the buttons that reset hidden folders, scan media,
 * open a file manager and close. They also cover the prompts that AppBrain remote settings can
 * open on this screen, in two groups: OGP keys for the rating prompt and QA keys for the quick
 * alert.
 */
package com.fensaro.addedfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.appbrain.AppBrain;
import com.fensaro.media.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    /**
     * Every remote key the tests may set, all of which are cleared after each test.
     */
    private static final String[] REMOTE_KEYS = { "OGP_Text", "OGP_URI", "OGP_Frequency", "OGP_ID", "OGP_CancelIf",
            "OGP_MessageLocation", "QA_Text", "QA_Frequency", "QA_ID", "QA_MessageLocation" };

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void takeBackRemoteSettings() {
        for (String key : REMOTE_KEYS) {
            AppBrain.getSettings().set(key, null);
        }
    }

    private SettingsMenu open() {
        return Robolectric.buildActivity(SettingsMenu.class).setup().get();
    }

    /**
     * Null when no alert has been shown since the last reset.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void launcherIntentOpensSettingsMenuWithItsLayout() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming it, so the test
        // checks what the app really opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof SettingsMenu);
        assertTrue(app instanceof MyApp);
        // MyApp.onCreate has run by this point and stored the application itself as the context.
        assertSame(app, MyApp.getContext());
        assertTrue(activity.findViewById(R.id.ayudaTextContainerXML) instanceof ScrollView);
    }

    @Test
    public void checkboxesShowStoredStateAndSaveEveryChange() {
        // Only stoppicassa is preset. The other starting states come from the screen's own
        // defaults, with enablecopytofolder on when unset.
        PrefereneceSettingsHelper.salvarInt("stoppicassa", 1);
        SettingsMenu menu = open();
        int[] boxes = { R.id.checkBoxStopPicassa, R.id.checkBoxControlMovies, R.id.checkBoxSortShareDescending,
                R.id.checkBoxEnableCopyToFolder, R.id.checkBoxEnableHideFolders };
        String[] keys = { "stoppicassa", "controlmovies", "sortsharedescending", "enablecopytofolder", "enablehidefolders" };
        boolean[] shown = { true, false, false, true, false };
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = menu.findViewById(boxes[i]);
            assertEquals(keys[i], shown[i], box.isChecked());
            // Each click flips the box and saves the new state at once as 1 or 0, and the second
            // click restores the starting value.
            box.performClick();
            assertEquals(keys[i], shown[i] ? 0 : 1, PrefereneceSettingsHelper.cargarInt(keys[i], -1));
            box.performClick();
            assertEquals(keys[i], shown[i] ? 1 : 0, PrefereneceSettingsHelper.cargarInt(keys[i], -1));
        }
    }

    @Test
    public void hideFoldersExplanationShowsOnlyWhenSwitchedOnFromZero() {
        SettingsMenu menu = open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Switching on from a stored 0 shows the explanation. The value is saved, so the reopened
        // screen starts checked without showing it again.
        menu.findViewById(R.id.checkBoxEnableHideFolders).performClick();
        assertEquals(app.getString(R.string.hidefoldersexplanation), latestDialogMessage());

        // Cleared so that a null latest dialog proves the second opening showed nothing.
        ShadowAlertDialog.reset();
        CheckBox restored = open().findViewById(R.id.checkBoxEnableHideFolders);
        assertTrue(restored.isChecked());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetClearsHiddenFoldersAndAsksForRestart() {
        PrefereneceSettingsHelper.salvarString("hiddenfolders", ",4,9");
        open().findViewById(R.id.buttonResetHiddenFolders).performClick();
        // The key must hold an empty string, because the read uses null as its default and a
        // missing key would fail the check.
        assertEquals("", PrefereneceSettingsHelper.cargarString("hiddenfolders", null));
        assertEquals(app.getString(R.string.restartforchangestoapply), latestDialogMessage());
    }

    @Test
    public void forceScanShowsPatienceAndScansStorage() {
        open().findViewById(R.id.buttonForceMediaScanner).performClick();
        assertEquals(app.getString(R.string.pleasebepatient), latestDialogMessage());
        // Only the system may send ACTION_MEDIA_MOUNTED from Android 4.4 on.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals(Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
        }
        // The storage root goes to the media scanner instead.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory().getPath()));
    }

    @Test
    public void fileBrowserStartsFileManagerOrOffersItsDownload() {
        SettingsMenu menu = open();
        // Robolectric starts activities that nothing provides by default, so the first click
        // reaches the file manager component directly.
        menu.findViewById(R.id.buttonOpenFullFileBrowser).performClick();
        assertEquals("org.openintents.filemanager/org.openintents.filemanager.FileManagerActivity",
                shadowOf(menu).getNextStartedActivity().getComponent().flattenToString());

        // From here an activity that no app provides can't start. The screen then falls back to
        // the rating prompt, which offers the file manager's download.
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.buttonOpenFullFileBrowser).performClick();
        Intent prompt = shadowOf(menu).getNextStartedActivity();
        assertEquals(GooglePlayLauncher.class.getName(), prompt.getComponent().getClassName());
        assertEquals(R.string.youneedtodownloadoifilemanager, prompt.getIntExtra("com.fensaro.addedfeatures.textresource", 0));
        assertEquals("org.openintents.filemanager", prompt.getStringExtra("com.fensaro.addedfeatures.uristring"));
    }

    @Test
    public void okClosesTheScreen() {
        SettingsMenu menu = open();
        menu.findViewById(R.id.buttonOKSettings).performClick();
        assertTrue(menu.isFinishing());
    }

    /**
     * Fills one prompt group with frequency Always and an id made of the prefix plus 7, such as
     * OGP7.
     */
    private static void remote(String prefix, String text, String uri, String location) {
        AppBrain.getSettings().set(prefix + "_Text", text);
        AppBrain.getSettings().set(prefix + "_URI", uri);
        AppBrain.getSettings().set(prefix + "_Frequency", "Always");
        AppBrain.getSettings().set(prefix + "_ID", prefix + "7");
        AppBrain.getSettings().set(prefix + "_MessageLocation", location);
    }

    @Test
    public void remoteSettingsNamingThisScreenOpenTheirPrompts() {
        remote("OGP", "Rate us", "org.example.other", "SettingsMenu");
        // The quick alert needs no URI.
        remote("QA", "Hello there", null, "SettingsMenu");
        SettingsMenu menu = open();

        // The rating prompt is started with the remote text, package and id as extras, while the
        // quick alert appears as a dialog on this screen.
        Intent rating = shadowOf(menu).getNextStartedActivity();
        assertEquals(GooglePlayLauncher.class.getName(), rating.getComponent().getClassName());
        assertEquals("Rate us", rating.getStringExtra("com.fensaro.addedfeatures.stringtextresource"));
        assertEquals("org.example.other", rating.getStringExtra("com.fensaro.addedfeatures.uristring"));
        assertEquals("OGP7", rating.getStringExtra("com.fensaro.addedfeatures.msgid"));
        assertEquals("Hello there", latestDialogMessage());
    }

    @Test
    public void remotePromptsStayClosedElsewhereOrWhenThePackageIsInstalled() {
        remote("OGP", "Rate us", "org.example.other", "MainScreen");
        // The location must match exactly, so another screen's name and a lowercase spelling both
        // leave the prompts closed.
        remote("QA", "Hello there", null, "settingsmenu");
        assertNull(shadowOf(open()).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.other";
        shadowOf(app.getPackageManager()).installPackage(installed);
        remote("OGP", "Rate us", "org.example.other", "SettingsMenu");
        // With the package installed, CancelIf set to yes suppresses the rating prompt, while no
        // lets it open anyway.
        AppBrain.getSettings().set("OGP_CancelIf", "yes");
        assertNull(shadowOf(open()).getNextStartedActivity());
        AppBrain.getSettings().set("OGP_CancelIf", "no");
        assertNotNull(shadowOf(open()).getNextStartedActivity());
    }
}
