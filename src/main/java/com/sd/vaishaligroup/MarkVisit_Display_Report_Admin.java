package com.sd.vaishaligroup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a laid-out view into a bitmap; Details draws its report this way before writing the PDF.
 */
public class MarkVisit_Display_Report_Admin {

	// Draws v into a new width x height bitmap. The view keeps its own layout, so the size given
	// should be the view's laid-out size.
	public static Bitmap loadBitmapFromView(View v, int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}
}
