package com.sd.vaishaligroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.bradalor.androidindexbar.IndexBar;

/**
 * Ledger and bills of the party chosen in IndexBar (prefs newwel, pcode, getcode, startdate,
 * enddate, year, firm): two buttons switch the container between Frledgerfragment and
 * Frbillfragment. Back goes to IndexBar.
 */
public class brokerledger extends FragmentActivity {

	Button ledgerbtn, billbtn;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brokerledger);

		ledgerbtn = (Button) findViewById(R.id.brokerledger_ledger);
		billbtn = (Button) findViewById(R.id.brokerledger_bill);

		// The ledger is shown first.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.brokerledger_container, new Frledgerfragment()).commit();
		}

		ledgerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.brokerledger_container, new Frledgerfragment()).commit();
			}
		});

		billbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.brokerledger_container, new Frbillfragment()).commit();
			}
		});
	}
}
