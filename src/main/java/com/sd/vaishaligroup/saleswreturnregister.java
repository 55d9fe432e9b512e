/*
 * Shows a sales register for a date range as a list fetched from a web service. onCreate opens the
 * local database helper and reads branch, brand, party and the stored dates from preferences. It
 * fills the two date fields with the first of this month and today, then fetches once with the
 * stored dates. Long-pressing a date field opens a picker that writes the chosen date into that
 * field. Pressing Go converts both fields through the helper and fetches again. getdata turns each
 * JSON row into a map and binds it to six text views per list item.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.Cotsummadpeter;
import com.vg.help.Cotsummsubclass;
import com.vg.help.DbHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class saleswreturnregister extends Activity {

	Spinner spinnerOsversions;
	/**
	 * year, month and day are shared by both pickers: each picked date overwrites them, and they
	 * seed a picker when it is first created.
	 */
	private int year;
	private int month;
	private int day;
	private int day1;
	StringBuilder s;
	String startdate;
	String enddate;
	String brname;
	String brand;
	String party;
	StringBuilder se;
	StringBuilder es;
	StringBuilder e;
	int cur = 0;
	String nsesd;
	String nssd;
	EditText estartdate;
	EditText eenddate;

	TextView tosal;
	ArrayAdapter<String> ad;
	SQLiteDatabase db;
	DbHelper ph;
	ListView lv;
	SimpleAdapter sm;
	Cotsummadpeter adapter;

	String P_Code = "";
	double sal = 0.0;
	String[] Itemcode = null;
	SharedPreferences sharedPref;
	private Button btnChangeDate;
	private Button btnChangeDate2;
	private Button gobotton;
	private TextView tvDisplayDate;
	private TextView tvDisplayDate2;

	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	List<Cotsummsubclass> mExampleList;
	EditText inputSearch;
	ArrayAdapter<String> ad1;
	TextView opening;
	TextView closing;

	SharedPreferences.Editor editor;
	TextView selVersion;
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> namessp = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		Intent in = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(in);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		if (db != null) {
			// Closes the database that onCreate opened.
			db.close();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesreturnregister);

		ph = new DbHelper(getApplicationContext());
		db = ph.getWritableDatabase();

		gobotton = (Button) findViewById(R.id.Godate);
		lv = (ListView) findViewById(R.id.listledger);
		estartdate = (EditText) findViewById(R.id.startdate);
		eenddate = (EditText) findViewById(R.id.enddate);
		tosal = (TextView) findViewById(R.id.totsal);
		// Mode 0 is MODE_PRIVATE. Any missing key reads as an empty string.
		sharedPref = getSharedPreferences("vaishaligrp", 0);
		editor = sharedPref.edit();

		brname = sharedPref.getString("brname", "");

		brand = sharedPref.getString("spinnerpa", ""); // brand name for call
														// function

		party = sharedPref.getString("newwel", "");

		// These stored dates are what the first getdata sends; Go sends the dates shown in the
		// text fields.
		startdate = sharedPref.getString("startdate", "");
		enddate = sharedPref.getString("enddate", "");

		gobotton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The field text is copied at click time, so hand-typed dates are used as well as
				// picked ones.
				nssd = eenddate.getText().toString();
				nsesd = estartdate.getText().toString();

				// A click handler already runs on the UI thread, so runOnUiThread runs the fetch
				// at once on that thread.
				saleswreturnregister.this.runOnUiThread(new Runnable() {
					public void run() {
						try {
						getdata(ph.getStringFormatted(nsesd), ph.getStringFormatted(nssd), brname, party, brand);
						} catch (ArrayIndexOutOfBoundsException e) {
							DisplayMsg("Enter dates as dd-MM-yyyy");
						}
					}
				});
			}

		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, with January as 0, which matches what the Date constructor
		// and DatePickerDialog take.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);

		s = new StringBuilder().append(month + 1).append("-").append(day)
				.append("-").append(year).append(" ");
		// start date defaults to the first day of the current month
		nssd = DateFormat.format("dd-MM-yyyy", new Date(year - 1900, month, day))
				.toString();
		nsesd = DateFormat.format("dd-MM-yyyy", new Date(year - 1900, month, 1))
				.toString();
		estartdate.setText(nsesd);
		eenddate.setText(nssd);
		addListenerOnButton();

		// The first fetch runs on the calling (UI) thread; the Go button fetches again with the
		// field text copied into nssd and nsesd.
		getdata(startdate, enddate, brname, party, brand);
	}

	public void addListenerOnButton() {

		estartdate.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				showDialog(DATE_DIALOG_ID);
				// Returning false leaves the long click unconsumed, so the field's own long-click
				// handling also runs.
				return false;
			}

		});
		eenddate.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				showDialog(DATE_DIALOG_ID2);
				return false;
			}

		});

	}

	/**
	 * showDialog calls this only the first time each id is shown and reuses the dialog afterwards.
	 * A picker therefore opens at whatever year, month and day held then. Both listeners write
	 * those fields, so the second picker created starts at the date last picked in the other.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DATE_DIALOG_ID:
			// set date picker as current date
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case DATE_DIALOG_ID2:
			// set date picker as current date
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year,
					month, day);
		}
		return null;
	}

	// second date for To
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Handles the To picker: it stores the pick in the shared date fields and writes it to the
		// end field as dd-MM-yyyy. Nothing is fetched until Go is pressed.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			s = new StringBuilder().append(month + 1).append("-").append(day)
					.append("-").append(month).append(" ");
			nssd = DateFormat.format("dd-MM-yyyy", new Date(year - 1900, month, day))
					.toString();
			eenddate.setText(nssd);

			saleswreturnregister.this.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

	};

	// first date for From
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// Handles the From picker the same way, for the start field and nsesd.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			se = new StringBuilder().append(month + 1).append("-").append(day)
					.append("-").append(year).append(" ");
			nsesd = DateFormat.format("dd-MM-yyyy", new Date(year - 1900, month, day))
					.toString();
			estartdate.setText(nsesd);

			saleswreturnregister.this.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

	};

	/**
	 * Fetches rows and replaces the list's adapter. The start and end arguments go into the query
	 * as passed, while party, branch and brand are URL-encoded first.
	 */
	public void getdata(String startdate, String enddate, String brname,
			String party, String brand) {

		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		try {
			// Reserved characters are percent-encoded, with spaces sent as %20.
			party = URLEncoder.encode(party, "UTF-8").replace("+", "%20");
			brname = URLEncoder.encode(brname, "UTF-8").replace("+", "%20");
			brand = URLEncoder.encode(brand, "UTF-8").replace("+", "%20");
			String NewStartdate2 = ph.getStringFormatted(nsesd);
			String neshduodatestartt2 = ph.getStringFormatted(nssd);
			JSONParser jp = new JSONParser();
			JSONObject json = jp
					.getJSONFromUrl(jp.shorturl
							+ "/GetPartyList.aspx?Ftype=Salesbook&Salesbrname="
							+ brname + "&nsesd=" + startdate + "&nssd="
							+ enddate + "&partyname=" + party + "&brand="
							+ brand);

			JSONArray jar = null;
			Map<String, String> map = null;
			try {
				// A response without a Salesbook array throws JSONException, which is handled
				// below, and the list keeps its earlier adapter.
				jar = json.getJSONArray("Salesbook");

				for (int i = 0; i < jar.length(); i++) {
					JSONObject jobj = jar.getJSONObject(i);

					map = new HashMap<String, String>();
					// A row whose led_type is empty raises a NO DATA FOUND toast and is left out
					// of the list, while the other rows still load.
					if (jobj.get("led_type").equals("")) {
						DisplayMsg("NO DATA FOUND");

					} else {
						map.put("a", jobj.getString("led_type"));
						map.put("b", jobj.getString("date"));
						map.put("c", jobj.getString("led_chqno"));
						map.put("d", jobj.getString("led_vouno"));
						map.put("e", jobj.getString("led_amount"));
						map.put("f", jobj.getString("led_account"));

						data.add(map);
					}
				}

				// Adding data into listview
				String[] from = { "a", "f", "b", "d", "e", "c" };
				int[] to = { R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5,
						R.id.t6 };

				sm = new SimpleAdapter(this, data, R.layout.salesreportdata,
						from, to);

				// An empty array still sets an adapter, which clears the rows of an earlier fetch.
				lv.setAdapter(sm);

			} catch (JSONException e) {
				e.printStackTrace();
				DisplayMsg(e.getMessage().toString());
			}

		}

		catch (Exception e) {

			// If json is null, the NullPointerException from getJSONArray lands here. An exception
			// without a message shows nothing.
			if (e.getMessage() != null) {
				DisplayMsg(e.getMessage().toString());
			}

		}
	}

	private void DisplayMsg(final String msg) {
		// Posts the toast to the UI thread, so it can be called from any thread.
		this.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(saleswreturnregister.this, msg.toString(),
						Toast.LENGTH_SHORT).show();

			}
		});

	}

}
