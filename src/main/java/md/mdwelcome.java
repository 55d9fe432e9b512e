/*
 * Lets a user pick a date range, company type and broker, then loads a matching party list from
 * the server and passes the chosen party on to a ledger or bill screen. onCreate does all the
 * setup. It reads the dashboard mode and user type from the "vaishaligrp" preferences, fetches the
 * default start date, registration name, company types and brokers, and wires the spinners, date
 * pickers, search box and list. Both Go buttons call filldata, which builds a MyCustomAdapter over
 * Country rows; the search box and the speech result filter that adapter in place. Choices reach
 * other screens through the shared preferences editor, which the broker spinner and the list click
 * both commit to.
 */
package md;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mdwelcome extends Activity {
	/**
	 * Month-day-year strings with a trailing space, such as "M-D-YYYY ", built from today and from
	 * the pickers.
	 */
	StringBuilder s, se;
	DbHelper ph;
	int cur = 0;
	TextView estartdate, eenddate;
	ImageView i1, i2;
	/**
	 * year, month and day start as today and are overwritten by whichever picker was set last;
	 * month is zero-based, as Calendar gives it.
	 */
	private int year;
	private int month;
	private int day, day1;
	Button gobtn, Godate1;
	LinearLayout l3, sp;
	String dash, nse;
	/**
	 * getparty is the broker spinner position as text, saved under "spinnerpartymd".
	 */
	String getparty = "", getcompany, ns;
	String getbrcode;
	String brname;
	String spinnername, s1, s2;
	Spinner spinnerOsversions, spinnerOsversions1, spinYear;
	String aaa;
	/**
	 * Ties the speech request sent in onClick to its result in onActivityResult.
	 */
	private static final int REQUEST_CODE = 100;
	String party, type;
	EditText txtcom;
	ListView lv;
	EditText inputSearch;
	/**
	 * Both stay null until the first Go press, which is why the search watcher checks dataAdapter
	 * before filtering.
	 */
	ArrayList<Country> partyname = null;
	MyCustomAdapter dataAdapter = null;
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> namessp = new ArrayList<String>();
	ArrayList<String> namessp1 = new ArrayList<String>();
	/**
	 * Ids passed to showDialog; onCreateDialog maps 1 to the start picker and 2 to the end picker.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;
	ArrayAdapter<String> ad;
	ArrayAdapter<String> ad1;
	String company;
	SharedPreferences.Editor editor;
	/**
	 * party1, party2 and sd stay empty in this class and go out as empty query parameters.
	 */
	String party1 = "";
	String party2 = "";
	String sd = "";
	SharedPreferences sharedPref;
	RadioButton rsd, rvca;
	ProgressDialog progress;
	/**
	 * The year spinner's current item, saved as "year" when a party is chosen.
	 */
	String year1;

	@Override
	public void onBackPressed() {
		Intent intent;
		String Typename = type;
		// A type of "manager" returns to the manager grid; any other value, including the ""
		// default from preferences, goes to the MD grid.
		if (Typename.equals("manager")) {
			intent = new Intent(getApplicationContext(),
					ManagergridExampleActivity.class);
			// finish() only marks the activity to close, so the startActivity and transition calls
			// after it still run.
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		} else {
			intent = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
	}

	private void filldata() {
		try {
			// fetching all parties from the server and filling into array list

			String partyenc = URLEncoder.encode(party, "UTF-8").replace("+", "%20");

			JSONParser jParser = new JSONParser();
			// company has only spaces and "&" escaped by hand, and String.valueOf sends a null
			// company as the text "null".
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=mdwelcomelist&sd=" + sd
					+ "&party=" + partyenc + "&party1=" + party1 + "&party2="
					+ party2 + "&radioselection=" + String.valueOf(company).replace(" ", "%20").replace("&", "%26"));
			Log.e("link", json.toString());
			ArrayList<Map<String, String>> partylist = new ArrayList<Map<String, String>>();
			names.clear();
			// A fresh list on each call, so rows from earlier Go presses do not pile up.
			partyname = new ArrayList<Country>();

			String Typenamess = "";
			try {
				JSONArray moviesArray = json.getJSONArray("mdwelcomelist");
				for (int i = 0; i < moviesArray.length(); i++) {
					JSONObject personObj = moviesArray.getJSONObject(i);
					Country country = new Country();
					Typenamess = personObj.getString("p_Name");

					// Rows with an empty p_Name are skipped, so the list can be shorter than the
					// JSON array.
					if (Typenamess.equals("")) {

					} else {
						country.setName(personObj.getString("p_Name"));
						country.setCode(personObj.getString("p_code"));
						partyname.add(country);
					}

				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				Toast.makeText(getApplicationContext(), e1.getMessage(),
						Toast.LENGTH_LONG).show();
			}

			// A new adapter starts unfiltered even if the search box already holds text; filtering
			// resumes on the next edit.
			dataAdapter = new MyCustomAdapter(getApplicationContext(),
					R.layout.partylisttext, partyname);
			lv.setAdapter(dataAdapter);
			dataAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());

			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menulist);
		progress = new ProgressDialog(this);

		estartdate = (TextView) findViewById(R.id.startdate);
		eenddate = (TextView) findViewById(R.id.enddate);

		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		gobtn = (Button) findViewById(R.id.Godate);
		Godate1 = (Button) findViewById(R.id.Godate1);
		ph = new DbHelper(getApplicationContext());

		l3 = (LinearLayout) findViewById(R.id.l3);
		sp = (LinearLayout) findViewById(R.id.sp);
		final Calendar c = Calendar.getInstance();

		spinYear = (Spinner) findViewById(R.id.yearspin);

		ArrayList<String> years = new ArrayList<String>();

		int thisYear = Calendar.getInstance().get(Calendar.YEAR);

		// Years run from 2015 through the current year inclusive; if the current year is 2015 + k,
		// the list has k + 1 entries.
		for (int i = 2015; i <= thisYear; i++) {
			years.add(Integer.toString(i));
		}
		ArrayAdapter<String> spinYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, years);

		int yearCount = years.size();
		spinYear.setAdapter(spinYearAdapter);
		// set the current year as default selected
		spinYear.setSelection(yearCount - 1);
		// Spinner calls onItemSelected once after its adapter is set, so year1 gets the default
		// year without any user action.
		spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				arg1.setSelected(true);
				year1 = (String) spinYear.getSelectedItem();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// get phone current date to show on edittext
		year = c.get(Calendar.YEAR);
		txtcom = (EditText) findViewById(R.id.txtcom);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		// show to edittext
		s = new StringBuilder().append(month + 1).append("-").append(day)
				.append("-").append(year).append(" ");
		// The Date constructor takes years since 1900 and a zero-based month, so year - 1900 with
		// Calendar's month gives today.
		Date dt = new Date(year - 1900, month, day);

		// Month index 3 is April, so csd is 1 April of this year and ns reads "01-04-" plus the
		// year; the start field shows the server value from getdate instead.
		Date csd = new Date(year - 1900, 3, 1);
		ns = DateFormat.format("dd-MM-yyyy", csd).toString();
		nse = DateFormat.format("dd-MM-yyyy", dt).toString();

		// getdate sets aaa to the server's from-date; if no row comes back aaa stays null and the
		// start view shows empty text.
		getdate();
		estartdate.setText(aaa);

		// The end date defaults to today in dd-MM-yyyy form.
		eenddate.setText(nse);
		// listen to datepicker button menu when clicked start or end date
		addListenerOnButton();

		estartdate.getText();

		// Preferences shared with the grid, ledger and bill screens; "dashboard" decides the
		// layout and the list's target, "type" the back target.
		sharedPref = getSharedPreferences("vaishaligrp",
				getApplicationContext().MODE_PRIVATE);
		editor = sharedPref.edit();
		// get datas from sharedpreferences to cross check
		dash = sharedPref.getString("dashboard", "");
		spinnername = sharedPref.getString("spinnerpartymd", "");
		type = sharedPref.getString("type", "");
		// permitAll lifts every StrictMode thread check for this thread from here on; each
		// getJSONFromUrl call below returns its JSONObject directly, so onCreate waits for it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		lv = (ListView) findViewById(R.id.listparty);
		rsd = (RadioButton) findViewById(R.id.radioButton1);
		rvca = (RadioButton) findViewById(R.id.radioButton2);
		// ANDROID_ID identifies this device to the registration lookup; brname keeps the name from
		// the last row, or stays null if there is none.
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=GetRegDetail&andid=" + android_id);

		try {
			JSONArray moviesArray = json.getJSONArray("andreg");
			for (int i = 0; i < moviesArray.length(); i++) {

				JSONObject personObj = moviesArray.getJSONObject(i);

				brname = personObj.getString("name");

			}
		} catch (JSONException e) {
			// The appended "1" sets this toast's text apart from the other error toasts.
			Toast.makeText(getApplicationContext(), e.getMessage().toString() + "1",
					Toast.LENGTH_LONG).show();
		}
		// adjust the layout for the selected dashboard
		if (dash.equals("mledger")) {
			sp.setVisibility(View.VISIBLE);
			l3.setVisibility(View.GONE);

			Godate1.setVisibility(View.GONE);

		}
		if (dash.equals("mbill")) {
			l3.setVisibility(View.GONE);
			Godate1.setVisibility(View.VISIBLE);
		}
		// fetching all company types from the server and filling into array list

		try {
			JSONParser jParser1 = new JSONParser();
			JSONObject json1 = jParser1
					.getJSONFromUrl(jParser1.shorturl
							+ "/GetPartyList.aspx?Ftype=Typelist");

			try {
				JSONArray moviesArray = json1.getJSONArray("Gettypelist");
				for (int i = 0; i < moviesArray.length(); i++) {

					JSONObject personObj = moviesArray.getJSONObject(i);

					// Storing each json item in variable
					namessp1.add(personObj.getString("Type"));
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "no", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			// The first type is the default company before any spinner event; an empty list makes
			// get(0) throw, which the catch below absorbs, leaving company null.
			company = namessp1.get(0).trim();
			ad = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namessp1);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("ERROR", e.getMessage());
			}

		}
		// on go now getting details
		gobtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filldata();

			}

		});
		// on go now getting details
		Godate1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filldata();

			}

		});
		// for spinner set adapter values and selectlistener to get company type
		spinnerOsversions1 = new Spinner(this);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namessp1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd);
		spinnerOsversions1.setAdapter(adapter1);
		spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(
					android.widget.AdapterView<?> parentView, View selectedItem,
					int position, long id) {
				selectedItem.setSelected(true);
				// getcompany keeps the position, while company keeps the text that filldata sends
				// as radioselection.
				getcompany = String.valueOf(spinnerOsversions1
						.getSelectedItemPosition());
				company = (String) spinnerOsversions1.getSelectedItem();

			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// fetching all brokers from the server and filling into array list

		try {
			JSONParser jParser1 = new JSONParser();
			JSONObject json1 = jParser1
					.getJSONFromUrl(jParser1.shorturl
							+ "/GetPartyList.aspx?Ftype=Brokerlist");

			// Outside ledger mode "ALL" takes index 0, so it becomes the default broker; ledger
			// mode lists only real brokers.
			if (!dash.equals("mledger")) {
				namessp.add("ALL");

			}

			try {
				JSONArray moviesArray = json1.getJSONArray("BrokerList");
				for (int i = 0; i < moviesArray.length(); i++) {

					JSONObject personObj = moviesArray.getJSONObject(i);

					// Adding each broker name

					namessp.add(personObj.getString("Br_Name"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The default broker before any spinner event; in ledger mode with no brokers, get(0)
			// throws and the catch below absorbs it.
			party = namessp.get(0);

			ad1 = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namessp);
			ad1.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());

		}
		// for spinner set adapter values and selectlistener to get broker type
		spinnerOsversions = new Spinner(this);
		ArrayAdapter<String> adapterp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namessp);
		adapterp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions.setAdapter(adapterp);
		// Every selection, including the automatic first one, fetches that broker's code and
		// commits its position and name to preferences.
		spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(
					android.widget.AdapterView<?> parentView, View selectedItem,
					int position, long id) {
				selectedItem.setSelected(true);
				getparty = String.valueOf(spinnerOsversions
						.getSelectedItemPosition());
				party = (String) spinnerOsversions.getSelectedItem();

				names.clear();
				// getting broker details
				detailsfetch(party);
				editor.putString("spinnerpartymd", getparty);
				editor.putString("spinnerpartymd1", party);
				editor.commit();

			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		inputSearch = (EditText) findViewById(R.id.inputSearch);

		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text

				String text = inputSearch.getText().toString()
						.toLowerCase(Locale.getDefault());

				// the list is only filled after Go is pressed
				if (dataAdapter != null) {
					dataAdapter.filter(text);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// on item click going to ledger/bill by sharedpreferences
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The local party shadows the field, so the field, holding the broker name, is
				// read through mdwelcome.this.party.
				Country country = (Country) parent.getItemAtPosition(position);

				String party = country.getName().trim();
				String pcode = country.getCode().trim();

				s1 = estartdate.getText().toString();
				s2 = eenddate.getText().toString();

				editor.putString("radiovalue", company);
				editor.putString("wel", party);
				editor.putString("newwel", party);
				editor.putString("pcode", pcode);
				editor.putString("party", mdwelcome.this.party);
				// Saves the dates as shown in the two text views, passed through
				// ph.getStringFormatted.
				editor.putString("startdate", ph.getStringFormatted(s1));
				editor.putString("year", year1);
				editor.putString("enddate", ph.getStringFormatted(s2));
				editor.commit();
				Intent intent;
				// mledger opens mdledger and mbill opens mdbill; with any other mode the
				// preferences are saved but the screen stays.
				if (dash.equals("mledger")) {
					intent = new Intent(getApplicationContext(), mdledger.class);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (dash.equals("mbill")) {
					intent = new Intent(getApplicationContext(), mdbill.class);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

			}

		});

	}

	/**
	 * Fetches the server's default date range and keeps only the from-date, in aaa, for onCreate
	 * to show.
	 */
	public void getdate() {
		ArrayList<Map<String, String>> dashboardlist = new ArrayList<Map<String, String>>();

		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=FromAndTodate");

		try {
			JSONArray moviesArray = json.getJSONArray("FromAndTodate");

			for (int i = 0; i < moviesArray.length(); i++) {

				JSONObject personObj = moviesArray.getJSONObject(i);

				Map<String, String> Map = new HashMap<String, String>();

				// aaa ends with the frdate of the last row.
				aaa = personObj.getString("frdate");
				// Both puts use key "a", so each map ends holding only todate.
				Map.put("a", personObj.getString("frdate"));
				Map.put("a", personObj.getString("todate"));
				dashboardlist.add(Map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows Country rows and filters them in place, keeping the live list handed to ArrayAdapter
	 * plus a full copy to filter from.
	 */
	private class MyCustomAdapter extends ArrayAdapter<Country> {

		List<Country> partyname = null;
		ArrayList<Country> partyname2 = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<Country> countryList) {
			super(context, textViewResourceId, countryList);
			// The same list object ArrayAdapter displays, so clearing and refilling it changes the
			// visible rows directly.
			this.partyname = countryList;
			this.partyname2 = new ArrayList<Country>();
			// A copy taken once at construction; filter never changes it, so any query can bring
			// back the full set.
			this.partyname2.addAll(countryList);
		}

		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			partyname.clear();
			try {
				// An empty query restores every row; otherwise names are matched as
				// case-insensitive substrings, so "ab" keeps "Abc" and "xAB" but drops "Axb".
				if (charText.length() == 0) {
					partyname.addAll(partyname2);
				} else {
					for (Country wp : partyname2) {
						if (wp.getName()
								.toLowerCase(Locale.getDefault())
								.contains(charText)) {
							partyname.add(wp);
						}
					}
				}
				// Without this the ListView keeps drawing the old rows and count.
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Caches a row's two TextViews so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView name;
			TextView code;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder = null;

			// Inflates only when no recycled view is offered; otherwise it reuses the holder
			// stored in the view's tag.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.partylisttext, null);

				holder = new ViewHolder();

				holder.code = (TextView) convertView
						.findViewById(R.id.textView1);

				holder.name = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Keeps get from throwing when asked for a position past the current filtered list.
			if(position<partyname.size()) {
				Country country = partyname.get(position);
				holder.code.setText(country.getCode());
				holder.name.setText(country.getName());
			}
			return convertView;
		}

	}

	/**
	 * Looks up the selected broker's code and commits it as "spinnerpartycode"; only spaces and
	 * "&" in the name are escaped.
	 */
	private void detailsfetch(String partyname) {
		// setting of broker details retrieved to shared preference
		String partyname1 = partyname.replace(" ", "%20").replace("&", "%26");

		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=Brokerdetails&brname="
				+ partyname1);

		try {
			JSONArray moviesArray = json.getJSONArray("Brokerdetails");
			for (int i = 0; i < moviesArray.length(); i++) {

				JSONObject personObj = moviesArray.getJSONObject(i);

				// getting Broker code from json and setting to string in
				// sharedpreferences
				getbrcode = personObj.getString("BR_CODE");
				getbrcode = getbrcode.trim();
				editor.putString("spinnerpartycode",
						personObj.getString("BR_CODE"));
				editor.commit();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds one party's name and code from p_Name and p_code; the private constructor still lets
	 * the enclosing activity create it.
	 */
	public class Country {

		private String name;
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		private Country() {
		}

	}

	// clicking mic for speech to text
	public void onClick(View v) {
		// Asks any installed speech recognizer for text; if none can handle the intent the
		// exception is swallowed and nothing happens.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only this class's request code, a successful result and non-null data are handled.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK
				&& data != null) {
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// EXTRA_RESULTS is ordered best match first; setting the text fires the search
			// watcher, so the list filters by what was spoken.
			inputSearch.setText(matches.get(0));
		}
	}

	// DATE PICKER DIALOG

	public void addListenerOnButton() {

		// Tapping a date view opens its picker through the managed-dialog mechanism.
		estartdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID);

			}

		});
		eenddate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID2);

			}

		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// showDialog caches each dialog by id, so this runs once per id; later taps reopen the
		// same picker showing its last date.
		switch (id) {
		case DATE_DIALOG_ID:
			// start date picker opens at 1 April of the current year

			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			// Opens at 1 April (zero-based month 3) of the year held when the dialog is first
			// built.
			return new DatePickerDialog(this, datePickerListener, year, 3, 1);
		case DATE_DIALOG_ID2:
			// set date picker as current date

			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			// Opens at the stored year, month and day, which are today unless the start picker
			// changed them first.
			return new DatePickerDialog(this, datepickDateSetListener, year,
					month, day);

		}
		return null;
	}

	// list for from dates
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			// Overwrites the shared date fields, so a later first-time end picker opens on this
			// date.
			mdwelcome.this.year = year;
			mdwelcome.this.month = month;
			mdwelcome.this.day = day;
			se = new StringBuilder().append(month + 1).append("-").append(day)
					.append("-").append(year).append(" ");

			Date dt = new Date(year - 1900, month, day);
			// The start pick goes to nse and the start view.
			nse = DateFormat.format("dd-MM-yyyy", dt).toString();
			estartdate.setText(nse);

		}
	};

	// list for to dates

	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			mdwelcome.this.year = year;
			mdwelcome.this.month = month;
			mdwelcome.this.day = day;
			// The end pick goes to s, ns and the end view, replacing the 1 April value ns held.
			s = new StringBuilder().append(month + 1).append("-").append(day)
					.append("-").append(year).append(" ");

			Date dt1 = new Date(year - 1900, month, day);

			ns = DateFormat.format("dd-MM-yyyy", dt1).toString();

			eenddate.setText(ns);

		}
	};

}
