/*
 * Checks that RandomDataSource picks an image from MediaStore, decodes it within its resolution
 * limit and turns it upright. It uses a fake MediaStore provider backed by PNG files.
 */
package com.fensaro.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RandomDataSourceTest {
    /** The device's MediaStore: a wide image stored turned by 90 degrees, and a small upright one. */
    public static class Images extends ContentProvider {
        /**
         * Where openFile finds the images; the test sets it before use.
         */
        static File folder;
        /**
         * When true, the query returns no rows.
         */
        static boolean empty;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uses the caller's projection. Each row gives the id first and the orientation
            // second, matching the order CacheService asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!empty) {
                cursor.addRow(new Object[] { 11L, 90 });
                cursor.addRow(new Object[] { 12L, 0 });
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps an image URI to the file named after its last segment, so a URI ending in 11
            // opens 11.png.
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment() + ".png"),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a blank RGB PNG of that size, which is enough for decoding to report its dimensions.
     */
    private static void png(int width, int height, String name) throws Exception {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(Images.folder, name));
    }

    @Test
    public void givesOneOfTheDevicesImagesUprightWithinMaxResolution() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Images.folder = context.getCacheDir();
        Images.empty = false;
        png(4096, 2048, "11.png");
        png(300, 200, "12.png");
        // Registered under the MediaStore authority, so queries and streams for the external
        // images URI reach this provider.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);

        Set<String> seen = new HashSet<String>();
        // Draws repeatedly, since the set must end up holding both images' sizes.
        for (int i = 0; i < 30; i++) {
            Bitmap bitmap = new RandomDataSource().getBitmapForIndex(context, i);
            seen.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // 512x1024 is the 4096x2048 image sampled down to 1024x512 and turned by 90 degrees. The
        // small image passes unchanged at 300x200.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("512x1024", "300x200")), seen);

        Images.empty = true;
        // With no images, the source gives null.
        assertNull(new RandomDataSource().getBitmapForIndex(context, 0));
    }
}
