/*
 * Lists the driver's pending-delivery summary and the packing slips of a date range, both fetched
 * from GetPartyList.aspx, and opens Details for a tapped slip. onCreate reads drvcode from
 * preferences, sets both date fields to today with Slipsignreport's date pickers, and starts a
 * first load. Go repeats the load with the dates as shown. loadfunction reads the dates on the UI
 * thread in onPreExecute, fetches and parses in doInBackground, and builds both SimpleAdapters in
 * onPostExecute. Back starts the driver grid anew rather than returning to it.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's "Load Packing Slip" screen (DrGridViewExampleActivity, pref dashboard=drreport):
 * the driver's pending-delivery summary (Ftype=PendingDeliverySummary&dr_code=<pref drvcode>) and
 * the packing slips of a date range (Ftype=Packslipdetails, the list Mdpickslipallocat allocates
 * from); tapping a slip opens Details for it.
 */
public class Dereportclass extends Activity {
	TextView startdate, enddate;
	Button go;
	ListView summarylist, sliplist;
	/**
	 * The shown dates go through its getStringFormatted before they enter the request URL.
	 */
	DbHelper dbHelper;
	SharedPreferences sharedPref;
	/**
	 * Empty when no driver code was saved, in which case the summary request sends an empty
	 * dr_code.
	 */
	String drvcode;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), DrGridViewExampleActivity.class);
		// The report finishes before the grid starts, so it does not stay on the back stack.
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dereportclass);
		startdate = (TextView) findViewById(R.id.startdate);
		enddate = (TextView) findViewById(R.id.enddate);
		go = (Button) findViewById(R.id.Godate);
		summarylist = (ListView) findViewById(R.id.drsummary);
		sliplist = (ListView) findViewById(R.id.drslips);
		dbHelper = new DbHelper(getApplicationContext());

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		drvcode = sharedPref.getString("drvcode", "");

		String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
		// Both fields start at today. The first load may then replace the start with the server's
		// frdate.
		startdate.setText(today);
		enddate.setText(today);
		Slipsignreport.setDatePicker(this, startdate);
		Slipsignreport.setDatePicker(this, enddate);

		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false keeps the start date the user picked instead of asking the server again.
				new loadfunction(false).execute();
			}
		});

		sliplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are the HashMaps built in doInBackground, and key a holds PACK_SLIP_ID.
				Map<String, String> slip = (Map<String, String>) parent.getItemAtPosition(position);
				// the slip is not signed yet, so there are no signature and customer photos
				Intent intent = new Intent(getApplicationContext(), Details.class);
				intent.putExtra("slipid", slip.get("a"));
				intent.putExtra("sign", "");
				intent.putExtra("cuspic", "");
				startActivity(intent);
			}
		});

		// true makes this first load ask FromAndTodate for the start date.
		new loadfunction(true).execute();
	}

	/**
	 * Loads the summary and the slips; the first load also takes the start date from
	 * Ftype=FromAndTodate, as the other slip screens do.
	 */
	private class loadfunction extends AsyncTask<Void, Void, String> {
		boolean first;
		String from, to;
		/**
		 * Filled on the background thread and given to adapters only in onPostExecute, on the UI
		 * thread.
		 */
		List<Map<String, String>> summary = new ArrayList<Map<String, String>>();
		List<Map<String, String>> slips = new ArrayList<Map<String, String>>();

		loadfunction(boolean first) {
			this.first = first;
		}

		@Override
		protected void onPreExecute() {
			// The views are read here on the UI thread. doInBackground works only with these
			// copies.
			from = startdate.getText().toString();
			to = enddate.getText().toString();
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			String error = null;
			if (first) {
				try {
					JSONArray dates = jParser.getJSONFromUrl(jParser.shorturl
							+ "/GetPartyList.aspx?Ftype=FromAndTodate").getJSONArray("FromAndTodate");
					// Each row overwrites from, so the last frdate wins. An empty array keeps the
					// date read from the field.
					for (int i = 0; i < dates.length(); i++) {
						from = dates.getJSONObject(i).getString("frdate");
					}
				} catch (JSONException e) {
					// Each of the three requests has its own try, so one that fails still lets the
					// others fill. error keeps only the last message.
					error = e.getMessage();
				}
			}
			try {
				// Only spaces in drvcode are encoded, so a code "AB 12" is sent as AB%2012.
				JSONArray contacts = jParser.getJSONFromUrl(jParser.shorturl
						+ "/GetPartyList.aspx?Ftype=PendingDeliverySummary&dr_code=" + drvcode.replace(" ", "%20"))
						.getJSONArray("PendingDeliverySummary");
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject c = contacts.getJSONObject(i);
					Map<String, String> datum = new HashMap<String, String>();
					// Keys a to d map to t1 to t4 of the pdata layout, the same mapping both lists
					// use.
					datum.put("a", c.getString("total"));
					datum.put("b", c.getString("pending"));
					datum.put("c", c.getString("disp_dt"));
					datum.put("d", c.getString("drvname"));
					summary.add(datum);
				}
			} catch (JSONException e) {
				error = e.getMessage();
			}
			// the start date goes as todate and the end date as fromdate, as in Mdpickslipallocat
			try {
				JSONArray ledger = jParser.getJSONFromUrl(jParser.shorturl
						+ "/GetPartyList.aspx?Ftype=Packslipdetails&todate=" + dbHelper.getStringFormatted(from)
						+ "&fromdate=" + dbHelper.getStringFormatted(to)).getJSONArray("Packslipdetails");
				for (int i = 0; i < ledger.length(); i++) {
					JSONObject c = ledger.getJSONObject(i);
					Map<String, String> datum = new HashMap<String, String>();
					datum.put("a", c.getString("PACK_SLIP_ID"));
					datum.put("b", c.getString("DISP_DT"));
					datum.put("c", c.getString("P_NAME"));
					datum.put("d", c.getString("DISP_TOT_QTY"));
					slips.add(datum);
				}
			} catch (JSONException e) {
				error = e.getMessage();
			}
			return error;
		}

		@Override
		protected void onPostExecute(String error) {
			// After an error, whatever rows were collected before it are still shown.
			if (error != null) {
				Toast.makeText(Dereportclass.this, error, Toast.LENGTH_SHORT).show();
			}
			// After a first load this shows the server's start date. After a Go load it writes
			// back the date that was read.
			startdate.setText(from);
			String[] keys = {"a", "b", "c", "d"};
			int[] ids = {R.id.t1, R.id.t2, R.id.t3, R.id.t4};
			summarylist.setAdapter(new SimpleAdapter(Dereportclass.this, summary, R.layout.pdata, keys, ids));
			sliplist.setAdapter(new SimpleAdapter(Dereportclass.this, slips, R.layout.pdata, keys, ids));
		}
	}
}
