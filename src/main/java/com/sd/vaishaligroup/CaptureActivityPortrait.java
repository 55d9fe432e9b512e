/*
 * Portrait-named subclass of the barcode library's CaptureActivity, adding no code.
 */
package com.sd.vaishaligroup;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
