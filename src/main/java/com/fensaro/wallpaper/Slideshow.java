/*
 * Defines the interface through which a slideshow asks for the bitmap at an index.
 */
package com.fensaro.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

public class Slideshow {
    /**
     * Gives the slideshow its images.
     */
    public interface DataSource {
        Bitmap getBitmapForIndex(Context context, int index);
    }
}
