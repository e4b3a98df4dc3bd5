/*
 * Decodes an image from a URI in two passes through the ContentResolver. The first reads only the
 * bounds, and the second decodes pixels at a power-of-two sample size chosen from those bounds.
 */
package com.fensaro.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public class UriTexture {
    /**
     * Decodes the image at uri, down-sampled so that neither side exceeds its maximum. Null
     * options take the defaults. Returns null when the data is no image.
     */
    public static Bitmap createFromUri(Context context, String uri, int maxResolutionX, int maxResolutionY,
            long thumbId, BitmapFactory.Options options) throws IOException, URISyntaxException {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        ContentResolver resolver = context.getContentResolver();
        Uri imageUri = Uri.parse(uri);

        // The first pass fills outWidth and outHeight without allocating pixels, and the flag is
        // cleared afterwards so that the second pass decodes pixels. The caller's options object
        // is changed by both passes.
        options.inJustDecodeBounds = true;
        decode(resolver, imageUri, options);
        options.inJustDecodeBounds = false;
        // Non-positive bounds mean the first pass found no decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Finds the smallest power of two whose rounded-up sampled size fits both maxima. For
        // 4096x2048 into 1024x1024, sizes 1 and 2 fail and 4 gives 1024x512. Both maxima must be
        // at least 1 for the loop to end.
        int sampleSize = 1;
        while ((options.outWidth + sampleSize - 1) / sampleSize > maxResolutionX
                || (options.outHeight + sampleSize - 1) / sampleSize > maxResolutionY) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        return decode(resolver, imageUri, options);
    }

    /**
     * Opens, decodes and closes its own stream, so the two passes never share one.
     */
    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream stream = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }
}
