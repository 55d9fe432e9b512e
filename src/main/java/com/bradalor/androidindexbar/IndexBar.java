/*
 * An Android activity that lists parties for the mode saved under the dashboard preference, and
 * sends a tapped party on to the screen for that mode. onCreate reads the preferences, builds the
 * year spinner and the date fields (the start date comes from the server's FromAndTodate feed),
 * then runs OldLoadData for oldparty or LoadData for every other mode. Those loaders fill a
 * company spinner whose selection runs LoadData1, which builds a type spinner; picking a type
 * fetches the party list into an adapter that the search box filters. Choosing a party writes its
 * name, code, dates and year to the shared preferences file and starts the next activity, in most
 * cases finishing this one. Steps pass state through fields such as dash, party, brname, getrvalue
 * and indexvalue, and through SharedPreferences; each AsyncTask only posts its loader to the UI
 * thread.
 */
package com.bradalor.androidindexbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.FrAging;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.bill;
import com.sd.vaishaligroup.brokerledger;
import com.sd.vaishaligroup.inquiry;
import com.sd.vaishaligroup.overdue;
import com.sd.vaishaligroup.partyform;
import com.sd.vaishaligroup.partylist;
import com.sd.vaishaligroup.reports;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import newtech.payment.PartyInvoicesPay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an OnItemClickListener, the activity's own onItemClick turns a tapped index letter into a
 * list position through alphabetToIndex; taps on party rows go to anonymous listeners that the
 * loaders install.
 */
public class IndexBar extends Activity implements OnItemClickListener {
	/** Logging */
	static String TAG = "IndexBar";

	/**
	 * Maps each index letter to the list position it scrolls to; populateHashMap rebuilds it after
	 * every party load and onItemClick reads it.
	 */
	HashMap<Character, Integer> alphabetToIndex;
	ListView listview;
	/**
	 * Number of distinct first characters found in names; it stays -1 until populateHashMap has
	 * run.
	 */
	int number_of_alphabets = -1;
	static IndexBarHandler handler;
	Integer position;
	Spinner spinnerOsversions;
	/**
	 * Entries whose first characters feed the index. It starts with zero entries, and
	 * populateHashMap calls charAt(0) on each one, so none may be empty.
	 */
	String[] names = new String[0];
	LinearLayout sp;
	Spinner spinYear;
	EditText inputSearch;
	ArrayList<String> namessp4 = new ArrayList<String>();
	/**
	 * Company names for the order and Report spinners, with ALL first; loadmaindata appends to
	 * this field without clearing it, so each further call adds another ALL and another copy of
	 * the companies.
	 */
	ArrayList<String> namessp3 = new ArrayList<String>();
	ArrayList<String> namessp2 = new ArrayList<String>();

	ArrayAdapter<String> ad;
	ArrayAdapter<String> ad1;

	String s1;
	String s2;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * Mode read from the dashboard preference; it picks the loader in onCreate, the party query in
	 * loadmaindata1 and the target activity when a party is tapped.
	 */
	String dash;
	CustomListView mainlistview;
	String spinnername;
	String spinnername1;
	/**
	 * Read from the brname preference and sent as a query parameter; loadmaindata1 rewrites it in
	 * place with URL escapes before each request.
	 */
	String brname;
	/**
	 * Position of the chosen company in its spinner, held as text; it starts at 0.
	 */
	String getparty = "0";

	/**
	 * Name of the last tapped party; name1 is its code, which the block and detail lookups send as
	 * pcode or Pname.
	 */
	String name;
	String name1;
	/**
	 * Read from the P_LicNo field of the tapped party; the value BLOCKED stops the order flow.
	 */
	String plicno;
	String pview1;
	/**
	 * bm_format of the company picked in oldloadmaindata.
	 */
	String format;
	/**
	 * Tags the speech recognition request so that onActivityResult can pick out its reply.
	 */
	private static final int REQUEST_CODE = 100;

	DbHelper ph;

	ArrayAdapter<String> agidate;
	/**
	 * Types from the Typelist feed; loadmaindata1 fills it only while it is empty, so later calls
	 * reuse the first result.
	 */
	ArrayList<String> namessp1 = new ArrayList<String>();
	/**
	 * Selected company name. It is ALL after loadmaindata, and it is rewritten with URL escapes
	 * before being sent.
	 */
	String party;

	/**
	 * Type picked in the second spinner; it is saved as radiovalue and firm and sent as
	 * radioselection or Plocate. getrvalue1 holds that type's position as text.
	 */
	String getrvalue;
	String getrvalue1 = "0";

	// spinner chnage company
	ArrayList<formatclass> namessp = null;
	MyCustomAdapter spinnerArrayAdapter = null;

	// sprinent old parytlist
	SimpleAdapter sm;

	// search partylist
	List<Map<String, String>> data = null;
	/**
	 * sd, party1 and party2 are sent as query parameters. oldloadmaindata sets them to empty text;
	 * until then they are null, which string concatenation sends as the word null.
	 */
	String sd;
	String party1;
	String party2;
	String party3;

	Button gobtn;

	RadioButton rvca, rsd;
	RadioGroup radioSexGroup;
	String rvcav, rsdv;
	ImageView i1, i2;

	String AGIP = "0";
	String AMCO = "1";
	String APAR = "2";
	String BOSCH = "3";
	String MCO = "4";

	// textview date
	TextView estartdate, eenddate, radiovalue;
	StringBuilder s, e;
	StringBuilder se, es;
	// spinner year
	private int year;
	/**
	 * year, month and day start as today and are overwritten by either date picker, so they hold
	 * the date of the last pick.
	 */
	private int month;
	private int day;
	private int day1;
	/**
	 * Year chosen in the year spinner; it is saved as the year preference when a party is tapped.
	 */
	String year1;

	/**
	 * Filterable adapter over partyname; each party load replaces it with a new one.
	 */
	MyCustomAdapter1 dataAdapter = null;

	/**
	 * Parties from the latest PartyList load; the adapter shows and filters this same list in
	 * place.
	 */
	ArrayList<Country> partyname = null;
	String count;
	String n1;
	String username;

	/**
	 * Set to 1 whenever either date dialog is created.
	 */
	int cur = 0;

	LinearLayout t1;
	LinearLayout t2;
	AlertDialog.Builder builder;
	/**
	 * Last blokmsg from ordertimepartyblock, shown as a toast by both block lookups.
	 */
	String msz;
	/**
	 * frdate of the last row read by getdate, shown as the start date; it stays null if the feed
	 * gives no rows.
	 */
	String aaa;

	/**
	 * Back opens GridViewExampleActivity with a new intent instead of returning to the previous
	 * screen, and finish removes this screen. The transition is set after both calls so that it
	 * applies to this switch.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),
				GridViewExampleActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	/**
	 * Old or New, set by the loader. onItemClick compares it case-sensitively to pick the click
	 * listener it installs, and loadmaindata1 may set it to lowercase new.
	 */
	String indexvalue;
	ArrayList<String> datefrom = new ArrayList<String>();
	int pos;
	int pos1;
	ArrayAdapter<String> mainadapter;
	
	/**
	 * Reads the saved mode and names, builds the year spinner and date fields, then starts the
	 * loader for that mode. All of this runs on the UI thread, including getdate's network fetch.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
           super.onCreate(savedInstanceState);
		    setContentView(R.layout.indexbarlayout);

		// Both screen size calls are made only for their log output; the sizes they return are not
		// kept.
		this.getScreenHeight(this);

		this.getScreenWidth(this);
		builder = new AlertDialog.Builder(this);

		// ph provides getStringFormatted, which formats the dates saved when a party is tapped.
		ph = new DbHelper(this.getApplicationContext());
		handler = new IndexBarHandler(this);
		// Every preference key this screen reads or writes lives in the private vaishaligrp file,
		// and the single editor is reused for all writes.
		sharedPref = getSharedPreferences("vaishaligrp",
				this.MODE_PRIVATE);
		editor = sharedPref.edit();
		dash = sharedPref.getString("dashboard", "");
		spinnername = sharedPref.getString("spinnerparty", "");
		spinnername1 = sharedPref.getString("spinnerparty1", "");
		brname = sharedPref.getString("brname", "");

		listview = (ListView) findViewById(R.id.listView_main);
		estartdate = (TextView) findViewById(R.id.startdate);
		eenddate = (TextView) findViewById(R.id.enddate);
		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		gobtn = (Button) findViewById(R.id.Godate);
		t1 = (LinearLayout) findViewById(R.id.i3);
		t2 = (LinearLayout) findViewById(R.id.i2);
		sp = (LinearLayout) findViewById(R.id.sp);
		spinYear = (Spinner) findViewById(R.id.yearspin);

		List<String> lables = new ArrayList<String>();

		// Lists each year from 2015 through the current year inclusive; if the clock reports an
		// earlier year, the list is empty.
		int j = 2015;
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);

		while (j <= currentYear) {
			String value = Integer.toString(j);
			lables.add(value);
			j++;
		}

		ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);

		// getCount is one past the last index, so count - 1 selects the newest year: with three
		// years listed, index 2 is selected.
		int spinnerPosition = dataAdapter5.getCount();

		spinYear.setAdapter(dataAdapter5);
		spinYear.setSelection(spinnerPosition - 1);
		// year1 stays null until the spinner reports a selection.
		spinYear.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view, int pos, long id) {
				view.setSelected(true);
				year1 = (String) spinYear
				.getSelectedItem();
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> arg0) {

			}
		});

		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);

		// The same listView_main view is also held as a CustomListView, and the loaders set their
		// adapters on this reference.
		mainlistview = (CustomListView) findViewById(R.id.listView_main);

		Calendar calendar12 = Calendar.getInstance();

		year = calendar12.get(Calendar.YEAR);
		month = calendar12.get(Calendar.MONTH);
		day = calendar12.get(Calendar.DAY_OF_MONTH);

		day1 = calendar12.get(Calendar.DAY_OF_MONTH);

		// month + 1 because Calendar months start at zero, so s reads month-day-year followed by a
		// space.
		s = new StringBuilder().append(month + 1).append("-").append(day)
		.append("-").append(year).append(" ");

		// This Date constructor counts years from 1900 and months from zero, so the year is passed
		// as year - 1900 and the raw Calendar month is passed unchanged.
		Date date = new Date(year - 1900, month, day);
		Date date12 = new Date(year - 1900, month, day);
		Date date13 = new Date(year - 1900, month, day);

		// ns and nse both start as today in dd-MM-yyyy; the date pickers overwrite them later.
		ns = DateFormat.format("dd-MM-yyyy",
				date).toString();
		nse = DateFormat.format("dd-MM-yyyy",
				date12).toString();

		// getdate must run before the text is set, since it fills aaa; the start field then shows
		// the server's frdate and the end field shows today.
		getdate();
		estartdate.setText(aaa);
		eenddate.setText(nse);
		addListenerOnButton();

		estartdate.getText();

		// oldparty uses OldLoadData and indexvalue Old; every other mode uses LoadData and New.
		// The company spinner is made visible here only for oldparty, order and Report.
		if (dash.equals("oldparty")) 
		{
			spinnerOsversions.setVisibility(View.VISIBLE);
			t1.setVisibility(View.GONE);
			new OldLoadData().execute();
			indexvalue = "Old";
		}
		else if (dash.equals("order")) 
		{
			spinnerOsversions.setVisibility(View.VISIBLE);

			new LoadData().execute();
			indexvalue = "New";
		}
		else if (dash.equals("Report")) 
		{
			spinnerOsversions.setVisibility(View.VISIBLE);

			new LoadData().execute();
			indexvalue = "New";
		} 
		else 
		{
			new LoadData().execute();
			indexvalue = "New";
		}

		// This second chain only sets visibility: t1 is hidden for order, Aging, info and ledger,
		// and ledger also shows sp.
		if (dash.equals("order")) 
		{
			t1.setVisibility(View.GONE);
		} else if (dash.equals("Aging")) 
		{
			t1.setVisibility(View.GONE);
		} else if (dash.equals("info")) 
		{
			t1.setVisibility(View.GONE);
		}

		else if (dash.equals("ledger")) 
		{
			sp.setVisibility(View.VISIBLE);
			t1.setVisibility(View.GONE);
		}

		// Go reruns LoadData1, which rebuilds the type spinner; the party list itself is fetched
		// from that spinner's selection listener.
		gobtn.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				new LoadData1().execute();
			}
		});
	}

	// Launches speech recognition; the result is written into the search box
	public void onClick(View v) {
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		// If no speech recognizer is installed, the exception is swallowed and nothing happens.
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only the recognizer's reply is handled. Its first result, the best match, replaces the
		// search text, so inputSearch must already have been found by a loader.
		case REQUEST_CODE: {
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				inputSearch.setText(result.get(0));
			}
			break;
		}

		}
	}

	String ns;
	String nse;

	/**
	 * doInBackground only posts loadmaindata to the UI thread and returns. The fetch and the view
	 * updates therefore run on the UI thread, and onPreExecute and onPostExecute add nothing.
	 */
	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadmaindata();
				}
			});
			return null;
		}

	}

	/**
	 * Asks GetPartyList for orderpartyblockslab with the tapped party's code and keeps the last
	 * row's pvalue in count. The toast shows msz, which ordertimepartyblock sets, not count.
	 */
	private void orderpartyblockslab() 
	{
		try {
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL
			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl
							+ "/GetPartyList.aspx?Ftype=orderpartyblockslab&pcode="
							+ name1);

			try {
				JSONArray searchCustomer = json
						.getJSONArray("orderpartyblockslab");

				for (int k = 0; k < searchCustomer.length(); k++) {

					JSONObject Row = searchCustomer.getJSONObject(k);

					count = Row.getString("pvalue");

				}
			} catch (JSONException ea) 
			{
				ea.printStackTrace();
			}
			Toast.makeText(this, msz, Toast.LENGTH_SHORT).show();
		}
		catch (Exception e) 
		{
			// Any failure other than bad JSON lands here and is only logged, so no toast appears.
			Log.e("ERROR", e.getMessage());
		}
	}
	/**
	 * Same request shape with Ftype ordertimepartyblock. msz ends as the last row's blokmsg, or
	 * keeps its earlier value when there are no rows, and is then shown as a toast.
	 */
	private void ordertimepartyblock() 
	{
		try {
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL
			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl
							+ "/GetPartyList.aspx?Ftype=ordertimepartyblock&pcode="
							+ name1);

			try {
				JSONArray searchCustomer = json
						.getJSONArray("ordertimepartyblock");

				for (int k = 0; k < searchCustomer.length(); k++)
				{

					JSONObject Row = searchCustomer.getJSONObject(k);

					msz = Row.getString("blokmsg");

				}
			} catch (JSONException ea) {
				ea.printStackTrace();
			}
			Toast.makeText(this, msz, Toast.LENGTH_SHORT).show();
		}
		catch (Exception e) 
		{
			Log.e("ERROR", e.getMessage());
		}
	}
	String h;

	/**
	 * For order, fetches this device's companies, fills the company spinner and lets its selection
	 * start LoadData1; Report repeats those steps; any other mode hides that spinner and runs
	 * LoadData1 at once. It then wires the party list click and the search box.
	 */
	private void loadmaindata() 
	{

		if (dash.equals("order")) 
		{
			try {		
			JSONParser jParser = new JSONParser();

			// The device's ANDROID_ID is sent so that the server returns the companies registered
			// for it.
			String android_id = Secure.getString(
					getContentResolver(), Secure.ANDROID_ID);

			// Getting JSON from URL

			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/Default.aspx?andid=" + android_id);

			// ALL is added first, so position 0 means every company and party starts as ALL.
			namessp3.add("ALL");
			try {
				JSONArray searchCustomer = json.getJSONArray("andreg");

				for (int k = 0; k < searchCustomer.length(); k++) {

					JSONObject Row = searchCustomer.getJSONObject(k);

					String n = Row.getString("companyname");

					namessp3.add(n);

				}
			} catch (JSONException ea) {
				ea.printStackTrace();
			}
			
		party = namessp3.get(0);


			
			ad1 = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname,
					namessp3);

			

			ad1.notifyDataSetChanged();
		}

		catch (

		Exception e) {
			Log.e("ERROR", e.getMessage());
		}

		spinnerOsversions = new Spinner(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_spinner_item,
				namessp3);
		adapter.setDropDownViewResource
		(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		spinnerOsversions.setAdapter(adapter);
		// A Spinner reports its first selection after layout, so LoadData1 runs once without user
		// input and again on each pick; the pick is saved as spinnerpa and its position kept in
		// getparty.
		spinnerOsversions
		.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view,
					int pos, long id) {
				view.setSelected(true);
				getparty = String
						.valueOf(spinnerOsversions
								.getSelectedItemPosition());
				party = (String) spinnerOsversions
						.getSelectedItem();
				editor.putString("spinnerpa",
						party);
				editor.commit();

				new LoadData1().execute();

			}

			@Override
			public void onNothingSelected(
					AdapterView<?> arg0) {

			}
		});
	
	}
		// Report repeats the order steps: the same device query, ALL first, and the same spinner
		// wiring that starts LoadData1.
		if (dash.equals("Report")) 
		{
		
				if (dash.equals("Report")) 
				{
					try {		
						JSONParser jParser = new JSONParser();

						String android_id = Secure.getString(
								getContentResolver(), Secure.ANDROID_ID);

						// Getting JSON from URL

						JSONObject   json = jParser.getJSONFromUrl(jParser.shorturl
								+ "/Default.aspx?andid=" + android_id);

								namessp3.add("ALL");
								try {
									JSONArray	searchCustomer = json.getJSONArray("andreg");

									for (int k = 0; k < searchCustomer.length(); k++) {

										JSONObject Row = searchCustomer.getJSONObject(k);

										String n = Row.getString("companyname");

										namessp3.add(n);

									}
								} catch (JSONException ea) {
									ea.printStackTrace();
								}
								
								
								
								
							
						party = namessp3.get(0);

								ad1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, namessp3);

								ad1.notifyDataSetChanged();
							}

							catch (

							Exception e) {
								Log.e("ERROR", e.getMessage());
							}

							spinnerOsversions = new Spinner(this);
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									this,
									android.R.layout.simple_spinner_item,
									namessp3);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
							spinnerOsversions.setAdapter(adapter);
							spinnerOsversions
							.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int pos, long id) {
									view.setSelected(true);
									getparty = String.valueOf(spinnerOsversions
											.getSelectedItemPosition());
									party = (String) spinnerOsversions
											.getSelectedItem();
									editor.putString("spinnerpa",
											party);
									editor.commit();

									new LoadData1().execute();

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> arg0) {

								}
							});
							
							
				}
				
			
		
	}

	else
		{
		// Modes without a company spinner hide it and load the types straight away.
		spinnerOsversions.setVisibility(View.GONE);
			new LoadData1().execute();
		}

		// Rows here come from MyCustomAdapter1, so each item is a Country; oldparty screens get
		// their click listener from oldloadmaindata instead.
		listview.setOnItemClickListener(new OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) 
			{

				
				Country dataModel = (Country) parent.getItemAtPosition(position);
				name = dataModel.getName().trim();
				name1 = dataModel.getCode().trim();
				plicno = dataModel.getPlicno().trim();
				pview1 = dataModel.getP_view();
		
				// newwel gets the name, and getcode and pcode both get the code, for the next
				// screen to read.
				editor.putString("newwel", name);
				editor.commit();
				editor.putString("getcode", name1);
				editor.putString("pcode", name1);
				editor.commit();

				s1 = estartdate.getText().toString();
				s2 = eenddate.getText().toString();

				// Start and end are read from the two text fields and passed through
				// ph.getStringFormatted before saving, and year1 is saved as year.
				editor.putString("startdate", ph.getStringFormatted(s1));
				editor.putString("enddate", ph.getStringFormatted(s2));
				editor.putString("year", year1);

				editor.commit();

				// Each route finishes this screen, then starts its target; the dash values differ,
				// so at most one route runs.
				if (dash.equals("overdue")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							overdue.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

				if (dash.equals("ledger")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							brokerledger.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

				if (dash.equals("inquiry")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							inquiry.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (dash.equals("info")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							PartyInvoicesPay.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

				if (dash.equals("order")) 
				{
					// A party whose plicno is BLOCKED stays here and a toast is shown; any other
					// party opens partylist.
					if (plicno.equals("BLOCKED"))
					{
						DisplayMsg("THIS PARTY IS BLOCKED SO CONTACT ADMINISTATER");
					} else 
					{
						Intent intent = new Intent(getApplicationContext(),
								partylist.class);
						finish();
						startActivity(intent);
						overridePendingTransition(
								R.anim.activity_slide_in_left,
								R.anim.activity_slide_out_right);
					}
				}
			
				if (dash.equals("Report")) 
				{
				Intent intent = new Intent(getApplicationContext(),
								reports.class);
						finish();
						startActivity(intent);
						overridePendingTransition(
								R.anim.activity_slide_in_left,
								R.anim.activity_slide_out_right);
				}
				
				if (dash.equals("bill")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							bill.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

				if (dash.equals("Aging")) 
				{
					Intent intent = new Intent(getApplicationContext(),
							FrAging.class);
					finish();
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
			}

		});

		// The search box filters dataAdapter, which loadmaindata1 must have built before any text
		// is typed.
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		/**
		 * Enabling Search Filter
		 */
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text

				String text = inputSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				dataAdapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	
	
	
	/**
	 * Like LoadData, it only posts loadmaindata1 to the UI thread.
	 */
	private class LoadData1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadmaindata1();
				}
			});
			return null;
		}

	}


	/**
	 * Builds the type spinner. Each type pick saves the type, fetches the party list for the
	 * current mode, sets the list adapter and rebuilds the index through populateHashMap.
	 */
	private void loadmaindata1() {


		// The type list is fetched only while namessp1 is empty.
		if (namessp1.size() == 0) {
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=Typelist");

			try {
				JSONArray searchCustomer = json.getJSONArray("Gettypelist");

				for (int k = 0; k < searchCustomer.length(); k++) {

					JSONObject Row = searchCustomer.getJSONObject(k);

					String namescus = Row.getString("Type").trim();

					namessp1.add(namescus);


				}
			} catch (JSONException ea) {
				ea.printStackTrace();
			}

		}



		spinnerOsversions1 = new Spinner(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namessp1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions1.setAdapter(adapter);
		spinnerOsversions1.setOnItemSelectedListener(new OnItemSelectedListener()

		{

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

				view.setSelected(true);
				getrvalue1 = String.valueOf(spinnerOsversions1

						.getSelectedItemPosition());


				getrvalue = (String) spinnerOsversions1.getSelectedItem();



				// radiovalue and firm both get the type name.
				editor.putString("radiovalue", getrvalue);
				editor.putString("firm", getrvalue);
				editor.commit();	



				// oldparty sends oldCheckPartyDetails and shows each row as a map, with key a for
				// the name and b for the code, through SimpleAdapter sm; oldloadmaindata's click
				// listener reads those same keys.
				if (dash.equals("oldparty"))
				{
					
					indexvalue = "Old";

					try 
					{

						// Spaces, '&', '#' and '+' are escaped, and the fields themselves are
						// overwritten. Repeating this is harmless because the escapes contain
						// none of these characters.
						party = party
								.replace(" ", "%20").replace("&", "%26")
								.replace("#", "%23").replace("+", "%2B");
						brname = brname
								.replace(" ", "%20").replace("&", "%26")
								.replace("#", "%23").replace("+", "%2B");

						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=oldCheckPartyDetails&sd="
										+ sd
										+ "&party="
										+ party
										+ "&party1="
										+ party1
										+ "&party2="
										+ party2
										+ "&brname="
										+ brname
										+ "&radioselection="
										+ getrvalue);
						// Getting JSON from URL
						try {
							String namescus = "";

							// A new list is made for each load, so rows from an earlier type do
							// not carry over.
							data = new ArrayList<Map<String, String>>();

							JSONArray searchCustomer = json
									.getJSONArray("oldCheckPartyDetails");

							for (int k = 0; k < searchCustomer.length(); k++) {

								JSONObject Row = searchCustomer
										.getJSONObject(k);

								namescus = Row.getString("p_name");
								String p_code1 = Row.getString("p_code");

								Map<String, String> datum = new HashMap<String, String>(
										2);
								datum.put("a", namescus);
								datum.put("b", p_code1);

								data.add(datum);
							}
						} catch (JSONException ea) {
							ea.printStackTrace();
						}

						String[] from = { "a", "b"};
						int[] to = { R.id.text1, R.id.textView1
								};

						sm = new SimpleAdapter(
								IndexBar.this, data,
								R.layout.partylisttext, from,
								to);

						mainlistview.setAdapter(sm);
						sm.notifyDataSetChanged();
						mainlistview.setAdapter(sm);
						populateHashMap();
					} catch (Exception e) 
					{
						// A failure is logged and shown as a long toast with the exception's
						// message.
						Log.e("ERROR", e.getMessage());

						Toast.makeText(getApplicationContext(),
								e.getMessage(),
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				
				else if (dash.equals("Report")) 
				{
				

					// Report sends Partylist with the escaped company, the type and dash, and
					// turns each row into a Country holding name, code, plicno and p_view.
					indexvalue = "new";

					

					try
					{
						
						party = party
								.replace(" ", "%20").replace("&", "%26")
								.replace("#", "%23").replace("+", "%2B");
						brname = brname
								.replace(" ", "%20").replace("&", "%26")
								.replace("#", "%23").replace("+", "%2B");

						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=Partylist&sd="
										+ sd
										+ "&party="
										+ party
										+ "&party1="
										+ party1
										+ "&party2="
										+ party2
										+ "&brname="
										+ brname
										+ "&radioselection="
										+ getrvalue+"&dash="+dash);

						// Getting JSON from URL
						try {
							data = new ArrayList<Map<String, String>>();
							partyname = new ArrayList<Country>();
							JSONArray searchCustomer = json
									.getJSONArray("PartyList");

							for (int k = 0; k < searchCustomer.length(); k++) {

								
								
								
								JSONObject Row = searchCustomer
										.getJSONObject(k);

								Country country = new Country();
								country.setName(Row.getString("p_Name"));
								country.setCode(Row.getString("p_code"));
								country.setPlicno(Row.getString("P_LicNo"));
								country.setP_view(Row.getString("p_view"));
								
								partyname.add(country);
							}
						} catch (JSONException ea) {
							ea.printStackTrace();
						}

						// Each load makes a new MyCustomAdapter1 over a new partyname, so the
						// search filter starts from the full new list.
						mainlistview = (CustomListView) findViewById(R.id.listView_main);
						dataAdapter = new MyCustomAdapter1(
								getApplicationContext(),
								R.layout.partylisttext, partyname);
						mainlistview.setAdapter(dataAdapter);
						dataAdapter.notifyDataSetChanged();
						mainlistview.setAdapter(dataAdapter);
						populateHashMap();
					} catch (Exception e) {
						if (!e.equals(null)) {
							Log.e("ERROR", e.getMessage());

							Toast.makeText(
									getApplicationContext(),
									e.getMessage(),
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				}
				
				else if (dash.equals("order") || dash.equals("Report")) 
				{
					
				

					// For order, the party parameter is always ALL, whatever company is selected.
					indexvalue = "new";

					try 
						{

						party = party.replace(" ", "%20");
						brname = brname.replace(" ", "%20").replace("&", "%26").replace("#", "%23").replace("+", "%2B");

						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=Partylist&sd="
										+ sd + "&party=ALL" + "&party1="
										+ party1 + "&party2=" + party2
										+ "&brname=" + brname
										+ "&radioselection=" + getrvalue+"&dash="+dash);

						// Getting JSON from URL
						try 
						{
							data = new ArrayList<Map<String, String>>();
							partyname = new ArrayList<Country>();
							JSONArray searchCustomer = json
									.getJSONArray("PartyList");

							for (int k = 0; k < searchCustomer.length(); k++)
							{
							

								JSONObject Row = searchCustomer
										.getJSONObject(k);

								Country country = new Country();
								country.setName(Row.getString("p_Name"));
								country.setCode(Row.getString("p_code"));
								country.setPlicno(Row.getString("P_LicNo"));
								country.setP_view(Row.getString("p_view"));
								partyname.add(country);
							}
						} catch (JSONException ea) {
							ea.printStackTrace();
						}

						mainlistview = (CustomListView) findViewById(R.id.listView_main);
						dataAdapter = new MyCustomAdapter1(
								getApplicationContext(),
								R.layout.partylisttext, partyname);
						mainlistview.setAdapter(dataAdapter);
						dataAdapter.notifyDataSetChanged();
						mainlistview.setAdapter(dataAdapter);
						populateHashMap();
					} catch (Exception e) 
					{

						Log.e("ERROR", e.getMessage());

						Toast.makeText(getApplicationContext(),
								e.getMessage(),
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				else
				{
					
					// Other modes hide the company spinner and send an empty party parameter.
					spinnerOsversions.setVisibility(View.GONE);
					indexvalue = "new";

					try {

						brname = brname.replace(" ", "%20").replace("&", "%26").replace("#", "%23").replace("+", "%2B");

						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=Partylist&sd="
										+ sd + "&party=" + "&party1=" + party1
										+ "&party2=" + party2 + "&brname="
										+ brname + "&radioselection="
										+ getrvalue+"&dash="+dash);

						// Getting JSON from URL
						try {

							data = new ArrayList<Map<String, String>>();
							JSONArray searchCustomer = json
									.getJSONArray("PartyList");

							data.clear();


							partyname = new ArrayList<Country>();

							for (int k = 0; k < searchCustomer.length(); k++) {

								JSONObject Row = searchCustomer
										.getJSONObject(k);

								Country country = new Country();
								country.setName(Row.getString("p_Name"));
								country.setCode(Row.getString("p_code"));
								country.setPlicno(Row.getString("P_LicNo"));
								// p_view is stored in the pview1 field rather than in the Country,
								// so these rows return null from getP_view and pview1 ends as the
								// last row's value.
								pview1 = Row.getString("p_view");


								partyname.add(country);
							}
						} catch (JSONException ea) {
							ea.printStackTrace();
						}


						dataAdapter = new MyCustomAdapter1(
								getApplicationContext(),
								R.layout.partylisttext, partyname);
						mainlistview.setAdapter(dataAdapter);
						dataAdapter.notifyDataSetChanged();
						mainlistview.setAdapter(dataAdapter);
						populateHashMap();

					} catch (Exception e) {
						if (!e.equals(null)) {
							Log.e("ERROR", e.getMessage());

							Toast.makeText(
									getApplicationContext(),
									e.getMessage(),
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}


				}
			}



			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

	}








	/**
	 * Maps each first character of names to the first position where it occurs, then gives every
	 * entry of alphabtes_array that has no such key the position of the next entry that has one.
	 * With names Apple, Banana, Date and an array starting A, B, C, D: A is 0, B is 1, D is 2, C
	 * takes D's 2, and the entries after D fall back to names.length - 1, here 2.
	 */
	private void populateHashMap() 
	{
		int i, j;
		alphabetToIndex = new HashMap<Character, Integer>();
		for (i = 0; i < names.length; i++) {
			char alphabet = names[i].charAt(0);
			if (!alphabetToIndex.containsKey(alphabet)) {
				alphabetToIndex.put(alphabet, i);
			}

		}

		// Counts distinct first characters only; the fill-in below adds more keys after this count
		// is taken.
		number_of_alphabets = alphabetToIndex.size();

		// Letters without a name of their own point to the next letter that has one
		String[] alphabetsarray = getResources().getStringArray(
				R.array.alphabtes_array);
		{
			i = -1;
			for (String alp : alphabetsarray) {

				char alphabet = alp.charAt(0);
				i++;

				if (!alphabetToIndex.containsKey(alphabet)) {
					// Scans forward to index 25; at 25 with no match the entry takes names.length
					// - 1, which is -1 when names has zero entries. The array needs at least 26
					// entries, and the entry at 25 starts its scan at 26, so if it has no name it
					// gets no key.
					for (j = i + 1; j < 26; j++) {
						char zz = alphabetsarray[j].charAt(0);
						if (alphabetToIndex.containsKey(zz)) {
							alphabetToIndex.put(alphabet,
									alphabetToIndex.get(zz));

							break;
						}
						if (j == 25) {
							alphabetToIndex.put(alphabet, names.length - 1);
						}

					}
				}

			}
		}
	}

	/**
	 * Handles a tap on an index letter: it looks up that letter's position, scrolls the list
	 * there, then installs the party click listener that indexvalue selects. Empty text returns
	 * early.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) 
	{
		if (convertView instanceof TextView || convertView == null) 
		{

			CharSequence temp = ((TextView) convertView).getText();
			if (temp != null && !temp.equals("")) {
				String alpha = temp.toString().trim();
				// Only the first character of the trimmed text is used as the key.
				this.position = alphabetToIndex.get(alpha.charAt(0));
				Log.d(TAG, "Selected Alphabet is:" + alpha + "   position is:"
						+ this.position);
				listview.setSelection(this.position);

			} else {
				return;
			}
			// indexvalue is compared case-sensitively, so after loadmaindata1 sets it to lowercase
			// new neither branch runs and the list keeps its current listener.
			if (indexvalue.equals("New")) 
			{
				listview.setOnItemClickListener(new OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) 
					{
						String value = listview.getItemAtPosition(position)
								.toString();
						

						// name here is whatever the earlier list listener last stored, not read
						// from the item at this position.
						editor.putString("newwel", name);
						editor.commit();
						

						if (dash.equals("overdue")) 
						{

							Intent intent = new Intent(getApplicationContext(),
									overdue.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}
						

						if (dash.equals("Aging")) 
						{
							Intent intent = new Intent(getApplicationContext(),
									FrAging.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}
						
						
						if (dash.equals("ledger")) 
						{

							Intent intent = new Intent(getApplicationContext(),
									brokerledger.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}

						if (dash.equals("inquiry"))
						{

							Intent intent = new Intent(getApplicationContext(),
									inquiry.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}

						// Unlike the other routes, info starts PartyInvoicesPay without finishing,
						// so this screen stays below it.
						if (dash.equals("info")) 
						{

							Intent intent = new Intent(getApplicationContext(),
									PartyInvoicesPay.class);
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}

						if (dash.equals("order")) 
						{

							Intent intent = new Intent(getApplicationContext(),
									partylist.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);
						}

						if (dash.equals("order")) 
						{
							if (dash.equals("oldparty")) 
							{
								String flag2 = "";
								JSONObject json = null;
								try
								{
									value = value.replace(" ", "%20").replace(
											"&", "%26");

									// Getting JSON from URL
									JSONParser jParser = new JSONParser();
									json = jParser
											.getJSONFromUrl(jParser.shorturl
													+ "/GetPartyList.aspx?Ftype=CheckPartyDetails&Pname="
													+ name1
													+ "&Plocate="
													+ getrvalue);
									try {
										JSONArray searchCustomer = json
												.getJSONArray("CheckPartyDetails");

										for (int k = 0; k < searchCustomer
												.length(); k++) {

											JSONObject Row = searchCustomer
													.getJSONObject(k);

											Map<String, String> datum = new HashMap<String, String>(
													2);

											flag2 = Row.getString("flage");

										}
									} catch (JSONException ea) {
										DisplayMsg(ea.getMessage().toString());
									}
								} catch (Exception e)
								{
									DisplayMsg(e.getMessage().toString());
								}
								if (flag2.equals("True")) {
									Intent intent = new Intent(
											getApplicationContext(),
											partylist.class);
									finish();
									startActivity(intent);
									overridePendingTransition(
											R.anim.activity_slide_in_left,
											R.anim.activity_slide_out_right);
								} else {

									Intent intent1 = new Intent(
											getApplicationContext(),
											partyform.class);
									// Start new activity
									Bundle bundle = new Bundle();

									bundle.putString("partyjson", json.toString());
									intent1.putExtras(bundle);
									finish();
									startActivity(intent1);
									overridePendingTransition(
											R.anim.activity_slide_in_left,
											R.anim.activity_slide_out_right);

								}

							} else {

								Intent intent = new Intent(
										getApplicationContext(),
										partylist.class);
								finish();
								startActivity(intent);
								overridePendingTransition(
										R.anim.activity_slide_in_left,
										R.anim.activity_slide_out_right);
							}
						}
					}

				
				});
			}
			
			else if (indexvalue.equals("Old")) 
			{
				// For Old, the tap saves type, name and code, then asks CheckPartyDetails for
				// name1 and getrvalue. A flage of True opens partylist; anything else opens
				// partyform with the raw reply, plocat and dashold.
				listview.setOnItemClickListener(new OnItemClickListener() 
				{

					@Override
					public void onItemClick(AdapterView<?> parent,
							View convertView, int position, long id)
					{
						String value = listview.getItemAtPosition(position)
								.toString();
						editor.putString("radiovalue", getrvalue);
						editor.putString("newwel", name);
						editor.putString("getcode", name1);
						editor.putString("pcode", name1);
						editor.commit();
						String flag2 = "";
						JSONObject json = null;
						try {
							value = value.replace(" ", "%20").replace("&", "%26");

							// Getting JSON from URL
							JSONParser jParser = new JSONParser();
							json = jParser.getJSONFromUrl(jParser.shorturl
									+ "/GetPartyList.aspx?Ftype=CheckPartyDetails&Pname="
									+ name1 + "&Plocate=" + getrvalue);
							try {
								JSONArray searchCustomer = json
										.getJSONArray("CheckPartyDetails");

								for (int k = 0; k < searchCustomer.length(); k++) {

									JSONObject Row = searchCustomer
											.getJSONObject(k);

									Map<String, String> datum = new HashMap<String, String>(
											2);

									// Only the last row's flage counts.
									flag2 = Row.getString("flage");

								}
							} catch (JSONException ea) {
								DisplayMsg(ea.getMessage().toString());
							}
						} catch (Exception e) {
							DisplayMsg(e.getMessage().toString());
						}
						if (flag2.equals("True")) {
							Intent intent = new Intent(getApplicationContext(),
									partylist.class);
							finish();
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);

						} else {

							Intent intent1 = new Intent(getApplicationContext(),
									partyform.class);
							// Start new activity
							Bundle bundle = new Bundle();

							bundle.putString("partyjson", json.toString());
							bundle.putString("plocat", getrvalue);
							bundle.putString("oldlist", "dashold");
							intent1.putExtras(bundle);

							finish();
							startActivity(intent1);
							overridePendingTransition(
									R.anim.activity_slide_in_left,
									R.anim.activity_slide_out_right);

						}

					}
				});

			
			}

		} else 
		{
			return;
		}

	}

	/**
	 * One party row from the PartyList feed: name, code, plicno and p_view. The private
	 * constructor still lets the enclosing activity create instances.
	 */
	public class Country {
		private String name;
		private String code;
		private String p_view;
		private String plicno;

		private Country() {
		}
		
		public String getPlicno() {
			return plicno;
		}

		public void setPlicno(String plicno) {
			this.plicno = plicno;
		}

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

		public String getP_view() {
			return p_view;
		}

		public void setP_view(String p_view) {
			this.p_view = p_view;
		}
	}

	/**
	 * partyname is the list that ArrayAdapter displays, the same object passed in by the activity.
	 * partyname2 is a copy of the rows present at construction, which filter rebuilds from.
	 */
	private class MyCustomAdapter1 extends ArrayAdapter<Country> {
		List<Country> partyname = null;
		ArrayList<Country> partyname2 = null;

		public MyCustomAdapter1(Context context, int textViewResourceId,
				ArrayList<Country> partyname) {
			super(context, textViewResourceId, partyname);

			this.partyname = partyname;
			partyname2 = new ArrayList<Country>();
			this.partyname2.addAll(partyname);

		}

		private class ViewHolder {
			TextView name;
			TextView code;
		}

		/**
		 * Clears the displayed list and refills it with the rows whose lowercased name contains
		 * the lowercased text; empty text restores every row. With Alpha Traders and Beta Co, the
		 * text al keeps only Alpha Traders.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			partyname.clear();

			try {
				if (charText.length() == 0) {
					partyname.addAll(partyname2);
				} else {
					for (Country temp1 : partyname2) {
						if (temp1.getName().toLowerCase(Locale.getDefault())
								.contains(charText)) {
							partyname.add(temp1);

						}
					}
				}
				// Needed because the backing list was changed directly rather than through the
				// adapter's add or clear methods.
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();

				Toast.makeText(getApplicationContext(),
						e.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}

		/**
		 * Recycles rows through ViewHolder tags, inflating partylisttext only when there is no
		 * view to reuse; the code goes to textView1 and the name to text1.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder = null;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.partylisttext, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.name = (TextView) convertView.findViewById(R.id.text1);

				convertView.setTag(holder);
			}

			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The size check skips positions past the filtered list; such a view comes back
			// unchanged.
			if (position < partyname.size()) {
				Country country = partyname.get(position);

				holder.code.setText(country.getCode());
				holder.name.setText(country.getName());


			}

			return convertView;

		}

	}

	/**
	 * This method is used to take the display matrix and calculate the number
	 * of pixel correspond to the given dip value.
	 * 
	 * @param dip
	 *            a dip value to be converted to pixel
	 * @param mContext
	 *            the context of the activity
	 * @return a pixel value corresponds to the given dip value.
	 */
	public int convertDipToPx(int dip, Context mContext) {
		// applyDimension multiplies by the display density and the cast drops the fraction: 10 dip
		// at density 1.5 is 15 px, and 3 dip at 1.5 is 4 px, from 4.5.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, mContext.getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * This method is used to convert a px value to dip.
	 * 
	 * @param pixel
	 *            the input pixel value
	 * @return the converted dp value
	 */
	public int convertPxtoDip(int pixel) {
		float sc = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest whole number: 45 px at density 2 gives
		// 22.5 + 0.5, so 23.
		return (int) ((pixel) / sc + 0.5f);
	}

	/**
	 * This method is used to get the screen width (in pixels)
	 * 
	 * @param a
	 *            the activity
	 * @return The screen width (in pixels)
	 */
	public int getScreenWidth(Activity a) {
		int w = a.getWindowManager().getDefaultDisplay().getWidth();
		Log.d(TAG, "Screen Width in pixels=" + w);
		return w;
	}

	/**
	 * This method is used to get the screen height (in pixels)
	 * 
	 * @param a
	 *            the activity
	 * @return The screen height (in pixels)
	 */
	public int getScreenHeight(Activity a) {
		int h = a.getWindowManager().getDefaultDisplay().getHeight();
		Log.d(TAG, "Screen Height in pixels=" + h);
		return h;
	}

	/**
	 * This method is used to convert text size in pixels to text size in
	 * SCALE_PIXEL
	 * 
	 * @param context
	 *            Application Context
	 * @param pixels
	 *            TextSize in Pixels
	 * @return TextSize in SCALE_PIXEL
	 */
	public float pixelsToSp(Context context, Float pixels) {
		// scaledDensity includes the user's font scale: 42 px at 3.0 gives 14 sp.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		float sp = pixels / scaledDensity;
		Log.d(TAG, "GetTextSize in pixels=" + pixels + " In Sp=" + sp);
		return sp;
	}

	/**
	 * Shows each formatclass by its company name, in both the spinner and its dropdown, through
	 * getCustomView.
	 */
	public class MyCustomAdapter extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<formatclass> list) {
			super(context, textViewResourceId, list);
			obj = list;
			c = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			// A new second1 row is inflated on every call, and convertView is not reused.
			LayoutInflater inflater = LayoutInflater.from(c);
			View row = inflater.inflate(R.layout.second1, parent, false);
			TextView label = (TextView) row.findViewById(R.id.txtname);
			label.setText(obj.get(position).getCompanyname2());
			return row;
		}
	}

	/**
	 * Company entry from the andreg feed, holding companyname and bm_format.
	 */
	public class formatclass {

		private String format2;
		private String companyname2;

		private formatclass() {
		}

		public String getCompanyname2() {
			return companyname2;
		}

		public void setCompanyname2(String companyname2) {
			this.companyname2 = companyname2;
		}

		public String getFormat2() {
			return format2;
		}

		public void setFormat2(String format2) {
			this.format2 = format2;
		}
	}

	/**
	 * Loader for oldparty. It fills the company spinner with formatclass items; picking one stores
	 * its name and format, clears sd, party1 and party2, and runs LoadData1. It also wires the
	 * list click to the CheckPartyDetails lookup and the search box to sm's filter.
	 */
	private void oldloadmaindata() 
	{

		JSONParser jParser = new JSONParser();

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Getting JSON from URL
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/Default.aspx?andid=" + android_id);

		namessp = new ArrayList<formatclass>();
		try {
			JSONArray searchCustomer = json.getJSONArray("andreg");

			for (int k = 0; k < searchCustomer.length(); k++) {

				JSONObject Row = searchCustomer.getJSONObject(k);

				formatclass format1 = new formatclass();
				format1.setCompanyname2(Row.getString("companyname"));

				format1.setFormat2(Row.getString("bm_format"));

				namessp.add(format1);

			}
		} catch (JSONException ea) {
			ea.printStackTrace();
		}

		Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);
		spinnerArrayAdapter = new MyCustomAdapter(getApplicationContext(),
				R.layout.second1, namessp);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		spinnerOsversions.setAdapter(spinnerArrayAdapter);
		spinnerOsversions.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				view.setSelected(true);

				formatclass obj = (formatclass) spinnerOsversions
						.getSelectedItem();



				party = obj.getCompanyname2();
				format = obj.getFormat2();

				editor.commit();
				// Once cleared, later queries send empty values for these fields instead of null.
				sd = "";
				party1 = "";
				party2 = "";

				new LoadData1().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		listview.setOnItemClickListener(new OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String value = listview.getItemAtPosition(position).toString();

				// The row is a map, e.g. {a=name, b=code}
				try {
					// Name and code are read from the row's map by key, so a comma or '='
					// inside a name does not matter. An exception shows a toast, and
					// name/name1 keep their earlier values.
					Map<?, ?> datum = (Map<?, ?>) listview.getItemAtPosition(position);
					name = ((String) datum.get("a")).trim();
					name1 = ((String) datum.get("b")).trim();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
				
				// These keys are saved before the lookup, so they hold the tapped party even if
				// the lookup fails.
				editor.putString("radiovalue", getrvalue);
				editor.putString("newwel", name);
				editor.putString("getcode", name1);
				editor.putString("pcode", name1);
				editor.commit();
				
				String flag2 = "";
				JSONObject json = null;
				try {
					value = value.replace(" ", "%20").replace("&", "%26");

					// Getting JSON from URL
					JSONParser jParser = new JSONParser();
					json = jParser
							.getJSONFromUrl(jParser.shorturl
									+ "/GetPartyList.aspx?Ftype=CheckPartyDetails&Pname="
									+ name1 + "&Plocate=" + getrvalue);
					try {
						JSONArray searchCustomer = json
								.getJSONArray("CheckPartyDetails");

						for (int k = 0; k < searchCustomer.length(); k++) {

							JSONObject Row = searchCustomer.getJSONObject(k);

							flag2 = Row.getString("flage");

						}
					} catch (JSONException ea) {
						DisplayMsg(ea.getMessage().toString());
					}
				} catch (Exception e)
				{
					DisplayMsg(e.getMessage().toString());
				}
				// A flage of True in the last row opens partylist. An empty flag2, as when the
				// lookup fails, opens partyform with the reply text.
				if (flag2.equals("True")) {
					Intent intent = new Intent(getApplicationContext(),
							partylist.class);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);

				} else {

					Intent intent = new Intent(getApplicationContext(),
							partyform.class);
					// Start new activity
					Bundle bundle = new Bundle();

					bundle.putString("partyjson", json.toString());
					bundle.putString("plocat", getrvalue);
					bundle.putString("oldlist", "dashold");
					intent.putExtras(bundle);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);

				}

			}
		});

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		/**
		 * Enabling Search Filter
		 */
		inputSearch.addTextChangedListener(new TextWatcher() {

			// Filters through SimpleAdapter's own filter on sm, which loadmaindata1's oldparty
			// branch assigns.
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text

				sm.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}


	/**
	 * Posts the toast to the UI thread, so callers on any thread can use it.
	 */
	private void DisplayMsg(final String message) 
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				Toast.makeText(IndexBar.this, message.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Type spinner on ochangecmpmd1, wired up by loadmaindata1.
	 */
	Spinner spinnerOsversions1;

	/**
	 * Fetches FromAndTodate and leaves aaa as the last row's frdate; the rows gathered into the
	 * local data list stay inside this method.
	 */
	public void getdate() {

		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		JSONParser jParser12 = new JSONParser();
		// Getting JSON from URL
		JSONObject json12 = jParser12.getJSONFromUrl(jParser12.shorturl
				+ "/GetPartyList.aspx?Ftype=FromAndTodate");
		try {
			JSONArray searchCustomer = json12.getJSONArray("FromAndTodate");

			for (int k = 0; k < searchCustomer.length(); k++) {

				JSONObject Row = searchCustomer.getJSONObject(k);
				Map<String, String> datum = new HashMap<String, String>(2);

				aaa = Row.getString("frdate");
				datum.put("a", Row.getString("frdate"));
				datum.put("a", Row.getString("todate"));

				data.add(datum);
			}
		} catch (JSONException ea) {
			ea.printStackTrace();

		}
	}

	/**
	 * Tapping the start field opens dialog 1 and tapping the end field opens dialog 2, through the
	 * activity's managed dialogs.
	 */
	public void addListenerOnButton() {

		estartdate.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View arg0) {

				showDialog(1);

			}

		});
		eenddate.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(2);

			}
		});

	}

	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	/**
	 * Managed dialogs are built once per id, so each picker opens at the year, month and day
	 * current at its first showing; an unknown id returns null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year,
					month, day);

		}
		return null;
	}

	/**
	 * Listener for dialog 2: writes the picked date to ns and to the end field in dd-MM-yyyy.
	 */
	private OnDateSetListener datepickDateSetListener = new OnDateSetListener() {

		public void onDateSet(DatePicker view, int pyear,
				int selectedMonth, int selectedDay) {
			year = pyear;
			month = selectedMonth;
			day = selectedDay;

			s = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");

			Date date = new Date(year - 1900, month, day);

			ns = DateFormat.format("dd-MM-yyyy",
					date).toString();

			// set selected date into textview
			eenddate.setText(ns);

		}

	};

	/**
	 * Listener for dialog 1: writes the picked date to nse and to the start field. Both listeners
	 * also overwrite year, month and day.
	 */
	private OnDateSetListener datePickerListener = new OnDateSetListener()
	{

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int pyear,
				int selectedMonth, int selectedDay) {
			year = pyear;
			month = selectedMonth;
			day = selectedDay;

			se = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");

			Date date = new Date(year - 1900, month, day);

			nse = DateFormat.format("dd-MM-yyyy",
					date).toString();

			// set selected date into textview
			estartdate.setText(nse);

		}
	};

	/**
	 * Posts oldloadmaindata to the UI thread, as the other tasks do with their loaders.
	 */
	private class OldLoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					oldloadmaindata();
				}
			});
			return null;
		}

	}
}
