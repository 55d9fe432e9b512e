/*
 * Shows a cheque payment report for a chosen date range, fetched as JSON, and lets the user narrow
 * it by typed text. onCreate reads the role and broker code from the shared preferences, sets both
 * dates to today and wires the date pickers. For an ADMIN it also fills the party spinner, and a
 * selection there looks up a broker code. The Go button runs breport1 for ADMIN with that
 * looked-up code, or breport for BROKER with the stored code. Each builds clsreport rows and shows
 * them through clusreportadp.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerImageUploadReport extends Activity {

	TextView startDateView, endDateView;
	Button goButton;
	Spinner partySpinner;
	ListView reportList;
	EditText inputSearch, orderNoSearch;
	ArrayAdapter<String> brokerNameAdapter;
	ArrayList<String> namesfr = new ArrayList<>();
	int cur = 0;
	/**
	 * startDate and endDate hold yyyy-MM-dd strings that are sent as the fdate and todate query
	 * parameters of the report request.
	 */
	String startDate, endDate, brname;
	/**
	 * movieList1 is cleared at the start of each report and is the list handed to the adapter;
	 * movieList is only appended to here and is never cleared.
	 */
	private List<clsreport> movieList1 = new ArrayList<clsreport>();
	private List<clsreport> movieList = new ArrayList<clsreport>();
	private clusreportadp adapter;
	/**
	 * getbrcode is set by detailsfetch from the spinner choice and used for ADMIN; loaddata is the
	 * stored broker code used for BROKER; selState is the broker name last picked.
	 */
	String getbrcode, loaddata, selState;
	/**
	 * Both date pickers share year, month and day: each pick overwrites them, so they seed
	 * whichever picker dialog is created later.
	 */
	private int year, currentDay,day,month;
	String person;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPref;


	@Override
	public void onBackPressed()
	{
		// The role read in onCreate picks the home grid to return to, and this activity is
		// finished before that grid starts; any role other than the three leaves the back press
		// doing nothing.
		if (person.equals("ADMIN"))
		{
			Intent i = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);

			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

		if (person.equals("BROKER"))
		{
			Intent i = new Intent(getApplicationContext(),
					GridViewExampleActivity.class);

			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

		if (person.equals("DRIVER"))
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brokeruploadreport);


		// The same "vaishaligrp" preferences hold the role under "per" and the broker code under
		// "getbrcode"; a missing key gives an empty string, which matches no role.
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		brname = sharedPref.getString("brname", "");
		person = sharedPref.getString("per", "");

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		loaddata = sharedPref.getString("getbrcode", "");

		startDateView = (TextView) findViewById(R.id.startdate);
		endDateView = (TextView) findViewById(R.id.enddate);
		goButton = (Button) findViewById(R.id.Godate);
		reportList = (ListView) findViewById(R.id.ordernotlist);
		orderNoSearch = (EditText) findViewById(R.id.inputordernotpick);
		partySpinner = new Spinner(getApplicationContext());
		partySpinner = (Spinner) findViewById(R.id.partylist);
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		currentDay = c.get(Calendar.DAY_OF_MONTH);

		// The deprecated Date(year, month, day) constructor counts years from 1900 and months from
		// 0, as Calendar does, so this yields today at midnight in the default time zone.
		java.util.Date today = new java.util.Date(year - 1900, month, day);
		java.util.Date currentdate = new java.util.Date(year - 1900, month, day);
		endDate = DateFormat.format("yyyy-MM-dd", today).toString();

		startDate = DateFormat.format("yyyy-MM-dd", today).toString();
		// Both strings equal today here, so writing endDate into the start view and startDate into
		// the end view shows the same value in each.
		startDateView.setText(endDate);
		endDateView.setText(startDate);

		addListenerOnButton();

		startDateView.getText();
		// Only ADMIN gets the spinner and the broker list fetch, so only ADMIN can change
		// getbrcode.
		if (person.equals("ADMIN"))
		{
			partySpinner.setVisibility(View.VISIBLE);
			filldata();
		}

		goButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A DRIVER or any other role gets no report from Go.
				if (person.equals("ADMIN"))
					breport1();
				else if (person.equals("BROKER"))
					breport();
			}
		});
	}

	public void addListenerOnButton() {
		startDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When button is click the dialog is called
				showDialog(DATE_DIALOG_ID);

			}
		});
		endDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID2);

			}
		});

	}

	/**
	 * showDialog passes these ids to onCreateDialog; the Activity builds each dialog once and then
	 * reuses it, so a picker starts from the shared date fields as they were when it was first
	 * opened.
	 */
	static final int DATE_DIALOG_ID = 1, DATE_DIALOG_ID2 = 2;

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			case DATE_DIALOG_ID:
				System.out.println("onCreateDialog  : " + id);
				cur = 1;
				return new DatePickerDialog(this, datePickerListener, year,
						month, day);
			case DATE_DIALOG_ID2:
				System.out.println("onCreateDialog  : " + id);
				cur = 1;
				return new DatePickerDialog(this, datepickDateSetListener,
						year, month, day);
		}
		// An unknown id yields no dialog.
		return null;
	}

	/**
	 * The end-date picker's listener stores the picked date as endDate and shows it in the
	 * end-date view.
	 */
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			java.util.Date today = new java.util.Date(year - 1900, month, day);

			endDate = DateFormat.format("yyyy-MM-dd", today)
					.toString();
			endDateView.setText(endDate);

		}
	};

	/**
	 * The start-date picker's listener does the same for startDate and the start-date view.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			java.util.Date today = new java.util.Date(year - 1900, month, day);
			startDate = DateFormat.format("yyyy-MM-dd", today)
					.toString();
			startDateView.setText(startDate);

		}
	};

	/**
	 * Fetches the broker names into namesfr and binds them to the spinner. A JSONException is
	 * swallowed, so the spinner shows whatever names were parsed before it. A Spinner reports its
	 * initial selection once it is laid out, so detailsfetch runs for the first name without any
	 * user action.
	 */
	private void filldata() {
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=Brokerlist");
		JSONArray dealerlist = new JSONArray();
		try {
			namesfr.clear();
			dealerlist = json.getJSONArray("BrokerList");

			// looping through all brokers
			for (int i = 0; i < dealerlist.length(); i++) {
				JSONObject c = dealerlist.getJSONObject(i);

				String name = c.getString("Br_Name");
				namesfr.add(name);

			}
			brokerNameAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, namesfr);
			brokerNameAdapter.notifyDataSetChanged();

		} catch (JSONException e) {

		}
		partySpinner = new Spinner(this);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, namesfr);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		partySpinner = (Spinner) findViewById(R.id.partylist);
		partySpinner.setAdapter(dataAdapter);
		// Every selection copies the chosen name into selState and resolves it to a broker code at
		// once, so Go then uses that code.
		partySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentAdapter, View v, int position,
									   long arg3) {
				partySpinner.setSelection(position);
				selState = (String) partySpinner.getSelectedItem();
				detailsfetch();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentAdapter) {

			}

		});
	}

	/**
	 * Looks up the selected broker's code by name; Uri.encode escapes spaces and symbols in the
	 * name for the query string. Each returned row overwrites getbrcode and the saved value, so
	 * the last row wins. The field keeps the trimmed code, while "spinnerpartycode" gets it
	 * untrimmed; commit writes synchronously.
	 */
	private void detailsfetch() {
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=Brokerdetails&brname=" + Uri.encode(selState));
		try {

			JSONArray product = json.getJSONArray("Brokerdetails");
			for (int i = 0; i < product.length(); i++) {
				JSONObject c = product.getJSONObject(i);
				getbrcode = c.getString("BR_CODE").trim();
				editor.putString("spinnerpartycode", c.getString("BR_CODE"));
				editor.commit();

			}
		} catch (JSONException e) {
			// On a parse failure the code is reset to empty, so a later report is requested with
			// an empty frcode.
			getbrcode = "";
			e.printStackTrace();
		}
	}

	/**
	 * Builds the ADMIN report for getbrcode between startDate and endDate. getString throws when a
	 * key is missing, which ends the loop; rows parsed before that stay in the list, a toast warns
	 * that the report is partial, and the adapter is still built from them.
	 */
	private void breport1() {
		movieList1.clear();
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=Clusterpaydtlreport&frcode="
				+ getbrcode + "&fdate=" + startDate + "&todate=" + endDate);
		try {

			JSONArray fd = json.getJSONArray("Clusterpaydtlreport");

			for (int i = 0; i < fd.length(); i++) {
				JSONObject c = fd.getJSONObject(i);
				clsreport fds1 = new clsreport();
				fds1.setPARTYNAME(c.getString("PARTYNAME"));
				fds1.setCHQ_COLLECT_DT(c.getString("CHQ_COLLECT_DT"));
				fds1.setCHQ_DATE(c.getString("CHQ_DATE"));
				fds1.setCHQ_AMOUNT(c.getString("CHQ_AMOUNT"));
				fds1.setFRNAME(c.getString("FRNAME"));
				fds1.setCHEQUENO(c.getString("CHEQUENO"));
				fds1.setBANK_NAME(c.getString("BANK_NAME"));
				fds1.setREMARKS(c.getString("REMARKS"));
				fds1.setREFNO(c.getString("REFNO"));
				fds1.setCLEAR(c.getString("CLEAR"));
				fds1.setCANCEL(c.getString("CANCEL"));

				movieList1.add(fds1);
				movieList.add(fds1);

			}
		} catch (JSONException e) {
			Toast.makeText(this, "Report could not be loaded completely", Toast.LENGTH_LONG).show();
		}
		// A new adapter is made on every run and bound to the list.
		adapter = new clusreportadp(this, movieList1);
		adapter.notifyDataSetChanged();
		reportList.setAdapter(adapter);
		// Each run adds one more watcher to the search field. All of them read the adapter field
		// rather than a captured copy, so every watcher filters the newest adapter.
		orderNoSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The whole field text is lowercased with the default locale before it goes to the
				// adapter's filter.
				String text = orderNoSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				adapter.filter(text);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



	}

	/**
	 * Same flow as breport1, but frcode comes from loaddata, the broker code stored in
	 * preferences, so no spinner choice is needed.
	 */
	private void breport() {
		movieList1.clear();
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=Clusterpaydtlreport&frcode="
				+ loaddata + "&fdate=" + startDate + "&todate=" + endDate);
		try {

			JSONArray fd = json.getJSONArray("Clusterpaydtlreport");

			for (int i = 0; i < fd.length(); i++) {
				JSONObject c = fd.getJSONObject(i);
				clsreport fds1 = new clsreport();
				fds1.setPARTYNAME(c.getString("PARTYNAME"));
				fds1.setCHQ_COLLECT_DT(c.getString("CHQ_COLLECT_DT"));
				fds1.setCHQ_DATE(c.getString("CHQ_DATE"));
				fds1.setCHQ_AMOUNT(c.getString("CHQ_AMOUNT"));
				fds1.setFRNAME(c.getString("FRNAME"));
				fds1.setCHEQUENO(c.getString("CHEQUENO"));
				fds1.setBANK_NAME(c.getString("BANK_NAME"));
				fds1.setREMARKS(c.getString("REMARKS"));
				fds1.setREFNO(c.getString("REFNO"));
				fds1.setCLEAR(c.getString("CLEAR"));
				fds1.setCANCEL(c.getString("CANCEL"));

				movieList1.add(fds1);
				movieList.add(fds1);

			}
		} catch (JSONException e) {
			Toast.makeText(this, "Report could not be loaded completely", Toast.LENGTH_LONG).show();
		}
		adapter = new clusreportadp(this, movieList1);
		adapter.notifyDataSetChanged();
		reportList.setAdapter(adapter);
		orderNoSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String text = orderNoSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				adapter.filter(text);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



	}

}
