/*
 * Shows a party's ledger for a chosen year and a chosen entry of a second list, fetched as JSON
 * from the server. onCreate fills the year spinner, looks up the party name registered to this
 * device's Android ID, and passes it to filldata, which loads the second spinner. The spinner
 * listeners store their picks in year1 and getrvalue, which getledger reads when the button is
 * pressed to build the query, fill the list and show totals. Every request runs synchronously on
 * the main thread, which the thread policy set in onCreate permits.
 */
package party;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class partyledger extends Activity {
	String pcode,pname;
	/**
	 * Overwritten for each ledger row, so after getledger it holds the last row's P_Code.
	 */
	String P_Code="";
	SimpleAdapter	sm;
	/**
	 * Running sum of led_amount, reset to zero at the start of each getledger call.
	 */
	double amt;
	TextView total,totcr,totdb;
	/**
	 * Set by the year spinner listener and sent as the fdt parameter.
	 */
	String year1;
	Spinner spinYear,spinnerOsversions;
	TextView  outputparty;
	Button getLedgerButton,hiddenDateButton;
	String radiovalue;
	ImageButton shared;
	/**
	 * Filled once by filldata and kept, so later calls reuse it instead of fetching again.
	 */
	ArrayList<String> namessp1 = new ArrayList<String>();
	/**
	 * getrvalue is the text picked in the second spinner and goes out as brname; s2 is set empty
	 * in onCreate and sent as tdt.
	 */
	String s1,s2,getrvalue,getrvalue1,brname;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	ListView lv;
	/**
	 * Goes to the grid screen rather than back through the task stack, finishing this activity
	 * before starting it.
	 */
	@Override
	public void onBackPressed() {
		Intent act = new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);
		finish();
		this.startActivity(act);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.ledgernew);
	    total=(TextView)findViewById(R.id.total);
	    totcr=(TextView)findViewById(R.id.totalcr);
	    totdb=(TextView)findViewById(R.id.totaldb);
	    outputparty=(TextView)findViewById(R.id.outputpa);
	    shared=(ImageButton)findViewById(R.id.bb);
	    shared.setVisibility(View.GONE);
	    lv=(ListView)findViewById(R.id.listledger);
	   	spinnerOsversions = (Spinner)findViewById(R.id.ochangecmpmd1);
	 	getLedgerButton = (Button) findViewById(R.id.Godate1);
	 	hiddenDateButton = (Button) findViewById(R.id.Godate2);
	 	spinYear = (Spinner) findViewById(R.id.yearspin);
	 	/*year*/
			final List<String> years = new ArrayList<String>();
	 		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
	 		// From 2015 up to and including the current year, e.g. ten entries when the current
	 		// year is 2024.
	 		for (int i = 2015; i <= thisYear; i++) {
	 			years.add(Integer.toString(i));
	 		}
	 		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
	 				android.R.layout.simple_spinner_item, years);
	 		int spinnerPosition1 = years.size();
	 		spinYear.setAdapter(adapter2);
	 		// The last index is the current year; the listener reports the initial selection once
	 		// the spinner is laid out, so year1 starts as that year.
	 		spinYear.setSelection(spinnerPosition1-1);
	 		
	 		spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					view.setSelected(true);
					year1 = spinYear.getSelectedItem().toString();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
	   hiddenDateButton.setVisibility(View.GONE);
	   s1="";s2="";brname="";
	   // Fixed value sent as the locat parameter.
	   radiovalue="Party";
	    sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		pcode = sharedPref.getString("partycode", "");
		// permitAll lets the blocking network calls below run on the main thread without a
		// NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy); 
			 String andid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
								try {
									JSONParser jParser1 = new JSONParser();
									String URL="";
									URL = jParser1.shorturl+"/GetPartyList.aspx?Ftype=registerpartyname&str="+andid;
									JSONObject json1 = jParser1.getJSONFromUrl(URL);
									try {
										JSONArray ja = json1.getJSONArray("registerpartyname");
										Log.v("", ja.toString());
										// Only the last element's name survives the loop; an empty
										// array leaves pname null.
										for (int i = 0; i < ja.length(); i++) {
											JSONObject jo = ja.getJSONObject(i);
											pname = jo.getString("name");
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
								} 
								outputparty.setText(pname);
	  	// Without a party name the second spinner is never filled.
	  	if (pname != null) filldata(pname);
	   getLedgerButton.setOnClickListener(new View.OnClickListener() {
	  	     @Override
			public void onClick(View arg0) {
				getledger();
			}
		});
	 	}
	 	
	 	
/**
 * Builds the FRLedger query, turns each returned row into a map keyed a to i for the row layout,
 * and sums debit, credit and amount. The adapter and totals are set only after the loop, so any
 * failure leaves the previous list shown.
 */
private void getledger() {
	    List<Map<String, String>> ordertable = new ArrayList<Map<String, String>>();
	    double debittot=0,credittot=0;
	    amt=0;
	    try {
             // pname keeps the encoded form; a second press leaves it unchanged since %20 holds no
             // space.
             pname=pname.replace(" ", "%20");
       		String tnametemp = pname.replace(" ", "%20");
       		// Also escapes ampersands, e.g. "A & B" becomes "A%20%26%20B".
       		String options=tnametemp.replace(" ", "%20").replace("&", "%26");
       		// Reassigned encoded; repeat presses are stable since %20 and %26 contain no space or
       		// ampersand, until the spinner resets it to raw text.
       		getrvalue = getrvalue.replace(" ", "%20").replace("&", "%26");
       		JSONParser jParser1 = new JSONParser();
   			String URL="";
   			URL = jParser1.shorturl+"/GetPartyList.aspx?Ftype=FRLedger&andid="+options+"&locat="+radiovalue+"&fdt="+year1+"&tdt="+s2+"&brname="+getrvalue;
   			JSONObject json1 = jParser1.getJSONFromUrl(URL);
			JSONArray ja = json1.getJSONArray("FRLedger");
			for (int i = 0; i < ja.length(); ++i) {
			 	JSONObject jo = ja.getJSONObject(i);
			 	Map<String, String> datanum1 = new HashMap<String, String>();
			 	P_Code = jo.getString("P_Code");
			 	datanum1.put("a", jo.getString("date"));
			 	datanum1.put("b", jo.getString("led_account"));
			 	datanum1.put("c", jo.getString("Led_ChqNo"));
			 	datanum1.put("d", jo.getString("led_vouno"));
			 	datanum1.put("e", jo.getString("Debit"));
			 	// Debit, Credit and led_amount must parse as numbers; a non-numeric value throws
			 	// NumberFormatException and the generic catch aborts the whole list.
			 	debittot=debittot+Double.parseDouble(jo.getString("Debit"));
			 	datanum1.put("f", jo.getString("Credit"));
			 	credittot=credittot+Double.parseDouble(jo.getString("Credit"));
			 	double di=Double.parseDouble(jo.getString("led_amount"));
			 	// Column g therefore shows the balance after this row, not the row's own amount.
			 	amt=amt+di;
			 	// running balance, rounded to two decimals
			 	double diff1 = amt;
				diff1 = diff1 * 100;
				double temp1  = Math.round(diff1);
				// E.g. 1234.5678 becomes 123456.78, rounds to 123457, then 1234.57.
				diff1 =temp1/100.0;
			 
			 	datanum1.put("g", String.valueOf(diff1));
			 	datanum1.put("h", jo.getString("led_Billno"));
			 	datanum1.put("i", jo.getString("BRAND"));
			 	ordertable.add(datanum1);
			}
			   String[] from = {"a","b","c","i","d","e","f","g","h"};
		 	    // Keys and view ids pair by position, so BRAND (i) lands in t10 and led_Billno (h)
		 	    // in t8; reorder both arrays together.
		 	    int[] to = {R.id.t1,R.id.t2,R.id.t3,R.id.t10,R.id.t4,R.id.t5,R.id.t6,R.id.t7,R.id.t8};
			sm= new SimpleAdapter(this, ordertable, R.layout.billlist,from, to);
			lv.setAdapter(sm);
		  	// Totals use the same two-decimal rounding as column g.
		  	total.setText(String.valueOf(Math.round(amt*100.0)/100.0));
		  	totcr.setText(String.valueOf(Math.round(credittot*100.0)/100.0));
		  	totdb.setText(String.valueOf(Math.round(debittot*100.0)/100.0));
			 }
  catch(JSONException e)
  {
	 e.printStackTrace();
	 // A missing key or a missing FRLedger array ends up here.
	 Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
  }
  catch (Exception e) {
		Log.e("ERROR", e.getMessage());
	    Toast.makeText(getApplicationContext(),
			 e.getMessage(),
		     Toast.LENGTH_LONG).show();
	}
}
	 	
/**
 * Fetches the names linked to the given party into namessp1 and binds them to the second spinner,
 * whose listener records the pick in getrvalue and getrvalue1.
 */
private void filldata(String name)
{
	String pdata="GetPartyfrList";
	// Spaces and ampersands are escaped so the name fits in the query string.
	name=name.replace(" ", "%20").replace("&", "%26");
	if(namessp1.size()==0)
    {
				JSONParser jParser1 = new JSONParser();
				String URL="";
				URL = jParser1.shorturl+"/GetPartyList.aspx?Ftype="+pdata+"&partyname="+name;
					JSONObject json1 = jParser1.getJSONFromUrl(URL);
				try {
					JSONArray ja = json1.getJSONArray("GetPartyfrList");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						String uhnames  = jo.getString("frname");
						uhnames = uhnames.trim();
						namessp1.add(uhnames);
					}
				} catch (JSONException e) {
					// A bad entry stops the loop with earlier names kept; the list is then
					// non-empty, so later calls skip the fetch.
					e.printStackTrace();
				}
    }
	spinnerOsversions = new Spinner(this);
	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
			partyledger.this, android.R.layout.simple_spinner_item, namessp1);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	// This layout spinner, not the one created above, is the one that gets the adapter and
	// listener.
	spinnerOsversions = (Spinner)findViewById(R.id.ochangecmpmd1);
	spinnerOsversions.setAdapter(dataAdapter);
	spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			view.setSelected(true);
			// Position kept as a string; getrvalue holds the text that getledger sends.
			getrvalue1 = String.valueOf((spinnerOsversions.getSelectedItemPosition()));
			getrvalue = spinnerOsversions.getSelectedItem().toString();
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});
}
}
