/*
 * Queries MediaStore for every external image's id and orientation and copies them into an
 * ImageList, using each image's id as its thumbnail id.
 */
package com.fensaro.cache;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class CacheService {
    // Followed by an image's id, names that image.
    public static final String BASE_CONTENT_STRING_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/";

    /**
     * Column order matters: getImageList reads the id at index 0 and the orientation at index 1.
     */
    private static final String[] PROJECTION_IMAGES = new String[] {
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION };

    /**
     * Reads the device's images from MediaStore. A thumbnail is keyed by its image's id.
     */
    public static ImageList getImageList(Context context) {
        ImageList list = new ImageList();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_IMAGES, null, null, null);
        // A null cursor and an empty result both leave the arrays null.
        if (cursor == null) {
            return list;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                list.ids = new long[count];
                list.thumbids = new long[count];
                list.orientation = new int[count];
                // The arrays are sized once from getCount, and each row fills the next slot in
                // cursor order.
                for (int i = 0; cursor.moveToNext(); i++) {
                    list.ids[i] = cursor.getLong(0);
                    list.thumbids[i] = list.ids[i];
                    list.orientation[i] = cursor.getInt(1);
                }
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
