/*
 * Shows a two-tab screen in which each tab hosts an activity: Collection runs collectionre and
 * Sales runs salescollectionreport. Back returns to MdGridViewExampleActivity.
 */
package md;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.R;

public class salescoletab extends TabActivity {

	@Override
	public void onBackPressed()
	{
		Intent i=new  Intent(getApplicationContext(),MdGridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabbar);

		// If building the tabs throws, the message is shown as a long toast and any tab not yet
		// added is missing.
		try {

			// TabActivity finds the TabHost in the tabbar layout and throws if it is missing; the
			// catch below handles that.
			TabHost tabHost = getTabHost();

			// TabSpec Collection
			Intent i = new Intent().setClass(this, collectionre.class);
			// Add Collection spec to the Tab View
			tabHost.addTab(tabHost
					.newTabSpec("First")
					.setIndicator("Collection")
					.setContent(i));
			// TabSpec Sales
			Intent i1 = new Intent().setClass(this, salescollectionreport.class);
			// Add Sales spec to the Tab View
			tabHost.addTab(tabHost
					.newTabSpec("Second")
					.setIndicator("Sales")
					.setContent(i1));
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), ex.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}
}
