/*
 * Hosts the cheque screens as tabs, chosen by the role stored under "per" in the shared
 * preferences. A DRIVER gets only the Cheque Upload tab, backed by cs. Any other role, including
 * an empty one, also gets the Cheque Report tab, backed by BrokerImageUploadReport. Back returns
 * to the role's home grid screen.
 */
package com.sd.vaishaligroup;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

public class BrokerMain extends TabActivity {

	String person1="0000000000";
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	String person;
	
	@Override
	public void onBackPressed()
	{
		// The role is read again on every back press, so it follows the current preferences; a
		// role outside the three makes back do nothing.
		sharedPref = getSharedPreferences("vaishaligrp",
				Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		person = sharedPref.getString("per", "");
		if (person.equals("ADMIN"))
		{
			Intent i = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);

			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

		else if (person.equals("BROKER"))
		{
			Intent i = new Intent(getApplicationContext(),
					GridViewExampleActivity.class);

			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
		else if (person.equals("DRIVER"))
		{
			Intent i = new Intent(getApplicationContext(),
					DrGridViewExampleActivity.class);

			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partyinvoices);
		
		// The layout's toolbar is hidden so that only the tab host is shown.
		Toolbar tb1=(Toolbar) findViewById(R.id.tb1);
		tb1.setVisibility(View.GONE);
		
		int i;
		sharedPref = getSharedPreferences("vaishaligrp",
				Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		person = sharedPref.getString("per", "");
	    try{
	        TabHost tabHost = getTabHost();

	        // Drivers only get the upload tab
	        if(person.equals("DRIVER"))
	        {
	        Intent ProgProfile = new Intent().setClass(BrokerMain.this,
	                cs.class);
	        TabSpec Payment = tabHost
	                .newTabSpec("First")
	                .setIndicator("Cheque Upload")
	                .setContent(ProgProfile);

	        tabHost.addTab(Payment);
	        }
	        
	        else
	        {
	        	Intent ProgProfile = new Intent().setClass(BrokerMain.this,
		                cs.class);
		        TabSpec Payment = tabHost
		                .newTabSpec("First")
		                .setIndicator("Cheque Upload")
		                .setContent(ProgProfile);

		        tabHost.addTab(Payment);
		        
		        Intent Trntry = new Intent().setClass(BrokerMain.this,
		                BrokerImageUploadReport.class);
		        TabSpec InvoiceSpec = tabHost
		                .newTabSpec("Second")
		                .setIndicator("Cheque Report")
		                .setContent(Trntry);

		        tabHost.addTab(InvoiceSpec);
		        
		        
	        }

	        	
	        // Runs after the tabs are added: getChildCount is the number of tab indicators, one
	        // for a DRIVER and two otherwise, and each title is set to white, 15-unit text.
	        for (i = 0; i < tabHost.getTabWidget().getChildCount(); i++) 
	        {
	        	TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
	            tv.setTextColor(Color.WHITE);
	            tv.setTextSize(Float.parseFloat("15")); 
	        }
	     }
	    	catch(Exception e)
			    {
					// Any failure while building the tabs is shown as a long toast with the
					// exception message, and the activity stays open.
					Toast.makeText(getApplicationContext(),
							 e.getMessage(), Toast.LENGTH_LONG).show();
				}

	}

}
