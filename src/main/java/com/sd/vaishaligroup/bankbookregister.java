/*
 * Shows a bank book register: the user picks a start and end date, and the activity fetches
 * matching ledger rows as JSON from the remote GetPartyList.aspx endpoint. It lists them with
 * date, account, cheque number, voucher number, debit and credit. Branch name, party and bank
 * filters come from shared preferences, read once in onCreate. Long-press date pickers write into
 * shared year, month and day fields and fill the date fields. The Go button reformats both fields
 * and calls getdata.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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

public class bankbookregister extends Activity {
	
	int cur=0;

	ListView lv;
	private Button gobotton;
	EditText eenddate;
	EditText estartdate;
	/**
	 * year, month (0-based, as Calendar gives it) and day seed both pickers and are overwritten by
	 * whichever picker was last set.
	 */
	private int year;
	
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;
	
	private int month;
	private int day;
	private int day1;
	StringBuilder dateText;
	StringBuilder startDateText;
	/**
	 * nsd holds the end date and nsed the start date, both as dd-MM-yyyy text; the button handler
	 * and the pickers overwrite them.
	 */
	String nsd; 
	String nsed; 
	DbHelper ph;
	SQLiteDatabase db;

	String startdate;
	String enddate;
	String brand;
	String brname;
	String party;
	TextView tosal;
	
	SimpleAdapter sm;
	
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	
	@Override
	public void onBackPressed() {
		// Leaves this screen for IndexBar, finishing it so it is not left on the back stack, with
		// a left slide transition.
		Intent nint = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(nint);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankbookregister);
		
	
				ph = new DbHelper(getApplicationContext());
				db = ph.getWritableDatabase();
			
		
		gobotton = (Button) findViewById(R.id.Godate);
		lv = (ListView) findViewById(R.id.listledger);
		estartdate = (EditText) findViewById(R.id.startdate);
		eenddate = (EditText) findViewById(R.id.enddate);
		tosal = (TextView) findViewById(R.id.totsal);
		
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		
		editor = sharedPref.edit();
		
		// Filters come from the preference keys brname, newwel and spinnerpa, and the initial
		// range from startdate and enddate; each defaults to an empty string when absent.
		brname = sharedPref.getString("brname", "");
		 party = sharedPref.getString("newwel", "");
		 startdate = sharedPref.getString("startdate", "");
		 enddate = sharedPref.getString("enddate", "");
		 brand=sharedPref.getString("spinnerpa", "");
				
		gobotton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields are re-read on each click, so typed edits count, not just picked
				// dates.
				nsd = eenddate.getText().toString();
	    		nsed = estartdate.getText().toString();
	    		
	    		runOnUiThread(new Runnable() {
	  			  public void run() {
	  				try {
	  				// Both fields go through getStringFormatted, so the server receives
	  				// yyyy-MM-dd; text without two hyphens throws ArrayIndexOutOfBoundsException,
	  				// which is caught here and turned into a format hint.
	  				getdata(getStringFormatted(nsed), getStringFormatted(nsd), brname, party, brand);
	  				} catch (ArrayIndexOutOfBoundsException e) {
	  					DisplayMsg("Enter dates as dd-MM-yyyy");
	  				}
	  			    }
	  			  });
	    		
	    		 
	    		
			}
		});
		
	
		// The default range runs from the 1st of the current month to today: on the 15th, start
		// shows 01-MM-yyyy and end shows 15-MM-yyyy.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		dateText = new StringBuilder().append(month + 1).append("-").append(day)
				.append("-").append(year).append(" ");
		// The Date(int,int,int) constructor takes the year as an offset from 1900 and a 0-based
		// month, matching the Calendar values read above.
		Date sdate = new Date( year - 1900,month, day);
		Date lastdate = new Date(year - 1900,month,1);
		nsd = DateFormat.format("dd-MM-yyyy", sdate.getTime()).toString();
	nsed = DateFormat.format("dd-MM-yyyy", lastdate.getTime()).toString();
	 estartdate.setText(nsed);
	 eenddate.setText(nsd);
	
		addListenerOnButton();

		// The first query uses the range and filters stored in preferences, not the dates just shown in
		// the two fields.
		getdata(startdate,
				enddate,
				brname,
				party,
				brand);
	}
	 public void addListenerOnButton() {
		 // A long press, not a tap, opens each picker; returning false leaves the event
		 // unconsumed, so the EditText's own long-press handling still runs.
		 estartdate.setOnLongClickListener(new View.OnLongClickListener() {

	            @Override
	            public boolean onLongClick(View v) {
	            	showDialog(DATE_DIALOG_ID);
	            	

	                return false;

	            }
	        });
		 eenddate.setOnLongClickListener(new View.OnLongClickListener() {

	            @Override
	            public boolean onLongClick(View v) {
	            	showDialog(DATE_DIALOG_ID2);
	                return false;

	            }
	        });

	 }
	// Registering the Date Set Listener with the Date Picker
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// Only the start field is updated here; the list stays unchanged until Go is pressed.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			startDateText = new StringBuilder()
					.append(month + 1).append("-").append(day).append("-")
					.append(year).append(" ");
			Date lastdate = new Date(year - 1900,month,day);
			nsed = DateFormat.format("dd-MM-yyyy", lastdate.getTime()).toString();
			estartdate.setText(nsed);
			
		
	
			runOnUiThread(new Runnable() {
	 			  public void run() {
	 					
	 			    }
	 			  });
		}

		
	};
	
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// Mirrors the start-date listener for the end field, storing the formatted result in
			// nsd.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			dateText = new StringBuilder()
					.append(month + 1).append("-").append(day).append("-")
					.append(year).append(" ");
			Date lastdate = new Date(year - 1900,month,day);
			nsd = DateFormat.format("dd-MM-yyyy", lastdate.getTime()).toString();
			eenddate.setText(nsd);
			
		
	
			runOnUiThread(new Runnable() {
	 			  public void run() {
	 					
	 			    }
	 			  });
		}

		
	};
	@Override

	protected Dialog onCreateDialog(int id) {
		
		
		// Both pickers open at the shared year, month and day. showDialog builds each id's dialog
		// once and reuses it afterwards, so these seeds apply only on the first opening of each.
		switch (id) {
		case DATE_DIALOG_ID:

			System.out.println("onCreateDialog  : "+id);
			 cur=1;
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
			
			 case  DATE_DIALOG_ID2:

				 System.out.println("onCreateDialog  : "+id);
				 cur=1;
				return new DatePickerDialog(this, datepickDateSetListener, year, month,
						day);
		}
		
		
		return null;
	}
	 public String getStringFormatted(String dateString)
	    {
	    	// Reverses the order of the three hyphen-separated parts: "aa-bb-cccc" becomes
	    	// "cccc-bb-aa". The parts are not validated, so any text with at least three
	    	// hyphen-separated pieces passes through reordered.
	    	String[] dts=dateString.split("-");
	    	
	        String tResult=dts[2] + "-" + dts[1] + "-" + dts[0];
	        return tResult;
	    }
	/**
	 * Parameters are start date, end date, branch name, party name and bank account, in that
	 * order. Each call builds a fresh adapter, so a new result fully replaces the old list, and an
	 * empty result array clears it.
	 */
	public void getdata(String startdate, String enddate,String bnmae,String masn,String bankac) 
	{
		List<HashMap<String, String>> broker_data=new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;
		JSONObject json=null;
		
		try {
			
			// Values are URL-encoded before they go into the query string, with spaces as %20:
			// "A B" becomes "A%20B".
			String a =URLEncoder.encode(bnmae, "UTF-8").replace("+","%20");
			String b = URLEncoder.encode(masn, "UTF-8").replace("+","%20");
			String c = a.replace(" ","%20");
			String d = URLEncoder.encode(bankac, "UTF-8").replace("+","%20");
			
			
			
			getStringFormatted(nsed);
		 getStringFormatted(nsd);
		
			
			// The URL sends the start date as nsed and the end date as nsd; the dates go in
			// unencoded.
			JSONParser jParser = new JSONParser();
			json = jParser
					.getJSONFromUrl(jParser.shorturl +"/GetPartyList.aspx?Ftype=bankbook&bankbrname="+a+"&nsed="+startdate+"&nsd="+enddate+"&partyname="+b+"&brand="+d);
			
			try {
				// A response without a bankbook array throws JSONException, whose message is shown
				// as a toast, and the previous list stays in place.
				JSONArray jArrary = json.getJSONArray("bankbook");
				for (int i = 0; i < jArrary.length(); i++) {
					JSONObject c1 = jArrary.getJSONObject(i);
					// fetching json object and adding to the hash map(map)
					map = new HashMap<String, String>();
					
					 
					
					// A row with an empty date is treated as the server's no-data marker: it shows
					// a toast and is left out, while other rows are still listed.
					if(c1.get("date").equals("")){
						String msg="NO DATA FOUND";
						DisplayMsg(msg);
					}else{
					
					map.put("a",c1.getString("date"));
					map.put("b", c1.getString("led_account"));
					map.put("c",c1.getString("led_chqno"));
					map.put("d",c1.getString("led_vouno"));
					map.put("e",c1.getString("debit"));
					map.put("f",c1.getString("credit"));
					
					broker_data.add(map);
					
					
					
					}
					
					
				}
				
				// Keys a to f map by position to t1 to t6 in the bankreport row layout.
				String[] from = new String[] { "a","b","c","d","e","f" };
				int[] to = new int[] { R.id.t1,R.id.t2,R.id.t3,R.id.t4,R.id.t5,R.id.t6 };

				
				sm = new SimpleAdapter(this, broker_data,
						R.layout.bankreport, from, to);

				lv.setAdapter(sm);
				
			
			
			} catch (JSONException e) {
				String msg=e.getMessage().toString();
				DisplayMsg(msg);
			}

		} catch (Exception E) {

		// Exceptions without a message show their class name instead.
		if(E.getMessage()!=null){
		String msg=E.getMessage().toString();

		DisplayMsg(msg);} else {
		DisplayMsg(E.toString());
		}

		}
		
		
	}
	private void DisplayMsg(final String msg)
	{
		// Posts the toast to the UI thread so callers on any thread can use it.
		runOnUiThread(new Runnable()
		{
	
			@Override
			public void run() {
				Toast.makeText(bankbookregister.this, msg.toString(),Toast.LENGTH_SHORT).show(); 
				
			}
			
		});
		
		}
	
}
