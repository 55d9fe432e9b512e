/*
 * Shows a collection summary taken from the server for a chosen type, a BROKER or BRAND grouping
 * and a date range. onCreate loads the type list into the first spinner and the period start date
 * from the server. It sets the end date to today and fills the second spinner. The spinners set
 * party and party1, the date pickers rewrite the two date fields, and the Go button reads those
 * fields and calls getdata. getdata requests the matching rows, lists them under a header row and
 * shows the rounded totals.
 */
package md;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;
import com.vg.help.otsummadpeter;
import com.vg.help.otsummsubclass;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class collectionre extends Activity implements OnItemSelectedListener {
	List<otsummsubclass> mExampleList;
	otsummadpeter adapter;
	ImageView firstImage, secondImage;
	Spinner spinnerOsversions, spinnerOsversions1;
	ArrayAdapter<String> stringAdapter, typeAdapter;
	ListView listView;
	private Button gobotton;
	int cur = 0;
	String[] Itemcode = null;
	String party, party1;
	DbHelper dbHelper;
	RelativeLayout layout;
	TextView totclosing, totopening, totcollection;
	SQLiteDatabase database;
	TextView startDate, endDate, opening, closing, selVersion;
	StringBuilder startDateBuilder, endDateBuilder, prevDateBuilder, prevEndDateBuilder;
	static final int DATE_DIALOG_ID2 = 2;
	static final int DATE_DIALOG_ID = 1;
	ActionBar.LayoutParams params;
	private int year;
	private int month;

	private int day;
	private int day1;
	String fromDate;
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> namessp = new ArrayList<String>();
	String startDate1,endDate1,format;
	/**
	 * Running sums of the absolute opening, collection and closing amounts; getdata resets them on
	 * each call and rounds them to two decimals before display.
	 */
	double openingTotal = 0;
	double col = 0;
	double closingTotal = 0;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),
				MdGridViewExampleActivity.class);

		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	/**
	 * Runs the request on the calling thread, builds a fresh list whose first entry holds column
	 * titles and the rest one entry per server row, then binds it to the list view and writes the
	 * three totals.
	 */
	private void getdata() {
		mExampleList = new LinkedList<otsummsubclass>();
		try {
			openingTotal = 0;
			col = 0;
			closingTotal = 0;
				// party1 and party must already have been set by the two spinners; a null value
				// raises an exception here that the catch blocks turn into a toast.
				String brand = URLEncoder.encode(party1, "UTF-8");
			  party=party.trim();
			JSONParser jParser = new JSONParser();

			 // The end date goes in ns and the start date in nse, each passed through
			 // dbHelper.getStringFormatted.
			 JSONObject json2 = jParser
					 .getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=MDCollection&party="+URLEncoder.encode(party, "UTF-8")+"&ns="+dbHelper.getStringFormatted(endDate1)+"&nse="+dbHelper.getStringFormatted(startDate1)+"&brand="+brand);
			
				Log.e("link", json2.toString());
			
			JSONArray jreasons = json2.getJSONArray("MDCollection");

			mExampleList.clear();
			String otherdetails;
			// This first entry carries the column titles, so the adapter shows them as the list's
			// top row.
			otsummsubclass example = new otsummsubclass();

			
			example.RecAmt = "BrokerName";
			example.Regname = "Opening";
			example.regcol = "Collection";
			example.Regpa = "Closing";

			mExampleList.add(example);

			for (int i = 0; i < jreasons.length(); i++) {
				JSONObject e = jreasons.getJSONObject(i);

				otsummsubclass examples = new otsummsubclass();

				 otherdetails = e.getString("Br_Name");
				 
				 examples.RecAmt = otherdetails;
				
				 // Signs are dropped for display, so an Opening of "-1234.5" is shown as "1234.5".
				 otherdetails = Float.toString(Math.abs(Float.parseFloat(e
						 .getString("Opening"))));
				 examples.Regname = otherdetails;
				
				 otherdetails = Float.toString(Math.abs(Float.parseFloat(e
						 .getString("TotalCollection"))));
				 examples.regcol = otherdetails;
				
				 otherdetails = Float.toString(Math.abs(Float.parseFloat(e
						 .getString("Closing"))));
				 examples.Regpa = otherdetails;
				 
				 mExampleList.add(examples);
				 
				 // Totals are summed from getDouble rather than from the float strings above, so
				 // they are not affected by the float conversion used for display.
				 openingTotal =  openingTotal + Math.abs(e.getDouble("Opening"));		
				 col =  col + Math.abs(e.getDouble("TotalCollection"));		
				 closingTotal = closingTotal + Math.abs(e.getDouble("Closing"));		
				 
			}

			adapter = new otsummadpeter(this, R.layout.overtext,
					mExampleList);

			listView = (ListView) findViewById(R.id.colletionlist);
			listView.setAdapter(adapter);

			// Rounding to cents, e.g. 1234.567 becomes round(123456.7) = 123457, then 1234.57.
			openingTotal = Math.round(openingTotal * 100);
			openingTotal  = openingTotal /100;
			
			totopening.setText(String.valueOf(openingTotal));
			
			col = Math.round(col * 100);
			col  = col /100;
			totcollection.setText(String.valueOf(col));
			closingTotal = Math.round(closingTotal * 100);
			closingTotal  = closingTotal /100;		
			totclosing.setText(String.valueOf(closingTotal));
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A duration of 1 equals Toast.LENGTH_LONG; any failure ends the call with a toast,
			// and the list and totals are left as they were.
			Toast.makeText(getApplicationContext(), e.getMessage(), 1).show();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
			Toast.makeText(getApplicationContext(), e.getMessage(), 1).show();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectioninfo);

		dbHelper = new DbHelper(getApplicationContext());
		gobotton = (Button) findViewById(R.id.Godate);
		startDate = (TextView) findViewById(R.id.startdate);
		endDate = (TextView) findViewById(R.id.enddate);
		totclosing = (TextView)findViewById(R.id.totclosing);
		totopening = (TextView)findViewById(R.id.totopening);
		totcollection = (TextView)findViewById(R.id.totcollection);
		
		
		firstImage = (ImageView) findViewById(R.id.imageView1);
		secondImage = (ImageView) findViewById(R.id.imageView2);
		

		JSONParser jParser = new JSONParser();

		// Requested synchronously during onCreate; each entry's Type field becomes one choice in
		// the first spinner.
		JSONObject json2 = jParser
				.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Typelist");
		JSONArray jreasons = new JSONArray();

		try {
			jreasons = json2.getJSONArray("Gettypelist");

			for (int i = 0; i < jreasons.length(); i++) {
				JSONObject e = jreasons.getJSONObject(i);
				
				namessp.add(e.getString("Type"));
			}
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
			Toast.makeText(getApplicationContext(), e.getMessage(), 1).show();

		}

		spinnerOsversions = new Spinner(this);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namessp);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions = (Spinner) findViewById(R.id.ocollection);
		spinnerOsversions.setAdapter(dataAdapter);
		spinnerOsversions
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						spinnerOsversions.setSelection(position);
						// The selected type string becomes party, which getdata trims and sends as
						// the party parameter.
						party = (String) spinnerOsversions.getSelectedItem();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		gobotton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Go sends whatever the two text views show, so the picked or server-supplied
				// dates are what reach getdata.
				endDate1 = endDate.getText().toString();
				startDate1 = startDate.getText().toString();
				getdata();
				
			}
		});

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);

		endDateBuilder = new StringBuilder()
				// Month is 0 based, just add 1
				.append(month + 1).append("-").append(day).append("-")
				.append(year).append(" ");

		// The deprecated Date constructor takes years since 1900 and a zero-based month, which is
		// why year - 1900 and month are passed unchanged.
		Date date = new Date(year - 1900, month, day);
		// The financial year starts on 1 April.
		Date datePrev = new Date(year - 1900, 3, 1);

		// Both dates use dd-MM-yyyy; for example day 5 of month index 0 gives "05-01-" followed by
		// the four-digit year.
		endDate1 =  DateFormat.format("dd-MM-yyyy",date).toString();
		startDate1  = DateFormat.format("dd-MM-yyyy",datePrev).toString();

		// getdate sets fromDate, so the start field shows the server's start date, not startDate1;
		// Go later overwrites startDate1 from that field.
		getdate();
		startDate.setText(fromDate);
		endDate.setText(endDate1);

		addListenerOnButton();
		String deviceID = Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);

		List<String> list = new ArrayList<String>();
		list.add("BROKER");
		list.add("BRAND");
		spinnerOsversions1 = (Spinner) findViewById(R.id.ocollection1);
		// The second spinner uses this activity's own listener, so its choice lands in party1
		// instead of party.
		spinnerOsversions1.setOnItemSelectedListener(this);

		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions1.setAdapter(dataAdapter);

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// On selecting a spinner item
		String item = parent.getItemAtPosition(position).toString();
		// party1 holds "BROKER" or "BRAND" and is sent as the brand parameter.
		party1 = item;
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	public void addListenerOnButton() {

		startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				showDialog(DATE_DIALOG_ID);

			}
		});
		endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID2);

			}
		});
	}

	/**
	 * Fetches the period dates and keeps frdate in fromDate; the map and list built in the loop
	 * are local and discarded on return.
	 */
	public void getdate() {
		List<Map<String, String>> employeeList = new ArrayList<Map<String, String>>();

		JSONParser jParser = new JSONParser();

		JSONObject json2 = jParser
				.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=FromAndTodate");
		JSONArray jreasons = new JSONArray();

		try {

			jreasons = json2.getJSONArray("FromAndTodate");

			for (int i = 0; i < jreasons.length(); i++) {
				JSONObject e = jreasons.getJSONObject(i);
				Map<String, String> employee = new HashMap<String, String>();

				// With several rows the last frdate wins; with none, fromDate keeps its previous
				// value, which is null on the first call.
				fromDate = e.getString("frdate");
				employee.put("a", e.getString("frdate"));
				employee.put("a", e.getString("todate"));
				employeeList.add(employee);

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog caches each dialog by id, so these initial dates are used only the first time
		// each picker opens.
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			// The start picker opens at month index 3, day 1 of the current year field.
			return new DatePickerDialog(collectionre.this,
					datePickerListener, year, 3, 1);
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(collectionre.this, datepickDateSetListener, year,
					month, day);

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// year, month and day are shared by both pickers, so picking here moves the fields the
			// other dialog's setup reads.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			endDateBuilder = new StringBuilder()
			// Month is 0 based, just add 1
					.append(month + 1).append("-").append(day).append("-")
					.append(year).append(" ");

			Date date = new Date(year - 1900, month, day);

			endDate1 = DateFormat.format("dd-MM-yyyy", date).toString();

			// set selected date into textview
			endDate.setText(endDate1);
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			startDateBuilder = new StringBuilder()
			// Month is 0 based, just add 1
					.append(month + 1).append("-").append(day).append("-")
					.append(year).append(" ");

			Date date = new Date(year - 1900, month, day);

			// Updates both startDate1 and the visible field; Go reads the field, so the picked
			// date drives the next query.
			startDate1 = DateFormat.format("dd-MM-yyyy", date).toString();

			// set selected date into textview
			startDate.setText(startDate1);
		}
	};
}
