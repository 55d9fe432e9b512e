/*
 * Shows slip records for the party registered to this device over a chosen date range, with a text
 * filter and a link to each slip's details. onCreate puts the server's start date from getdate in
 * the start box and today in the end box, then wires the date pickers and looks up the party name
 * by ANDROID_ID. Go calls filldata, which queries Slipsign with both box texts and the escaped
 * party name, fills movieList with Movie rows and attaches a new CustomListAdapter1. Typing in the
 * search box filters that adapter, and tapping a row opens Details with the slip id and the two
 * image URLs. onClick and onActivityResult let speech recognition fill the search box.
 */
package party;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.CustomListAdapter1;
import com.sd.vaishaligroup.Details;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import newtech.payment.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Partyslipsignreport extends Activity {
	/**
	 * Their text, not the picker fields, is what filldata sends as the report's date range.
	 */
	TextView estartdate, eenddate;
	int cur = 0;

	/** This integer will uniquely define the dialog to be used for displaying the start date picker. */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Passed to showDialog; DATE_DIALOG_ID builds the start-date picker and DATE_DIALOG_ID2 the
	 * end-date picker.
	 */
	static final int DATE_DIALOG_ID2 = 2;

	String image,image1,image2,image3,cusimg,ftpname,img1;
	private static final int REQUEST_CODE = 100;
	/**
	 * ftype is sent as the type parameter of the Slipsign query on each Go.
	 */
	String  drvcode, pname,ftype="PARTY";

	Spinner spinnerOsversions;

	/**
	 * Both pickers write into the same year, month and day, and onCreateDialog seeds new pickers
	 * from them. month is zero-based, as in Calendar and DatePicker.
	 */
	private  int year,month,day, day1;

	/** The date selected for the end date will be updated here */
	private   DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		// The picker's month is zero-based, so the builder adds 1 before storing "month-day-year
		// ". The deprecated Date constructor takes the year minus 1900 and the zero-based month,
		// so month index 2 with day 5 is shown as "05-03-" followed by the year.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			endDateBuilder = new StringBuilder().append(month + 1)
					.append("-").append(day).append("-").append(year).append(" ");


			Date date = new Date(year - 1900, month, day);
			endDateText = DateFormat.format("dd-MM-yyyy", date).toString();
			eenddate.setText(endDateText);
		}
	};

	/**
	 * Same steps as the end-date listener, but the result goes to startDateBuilder, startDateText
	 * and the start box.
	 */
	private   DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			startDateBuilder = new StringBuilder().append(month + 1)
					.append("-").append(day).append("-").append(year).append(" ");


			Date date = new Date(year - 1900, month, day);
			startDateText = DateFormat.format("dd-MM-yyyy", date).toString();
			estartdate.setText(startDateText);
		}
	};
	Button gobtn;


	StringBuilder startDateBuilder,endDateBuilder;
	EditText inputSearch;
	/**
	 * Stays null until the first Go loads a report; the search watcher checks for this.
	 */
	private CustomListAdapter1 adapter;
	ListView l1;
	SharedPreferences sharedPref  ;
	SharedPreferences.Editor editor;
	DbHelper dbHelper;
	SQLiteDatabase db;
	String fromDateText, endDateText, startDateText;
	/**
	 * Cleared on each Go before filldata refills it, so a second Go does not add the first load's
	 * rows again.
	 */
	private List<Movie> movieList = new ArrayList<Movie>();

	public void onBackPressed() 
	{

		Intent i =new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);

		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slipsignreport);
		estartdate = (TextView) findViewById(R.id.startdate);
		eenddate = (TextView) findViewById(R.id.enddate);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		gobtn  = (Button) findViewById(R.id.Godate);
		dbHelper = new DbHelper(getApplicationContext());
		l1 = (ListView) findViewById(R.id.listparty);
		spinnerOsversions.setVisibility(View.GONE);
		db=dbHelper.getWritableDatabase();
		// Host name read from the local ftp table and used in the image URL rewrite in filldata.
		ftpname = dbHelper.GetVal("select ftplink from ftp");


		// get the current date
		final Calendar c = Calendar.getInstance();
		// Today's date seeds the picker fields, so the first picker opened starts at today.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);

		endDateBuilder = new StringBuilder().append(month + 1)
				.append("-").append(day).append("-").append(year).append(" ");


		new Date(year - 1900, month, day);
		Date date = new Date(year - 1900, month, day);
		Date date1 = new Date(year - 1900, month, day);
		// Both strings hold today's date as dd-MM-yyyy; startDateText is what the end box shows.
		endDateText = DateFormat.format("dd-MM-yyyy", date).toString();
		startDateText = DateFormat.format("dd-MM-yyyy", date1).toString();

		// getdate makes a blocking network call and sets fromDateText, which must happen before
		// the start box is filled on the next lines.
		getdate();

		// set current date into textview

		estartdate.setText(fromDateText); // Period start date


		eenddate.setText(startDateText); // Period end date

		addListenerOnButton();


		estartdate.getText();
		sharedPref = getSharedPreferences("vaishaligrp", 0);
		editor = sharedPref.edit();	
		drvcode = sharedPref.getString("drvcode", "");
		final String deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

		try {

			JSONParser jParser = new JSONParser();


			// Same device lookup as in the brand screen: each row overwrites pname, so the last
			// name wins, and pname stays null if nothing parses.
			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=registerpartyname&str="+deviceid);

			try {

				JSONArray cont = json.getJSONArray("registerpartyname");

				Log.v("", cont.toString());

				for (int i = 0; i < cont.length(); i++) {
					JSONObject item = cont.getJSONObject(i);

					pname =   item.getString("name");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

		}

		gobtn.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) 
			{

				// Without a party name the query cannot be built, so Go shows a message and loads
				// nothing.
				if (pname == null) {
					Toast.makeText(getApplicationContext(), "Party name not available", Toast.LENGTH_LONG).show();
					return;
				}
				movieList.clear();
				filldata(pname, ftype);

			}

		});

		inputSearch = (EditText)findViewById(R.id.inputSearch);

		inputSearch.addTextChangedListener(new TextWatcher()
		{	

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The query is lowercased with the default locale before it is passed to the
				// adapter's filter.
				String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
				// the list adapter only exists once the report has been loaded
				if (adapter != null) {
					adapter.filter(text);
				}

			}

			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}
		});

		//on click Listener open image

		l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Movie m = (Movie) parent.getItemAtPosition(position);

				 // Spaces in both image URLs become %20 before the URLs are passed to Details
				 // under the keys sign and cuspic, next to slipid.
				 img1 = m.getImageurl().toString();
				 cusimg = m.getCuspic().toString();
				String unimg = img1.replace(" ", "%20");
				cusimg = cusimg.replace(" ", "%20");
				
				String  SlipId = m.getSlipid().toString();
				Intent i = new Intent (getApplicationContext(),Details.class);
				i.putExtra("slipid", SlipId);
				i.putExtra("sign", unimg);
				i.putExtra("cuspic", cusimg);
				startActivity(i);
				
			}
		});
	}

	public void onClick(View v) {
		// Starts the system speech recognizer with REQUEST_CODE; if no app can handle the intent,
		// the exception is swallowed and nothing happens.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		try
		{
			startActivityForResult(intent, REQUEST_CODE);
		}
		catch (ActivityNotFoundException a)
		{

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Both the request code and RESULT_OK are checked, so a cancelled or unrelated result
		// leaves the search box unchanged.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null)
		{

			// Put the first recognized phrase into the search box
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			inputSearch.setText(matches.get(0));
		}
	}
	/**
	 * Fetches FromAndTodate and sets fromDateText from each row's frdate, so with several rows the
	 * last one wins. If nothing parses, fromDateText keeps its earlier value.
	 */
	public void getdate()
	{

		List<Map<String, String>> arrlist = new ArrayList<Map<String, String>>();

		JSONParser jParser = new JSONParser();

		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=FromAndTodate");


		try {
			JSONArray moviesObj = json.getJSONArray("FromAndTodate");

			for (int i = 0; i < moviesObj.length(); i++) 
			{

				JSONObject c = moviesObj.getJSONObject(i);
				Map<String, String> m = new HashMap<String, String>();

				fromDateText = c.getString("frdate");
				m.put("a",  c.getString("frdate"));
				m.put("a",  c.getString("todate"));



				arrlist.add(m);

			}
		} catch (JSONException e) {
			e.printStackTrace();

		}


	}


	/**
	 * Reads both date boxes at the moment Go is pressed and passes each through
	 * dbHelper.getStringFormatted before building the query. Every successful row is appended to
	 * movieList, and a new adapter is attached at the end even when no rows came back.
	 */
	private void filldata(String pname,String ftype) 
	{

		String tdrvcode = pname.replace(" ", "%20").replace("&", "%26");
		final String companyname1 = estartdate.getText().toString();
		final String enddate1 = eenddate.getText().toString();

		JSONParser jParser = new JSONParser();
		// The start box text is sent as todate and the end box text as fromdate. Both go through
		// dbHelper's formatting first. Spaces and "&" in the party name are sent as %20 and %26.
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Slipsign&type="+ftype+"&todate="+dbHelper.getStringFormatted(companyname1)+"&fromdate="+dbHelper.getStringFormatted(enddate1)+"&pname="+tdrvcode+"");

		try {
			JSONArray movies = json.getJSONArray("Slipsign");
			for (int i = 0; i < movies.length(); i++) 
			{
				JSONObject movie = movies.getJSONObject(i);
				Movie driveReport = new Movie();

				// DeliverTo is used as the row's party name, and Slip_id becomes the id later
				// passed to Details.
				String shopname =  movie.getString("DeliverTo");				
				
				driveReport .setPartyname(shopname);
				image2 = movie.getString("Party_signurl");
				image3  = image2.replace("http://www.vendor-site.example/OMS/Images",
						"http://"+ftpname+":33368/SignatureImg");
				driveReport.setImageurl(image3);
				driveReport.setImageurl(movie.getString("Party_signurl"));
				// Deliverydate is stored in the cheque-date field of Movie.
				driveReport.setCheqdate(movie.getString("Deliverydate"));
				String slipId = movie.getString("Slip_id");	
				driveReport.setSlipid(slipId);
	
				
				image = movie.getString("Cus_pic_url");
				image1 = image.replace("http://www.vendor-site.example/OMS/Images",	
						"http://"+ftpname+":33368/CustomerImg");
				driveReport.setCuspic(image1);
				
				driveReport.setCuspic(movie.getString("Cus_pic_url"));
				

				movieList.add(driveReport);
			}

		}catch (JSONException e)
		{
			// A JSONException with a null message is dropped silently; rows added before the
			// failure are still shown.
			if(e.getMessage()!=null)
			{
				e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
		// A new adapter is built on each load, so the search filter always works on the latest
		// list.
		adapter = new CustomListAdapter1(Partyslipsignreport.this, movieList);
		l1.setAdapter(adapter);



	}


	/**
	 * Tapping a date box opens the matching picker by dialog id.
	 */
	public void addListenerOnButton() 
	{



		estartdate.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}

		});

		eenddate.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID2);
			}

		});

	}

	/**
	 * showDialog calls this only the first time for each id and then reuses that dialog, so later
	 * changes to year, month and day do not reset a picker that is already built. An unknown id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog result = null;
		switch (id)
		{
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			result = new DatePickerDialog(this, datePickerListener, year, month, day);
			break;
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			result = new DatePickerDialog(this, datepickDateSetListener, year, month, day);
			break;
		}




		return result;
	}




	/**
	 * Brand-name and format holder with the same shape as the one in the brand screen.
	 */
	public class formatclass {


		private String companyname2, format2;

		private formatclass() {}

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

	public class MyCustomAdapter extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<formatclass> objects) {
			super(context, textViewResourceId, objects);
			obj = objects;
			c = context;
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(c);
			// Like the brand screen's adapter, this inflates a new second1 row on every call and
			// shows only the brand name at this position.
			View hr = inflater.inflate(R.layout.second1, parent, false);

			TextView _ToWhom = (TextView) hr.findViewById(R.id.txtname);
			_ToWhom.setText(obj.get(position).getCompanyname2());

		
			return hr;
		}
	}
}
