/*
 * Rotates bitmaps by a given number of degrees.
 */
package com.fensaro.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Util {
    /**
     * Gives the bitmap turned by that many degrees; the same bitmap for 0.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        // A non-zero angle gives a new filtered bitmap. At 90 or 270 degrees the width and height
        // swap, so 1024x512 becomes 512x1024.
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
