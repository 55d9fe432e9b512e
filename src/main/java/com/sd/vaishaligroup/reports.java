/*
 * Hosts three tabs in one tab host, and each tab runs its own register activity: bankbook,
 * cashbook and sales. The back key leaves the tabs for the grid screen with a slide animation.
 */
package com.sd.vaishaligroup;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

public class reports extends TabActivity {
	private ImageView mback;
	SharedPreferences sharedPref;

	SharedPreferences.Editor editor;

	String custype = "";

	@Override
	public void onBackPressed() {
		Intent in = new Intent(getApplicationContext(),
				GridViewExampleActivity.class);
		// Calling finish before startActivity still launches the grid screen, and this activity
		// leaves the back stack, so Back from the grid does not come here.
		finish();
		startActivity(in);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.reports);
		// Mode 0 is MODE_PRIVATE. This reads a different preferences file from the one the sales
		// tab reads.
		sharedPref = getSharedPreferences("orange", 0);
		editor = sharedPref.edit();

		custype = sharedPref.getString("custype", "");

		try {
			TabHost tabHost = getTabHost();

			Intent s = new Intent().setClass(this, bankbookregister.class);
			// Each tab gets a tag, a label and an intent. The tab host starts that intent's
			// activity inside the tab, and the first tab added is shown first.
			tabHost.addTab(tabHost.newTabSpec("First").setIndicator("Bankbook")
					.setContent(s));

			Intent t = new Intent().setClass(this, cashbookregister.class);
			tabHost.addTab(tabHost.newTabSpec("Second").setIndicator("Cashbook")
					.setContent(t));

			Intent f = new Intent().setClass(this, saleswreturnregister.class);
			tabHost.addTab(tabHost.newTabSpec("Three")
					.setIndicator("Salesbook").setContent(f));
		} catch (Exception e) {
			// A failure while building the tabs shows as a long toast instead of ending the
			// activity, and any tabs added before the failure stay.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

}
