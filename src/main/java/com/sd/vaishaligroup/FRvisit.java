/*
 * Lists pending visits for the broker whose name is stored under andname in the vaishaligrp
 * preferences. onCreate reads that name, getfrvisitdata fetches and parses the FR_visit JSON array
 * into addsdc, and only after that is the list wrapped in an FRvisit_Adapter, so every row is
 * loaded before the list is shown.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FRvisit extends Activity {
	ListView list1;
	String brokername;
	ArrayList<Frvisitclass> addsdc = new ArrayList<Frvisitclass>();
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;

	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(getApplicationContext(),
				GridViewExampleActivity.class);
        finish();
		startActivity(myIntent);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frvisit);
		list1 = (ListView) findViewById(R.id.list);
		sharedPref = getSharedPreferences("vaishaligrp", MODE_PRIVATE);
		editor = sharedPref.edit();
		brokername = sharedPref.getString("andname", "");
		getfrvisitdata();
		
		FRvisit_Adapter adapter = new FRvisit_Adapter(this, addsdc);
		list1.setAdapter(adapter);
	}

	private void getfrvisitdata() {
		JSONParser jParser = new JSONParser();
		// get JSON data from URL
		String sgd =jParser.shorturl+"/GetPartyList.aspx/FR_visit?Ftype=FR_visit&BR_NAME=" + Uri.encode(brokername);
		JSONObject jsonResponse = jParser.getJSONFromUrl(sgd);
		try {
			/************ Checking for Array ***************/
			JSONArray jaData = jsonResponse.getJSONArray("FR_visit");

			int lengthJsonArr = jaData.length();

			/******* Fetch node values **********/
			for (int i = 0; i < lengthJsonArr; i++) {
				JSONObject jsonChildNode = jaData.getJSONObject(i);

				// Each entry needs all five keys; a missing one throws JSONException, which is
				// swallowed, leaving only the rows parsed before it.
				Frvisitclass detail = new Frvisitclass(
						jsonChildNode.getString("P_NAME"),
						jsonChildNode.getString("BR_NAME"),
						jsonChildNode.getString("PENDING"),
						jsonChildNode.getString("P_WEEKOFDAY"),
						jsonChildNode.getString("TOT_DAYS"));

				addsdc.add(detail);

			}

		} catch (JSONException e) {
		}
	}

}
