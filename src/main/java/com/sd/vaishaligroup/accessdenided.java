package com.sd.vaishaligroup;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown to a device whose registration is still waiting for approval or was refused (status
 * "False"): it says so, and Back leaves the app.
 */
public class accessdenided extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accessdenided);
	}
}
