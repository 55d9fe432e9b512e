/*
 * Shows the driver upload report layout and, on back, finishes itself and opens mdwelcome with a
 * slide-in-from-left transition.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import md.mdwelcome;

public class DriverImageUploadReport extends Activity {

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), mdwelcome.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driveruploadreport);
	}
}
