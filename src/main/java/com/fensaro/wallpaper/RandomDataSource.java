/*
 * Picks one cached image at random on each call and loads it at no more than the app's maximum
 * resolution, rotated by its stored orientation. The index argument is not used, and a missing
 * image list or any load failure gives null.
 */
package com.fensaro.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.fensaro.cache.CacheService;
import com.fensaro.cache.ImageList;
import com.fensaro.media.R;
import com.fensaro.media.UriTexture;
import com.fensaro.media.Util;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Implementation of {@link Slideshow.DataSource} that randomly selects images
 * from a cache.
 * 
 */
public class RandomDataSource implements Slideshow.DataSource {

	/**
	 * Randomly selects an image from the CacheService's ImageCache.
	 * @return Bitmap
	 */
	public Bitmap getBitmapForIndex(Context context, int index) {
		Bitmap retVal = null;
		
		ImageList imageList = CacheService.getImageList(context);
		
		if (imageList.ids != null && imageList.ids.length > 0) {
			// Math.random() is in [0,1), so the cast truncates to a position from 0 to length-1;
			// with 5 ids a draw of 0.99 gives 4.
			int selection = (int) (Math.random() * imageList.ids.length);
			// ids, thumbids and orientation are read at the same position, so they must be
			// parallel arrays at least as long as ids.
			long thumbImageId = imageList.thumbids[selection];
			String imageUri = CacheService.BASE_CONTENT_STRING_IMAGES + imageList.ids[selection];
			try {
				int max_resolution = context.getResources().getInteger(R.integer.max_resolution);
				retVal = UriTexture.createFromUri(context, imageUri,max_resolution, max_resolution,
						thumbImageId,null);
				if (retVal != null) {
					retVal = Util.rotate(retVal, imageList.orientation[selection]);
				}
			} catch (OutOfMemoryError ex) {
				// On failure no bitmap is returned
			} catch (IOException ex) {
			} catch (URISyntaxException ex) {
			}
		}
		return retVal;
	}

}
