/*
 * Robolectric tests of FolderPickerLauncher, which takes file paths in its intent and shows a
 * FolderPicker. On OK it copies the files into the picked folder, reports error and existing-file
 * counts as result extras, hands the copies to the media scanner and finishes. Cancel finishes
 * with RESULT_CANCELED. Files are created under the emulated external storage root, where the
 * picker starts.
 */
package com.lanrofen.auxilery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FolderPickerLauncherTest {
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Creates the parent folders, then writes the text as UTF-8 bytes.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * The first path goes under path0 and the rest under "path" + (i - 1) + "1", so the second is
     * path01 and the third is path11. numItems gives the total.
     */
    private static FolderPickerLauncher launch(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderPickerLauncher.class)
                .putExtra("numItems", paths.length).putExtra("path0", paths[0]);
        for (int i = 1; i < paths.length; i++) {
            intent.putExtra("path" + (i - 1) + "1", paths[i]);
        }
        return Robolectric.buildActivity(FolderPickerLauncher.class, intent).setup().get();
    }

    private static FolderPicker picker() {
        // The launcher's picker is the most recently shown dialog.
        return (FolderPicker) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the entry with exactly this text, as a user's tap would, and fails when the folder
     * isn't listed.
     */
    private static void open(FolderPicker picker, String entry) {
        ListView folders = picker.findViewById(R.id.folders);
        for (int i = 0; i < folders.getCount(); i++) {
            if (entry.equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(entry + " not listed");
    }

    @Test
    public void copiesFilesIntoThePickedFolderAndCountsExistingOnes() throws Exception {
        new File(root, "Pictures").mkdirs();
        File first = write(new File(root, "DCIM/a.jpg"), "first image");
        File second = write(new File(root, "DCIM/b.jpg"), "second image");

        FolderPickerLauncher launcher = launch(first.getPath(), second.getPath());
        FolderPicker picker = picker();
        // The picker starts at the storage root.
        assertEquals(root.getAbsolutePath(), ((TextView) picker.findViewById(R.id.current_folder)).getText().toString());
        open(picker, "Pictures");
        picker.findViewById(R.id.ok_btn).performClick();

        File target = new File(root, "Pictures");
        // The copies keep the same names and the same bytes.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(target, "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(target, "b.jpg").toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        assertEquals(0, shadowOf(launcher).getResultIntent().getIntExtra(FolderPickerLauncher.NUMBER_OF_ERRORS, -1));
        assertEquals(0, shadowOf(launcher).getResultIntent().getIntExtra(FolderPickerLauncher.NUMBER_OF_EXISTING_FILES, -1));
        // The copied file is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(target, "b.jpg").getPath()));
        assertTrue(launcher.isFinishing());

        // Runs again into the same folder with a missing file between the two. Both earlier copies
        // count as existing, and the missing file adds to neither count.
        FolderPickerLauncher again = launch(first.getPath(), new File(root, "gone.jpg").getPath(), second.getPath());
        open(picker(), "Pictures");
        picker().findViewById(R.id.ok_btn).performClick();
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra(FolderPickerLauncher.NUMBER_OF_ERRORS, -1));
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra(FolderPickerLauncher.NUMBER_OF_EXISTING_FILES, -1));
    }

    @Test
    public void pickerGoesUpAndCancelReturnsCanceled() throws Exception {
        // Created beforehand so that DCIM and Camera appear as entries.
        new File(root, "DCIM/Camera").mkdirs();
        FolderPickerLauncher launcher = launch(new File(root, "x.jpg").getPath());
        FolderPicker picker = picker();
        open(picker, "DCIM");
        open(picker, "Camera");
        assertEquals(new File(root, "DCIM/Camera").getAbsolutePath(), picker.getPath());
        // ".." leads back to the parent, so getPath follows every step down and up.
        open(picker, "..");
        assertEquals(new File(root, "DCIM").getAbsolutePath(), picker.getPath());

        picker.findViewById(R.id.cancel_btn).performClick();
        // Cancel dismisses the picker, and the launcher finishes with RESULT_CANCELED.
        assertFalse(picker.isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(launcher).getResultCode());
        assertTrue(launcher.isFinishing());
    }
}
