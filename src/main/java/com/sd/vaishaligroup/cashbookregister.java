/*
 * Shows a cashbook ledger over a date range for a branch, party and brand read from shared
 * preferences. The first load passes the start and end dates stored in preferences unchanged. The
 * Go button instead passes the two fields through dbHelper.getStringFormatted and reloads. getdata
 * URL-encodes every value, requests the cashbook JSON array and binds its rows to six text views
 * through a SimpleAdapter. Long-pressing a field opens a picker that rewrites only that field.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;

import java.io.UnsupportedEncodingException;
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

public class cashbookregister extends Activity
{
	SQLiteDatabase db;
	DbHelper dbHelper;
	SimpleAdapter sm;
	ListView listView;
	EditText startDateInput, endDateInput;
	Button goButton;
	/**
	 * Only the first load uses startdate and enddate from preferences. The typed or picked range
	 * lives in startDateFormatted and endDateFormatted as dd-MM-yyyy.
	 */
	String brname, startdate,party,brand, enddate;
	int cur = 0;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	StringBuilder dateText, startDateText;
	TextView tosal;
	String startDateFormatted,endDateFormatted;
	/**
	 * Both pickers open on these values, and each pick overwrites them.
	 */
	private int year;
	private int month;
	private int day;
	private int todayDay;

	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	@Override
	public void onBackPressed()
	{
		// Goes to the IndexBar screen with a slide animation instead of the default back.
		Intent intent = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onDestroy()
	{
		db.close();
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashbookregister);
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();

		goButton = (Button) findViewById(R.id.Godate);

		listView = (ListView) findViewById(R.id.listledger);
		startDateInput = (EditText) findViewById(R.id.startdate);
		endDateInput = (EditText) findViewById(R.id.enddate);
		tosal = (TextView) findViewById(R.id.totsal);
		// Preferences are read once here, so branch, brand and party stay fixed for the life of
		// this screen.
		sharedPref = getSharedPreferences("vaishaligrp", MODE_PRIVATE);
		editor = sharedPref.edit();
		brname = sharedPref.getString("brname", "");
		brand = sharedPref.getString("spinnerpa", "");
		party= sharedPref.getString("newwel", "");
		startdate= sharedPref.getString("startdate", "");
		enddate= sharedPref.getString("enddate","");
		goButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				endDateFormatted = endDateInput.getText().toString();
				startDateFormatted = startDateInput.getText().toString();
				// The click already runs on the UI thread, so runOnUiThread runs this at once and
				// getdata runs on the UI thread.
				cashbookregister.this.runOnUiThread(new Runnable()
				{
					public void run()
					{
						// An ArrayIndexOutOfBoundsException from the date conversion is shown as a
						// prompt for the dd-MM-yyyy form. Other exceptions are not caught here.
						try {
						getdata(dbHelper.getStringFormatted(startDateFormatted), dbHelper.getStringFormatted(endDateFormatted), brname, party, brand);
						} catch (ArrayIndexOutOfBoundsException e) {
							DisplayMsg("Enter dates as dd-MM-yyyy");
						}
					}
				});
			}
		});

		// The fields start at the first of this month and today. The Date constructor takes the
		// year minus 1900 and Calendar's 0-based month.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		todayDay = c.get(Calendar.DAY_OF_MONTH);
		dateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
		Date s1 = new Date(year - 1900, month, day);
		Date s = new Date(year - 1900, month, 1);

		endDateFormatted = DateFormat.format("dd-MM-yyyy", new Date(year - 1900, month, day)).toString();
		startDateFormatted = DateFormat.format("dd-MM-yyyy", s).toString();
		startDateInput.setText(startDateFormatted);
		endDateInput.setText(endDateFormatted);
		addListenerOnButton();

		// The first load uses the stored preference dates, not the field values just set.
		getdata(startdate,enddate,brname,party,brand);
	}

	public void addListenerOnButton()
	{
		// Returning false leaves the long press unconsumed, so the EditText's own long-press
		// handling runs too.
		startDateInput.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{

				showDialog(DATE_DIALOG_ID);
				return false;
			}

		});
		endDateInput.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{

				showDialog(DATE_DIALOG_ID2);
				return false;
			}

		});

	}

	/**
	 * showDialog calls this only the first time for each id, so each picker keeps the date current
	 * when it was first opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, month, day);
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		// Only updates the end field; the list reloads when Go is pressed.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			dateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year)
					.append(" ");
			Date s1 = new Date(year - 1900, month, day);
			endDateFormatted = DateFormat.format("dd-MM-yyyy", s1).toString();
			endDateInput.setText(endDateFormatted);

			cashbookregister.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
				}
			});

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// Only updates the start field; the list reloads when Go is pressed.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			startDateText = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year)
					.append(" ");
			Date s1 = new Date(year - 1900, month, day);
			startDateFormatted = DateFormat.format("dd-MM-yyyy", s1).toString();
			startDateInput.setText(startDateFormatted);

			cashbookregister.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
				}
			});

		}
	};

	/**
	 * Replaces the adapter with one holding every row whose date is non-empty, and reports
	 * failures as toasts. A JSON error leaves the previous adapter in place.
	 */
	public void getdata(String startDate, String endDate,String br,String party,String brand)
	{
		List<Map<String, String>> MyArrList = new ArrayList<Map<String, String>>();

		try {
			
			// All values are URL-encoded with spaces as %20, so "Main Road" becomes "Main%20Road".
			// The dates are encoded the same way.
			String par =enc(party);
			String ss=enc(br);
			dbHelper.getStringFormatted(startDateFormatted);
			dbHelper.getStringFormatted(endDateFormatted);
			String br1=enc(brand);
			startDate = enc(startDate);
			endDate = enc(endDate);
	     
	           JSONParser jsonparser = new JSONParser();
	           // cashbrname, nsecd, nscd, partyname and brand carry the branch, start date, end
	           // date, party and brand, in that order.
	           String url = jsonparser.shorturl+"/GetPartyList.aspx?Ftype=cashbook&cashbrname="+ss+"&nsecd="+startDate+"&nscd="+endDate+"&partyname="+par+"&brand="+br1; 
	           JSONObject jos = jsonparser.getJSONFromUrl(url);
	           
	           try {
	               
	                   JSONArray js = jos.getJSONArray("cashbook");
	                   
	                   for(int i = 0; i < js.length(); i++){
	                       JSONObject js_inside = js.getJSONObject(i);
	                       Map<String, String> map = new HashMap<String, String>();
	           					
	         					// A row with an empty date is treated as the empty-result marker:
	         					// it shows NO DATA FOUND and is left out, so a reply made only of
	         					// such rows yields an empty list.
	         					if (js_inside.getString("date").equals(""))
									{
										DisplayMsg("NO DATA FOUND");
									} else
									{

										map.put("a", js_inside.getString("date"));
										map.put("b", js_inside.getString("led_account"));
										map.put("c", js_inside.getString("led_chqno"));
										map.put("d", js_inside.getString("led_vouno"));
										map.put("e", js_inside.getString("debit"));
										map.put("f", js_inside.getString("credit"));
										MyArrList.add(map);
									}
		           	   			
	                   }

	       			// Keys a to f map in order to t1 to t6 of the bankreport row: date, account,
	       			// cheque number, voucher number, debit, credit.
	       			String[] from = new String[]
									{ "a", "b", "c", "d", "e", "f" };
							int[] to = new int[]
									{ R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6 };

							sm = new SimpleAdapter(this, MyArrList, R.layout.bankreport, from, to);
							listView.setAdapter(sm);

				} catch (JSONException e) {
					String er = e.getMessage().toString();
					DisplayMsg(er);
				}
			} catch (Exception e) {
				// Messages are shown only when present, since some exceptions carry none.
				if (e.getMessage() != null) {
					String er = e.getMessage().toString();
					DisplayMsg(er);
				}
			}
	}

	/**
	 * URLEncoder uses form encoding, where a space becomes +, so + is then rewritten to %20. A
	 * literal + was already encoded as %2B and is left alone, so A+B C becomes A%2BB%20C. Null is
	 * returned as null.
	 */
	private static String enc(String s) throws UnsupportedEncodingException
	{
		return s == null ? null : URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	/**
	 * Toasts through runOnUiThread so callers need not be on the UI thread.
	 */
	private void DisplayMsg(String Msg)
	{
		final String M = Msg;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(cashbookregister.this, M.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
