/*
 * Lists the driver's signed slips between two dates and lets the list be searched and opened.
 * onCreate sets both date fields to today, makes them open date pickers, and starts getdate, which
 * may overwrite the start date with the one the server proposes. Go runs loadfunction, which reads
 * both fields, fetches the slips, builds Movie rows and installs a new adapter. The search box,
 * typed into or filled by speech recognition, filters that adapter, and tapping a row opens
 * Details with the slip id and image URLs.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import newtech.payment.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's "Load Packing Report" (DrGridViewExampleActivity, pref dashboard=slipsignreport):
 * the slips this driver delivered and had signed in a date range (Ftype=Slipsign&type=DRIVER with
 * the driver's code, pref drvcode), searchable; a row opens Details. The driver's side of
 * BRslipsignreport, Mdslipsignreport and Partyslipsignreport.
 */
public class Slipsignreport extends Activity {
	/**
	 * Ties the speech result handled in onActivityResult to the request made in onClick.
	 */
	static final int REQUEST_CODE = 100;
	TextView startDateView, endDateView;
	Button gobtn;
	EditText inputSearch;
	ListView partyListView;
	DbHelper dbHelper;
	SharedPreferences sharedPref;
	/**
	 * ftype stays DRIVER; drvcode is read from the prefs in onCreate and is "" when none is
	 * stored.
	 */
	String drvcode, ftype = "DRIVER";
	/**
	 * Read by the search watcher and replaced with a new adapter by every load.
	 */
	private CustomListAdapter1 adapter;

	@Override
	public void onBackPressed() {
		// Finishes this screen and returns to DrGridViewExampleActivity with a left-to-right
		// slide.
		Intent i = new Intent(getApplicationContext(), DrGridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slipsignreport);
		startDateView = (TextView) findViewById(R.id.startdate);
		endDateView = (TextView) findViewById(R.id.enddate);
		gobtn = (Button) findViewById(R.id.Godate);
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		partyListView = (ListView) findViewById(R.id.listparty);
		findViewById(R.id.ochangecmpmd).setVisibility(View.GONE);
		findViewById(R.id.qr_scan).setVisibility(View.GONE);
		dbHelper = new DbHelper(getApplicationContext());

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		drvcode = sharedPref.getString("drvcode", "");

		// Both dates start as today; getdate may replace the start date when its reply arrives,
		// and if it gets none today stays.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
		startDateView.setText(today);
		endDateView.setText(today);
		setDatePicker(this, startDateView);
		setDatePicker(this, endDateView);
		new getdate().execute();

		gobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new loadfunction().execute();
			}
		});

		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// the adapter exists only once the list has been loaded
				if (adapter != null) {
					adapter.filter(inputSearch.getText().toString().toLowerCase(Locale.getDefault()));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		partyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// Rows are the Movie objects built by loadfunction; spaces in the two image URLs
				// become %20 so Details receives usable URLs.
				Movie movie = (Movie) listView.getItemAtPosition(position);
				Intent it = new Intent(getApplicationContext(), Details.class);
				it.putExtra("slipid", movie.getSlipid());
				it.putExtra("sign", movie.getImageurl().replace(" ", "%20"));
				it.putExtra("cuspic", movie.getCuspic().replace(" ", "%20"));
				startActivity(it);
			}
		});
	}

	/** The layout's speech button: the recognised text goes into the search box. */
	public void onClick(View v) {
		try {
			// If no speech recogniser is installed the tap does nothing.
			startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Takes the first match; setting the text fires the search watcher, which filters the
			// list.
			inputSearch.setText(text.get(0));
		}
	}

	/** Opens a date picker from the dd-MM-yyyy text of the view and writes the picked date back. */
	static void setDatePicker(final Activity activity, final TextView view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expects the view to hold dd-MM-yyyy text, as onCreate and onDateSet write it:
				// parts[0] is the day, parts[1] the month and parts[2] the year.
				String[] parts = view.getText().toString().split("-");
				new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker, int year, int month, int day) {
						// DatePicker months count from 0, so one is added back; picking the 7th of
						// the third month (index 2) writes 07-03 followed by the four-digit year.
						view.setText(String.format("%02d-%02d-%04d", day, month + 1, year));
					}
				}, Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0])).show();
			}
		});
	}

	/** The start date the server proposes (Ftype=FromAndTodate, last row's frdate). */
	private class getdate extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String fromDate = null;
			JSONParser jParser = new JSONParser();
			try {
				JSONArray dates = jParser.getJSONFromUrl(jParser.shorturl
						+ "/GetPartyList.aspx?Ftype=FromAndTodate").getJSONArray("FromAndTodate");
				// Each row overwrites fromDate, so the last row's frdate wins; with no rows or a
				// JSON error null is returned and the start date is left as it is.
				for (int i = 0; i < dates.length(); i++) {
					fromDate = dates.getJSONObject(i).getString("frdate");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return fromDate;
		}

		@Override
		protected void onPostExecute(String fromDate) {
			if (fromDate != null) {
				startDateView.setText(fromDate);
			}
		}
	}

	/** Loads the driver's signed slips for the dates shown. */
	private class loadfunction extends AsyncTask<Void, Void, String> {
		String beginDate, endDate;
		List<Movie> movieList = new ArrayList<Movie>();

		@Override
		protected void onPreExecute() {
			// Read on the UI thread before the background work starts, since views must not be
			// touched from doInBackground.
			beginDate = startDateView.getText().toString();
			endDate = endDateView.getText().toString();
		}

		@Override
		protected String doInBackground(Void... params) {
			// the start date goes as todate and the end date as fromdate, as in the other slip-sign reports
			JSONParser jParser = new JSONParser();
			// Each shown date goes through DbHelper.getStringFormatted for the request, and spaces
			// in the driver code are sent as %20.
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Slipsign&type="
					+ ftype + "&todate=" + dbHelper.getStringFormatted(beginDate) + "&fromdate="
					+ dbHelper.getStringFormatted(endDate) + "&pname=" + drvcode.replace(" ", "%20"));
			try {
				JSONArray loadname = json.getJSONArray("Slipsign");
				for (int i = 0; i < loadname.length(); i++) {
					JSONObject cc = loadname.getJSONObject(i);
					Movie mv1 = new Movie();
					mv1.setPartyname(cc.getString("DeliverTo"));
					mv1.setImageurl(cc.getString("Party_signurl"));
					mv1.setCheqdate(cc.getString("Deliverydate"));
					mv1.setSlipid(cc.getString("Slip_id"));
					mv1.setCuspic(cc.getString("Cus_pic_url"));
					movieList.add(mv1);
				}
			} catch (JSONException e) {
				// A JSON error stops parsing and returns its text; rows parsed before it stay in
				// movieList.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
			}
			// The adapter is built even after an error, so a partial or empty list is shown, and
			// the current search text is applied at once so a query typed before loading still
			// filters.
			adapter = new CustomListAdapter1(Slipsignreport.this, movieList);
			partyListView.setAdapter(adapter);
			adapter.filter(inputSearch.getText().toString().toLowerCase(Locale.getDefault()));
		}
	}
}
