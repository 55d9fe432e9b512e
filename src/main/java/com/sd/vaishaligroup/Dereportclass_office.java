package com.sd.vaishaligroup;

import android.os.Environment;

import java.io.File;

/**
 * Holds the temporary folder that newparty.makedirs() creates and empties, e.g.
 * /sdcard/SD/Temp/ (beside the SD folder where the photos are kept).
 */
public class Dereportclass_office {

	public static final String tempDir = Environment.getExternalStorageDirectory()
			+ File.separator + "SD" + File.separator + "Temp" + File.separator;
}
