package com.sd.vaishaligroup;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Works out how much a camera photo can be down-sampled while decoding and still cover the size
 * it is compressed to.
 */
public class ImageLoadingUtils {

	private Context context;

	public ImageLoadingUtils(Context context) {
		this.context = context;
	}

	// the largest power of two that keeps both sides at least the requested size
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
