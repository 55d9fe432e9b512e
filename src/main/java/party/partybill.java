/*
 * Shows the bill ledger for the party registered to this device, filtered by a firm and a second
 * name picked from two spinners. onCreate relaxes StrictMode, then makes network calls on the main
 * thread in this order: it fetches firm names for the stored party code, looks up the party name
 * by the device's Android ID, and calls getdata to fill the second spinner. The spinner listeners
 * keep firm and frName up to date. The button runs getdate, which queries bills with firm,
 * partyName and frName and binds the rows, each with a running balance, to the list.
 */
package party;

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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class partybill extends AppCompatActivity{

	TextView outputparty, total2, total3;
	ListView ledgerList;
	
	ArrayAdapter<String> firmAdapter;

	SimpleAdapter simpleAdapter;
	Spinner firmSpinner;
	String partyCode,partyName, brandName;
	SharedPreferences sharedPref;
	String radioValue;
	String firmPosition, firm;
	ArrayList<String> firmNames = new ArrayList<String>();
	/**
	 * Set only in the negative-amount branch of getdate, where it gets the negated integer sum.
	 */
	int count;

	Spinner frSpinner;
	ArrayList<String> frNames = new ArrayList<String>();
	String frPosition, frName;
	/**
	 * Overwritten on each row in getdate, so it ends up holding the last row's P_Code.
	 */
	String P_Code ="";
	
	/**
	 * Finishes this activity before starting the grid screen, so it does not stay on the back
	 * stack; the animation slides in from the left.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), PartyGridViewExampleActivity.class);
        finish();
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	/**
	 * Runs on each button press and reads the current firm, partyName and frName. It rebuilds the
	 * list from a fresh local ledger, so earlier results are replaced rather than appended.
	 */
	private void getdate() {
		 List<Map<String, String>> ledger = new ArrayList();
		ledger.clear();

		try{

			// URLEncoder form-encodes spaces as "+", and this replace turns them into %20. A
			// literal plus is already encoded as %2B, so it is not affected.
			String firmQ = URLEncoder.encode(firm, "UTF-8").replace("+", "%20");
			String partyQ = URLEncoder.encode(partyName, "UTF-8").replace("+", "%20");
			String frQ = URLEncoder.encode(frName, "UTF-8").replace("+", "%20");
			JSONParser jParser = new JSONParser();
			JSONObject json1 = jParser
				.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=FRBill&andid="
						+ partyQ + "&billlocat=" + firmQ
						+ "&brname=" + frQ);
			// If the fetch returns null, getJSONArray throws a NullPointerException, which the
			// outer catch reports as a toast.
			try {
				JSONArray coursesObj1 = json1.getJSONArray("FRBill");
				// total is the running balance, rounded to cents after every row; sum adds the
				// magnitudes of the net amounts as an int.
				double total =0;int sum =0;
				for (int i = 0; i < coursesObj1.length(); i++) {
					JSONObject obj1 = coursesObj1.getJSONObject(i);
					Map<String, String> datanum = new HashMap<String, String>();
					// The keys "a" to "k" are matched by position to the from/to arrays used
					// further down.
					P_Code = obj1.getString("P_Code");
					datanum.put("a", obj1.getString("date"));
					datanum.put("b", obj1.getString("Ftype"));
					datanum.put("c", obj1.getString("SAL_ACCOUNT"));
					datanum.put("d", obj1.getString("sal_code"));
					datanum.put("e", obj1.getString("sal_netamt"));
					datanum.put("f", obj1.getString("datediff"));
					datanum.put("g", obj1.getString("sal_paidamt"));
					datanum.put("h", obj1.getString("pending"));
					datanum.put("k", obj1.getString("BRAND"));
				
					//Calculate running total
					try {
						// A non-numeric net or paid amount throws before ledger.add, so that row
						// is left out of the list entirely, not shown with a blank balance.
						double neg = Double.parseDouble(obj1.getString("sal_netamt"));						
						
						if (neg < 0){
						    System.out.println(neg + " is negative");	
						    
						    // For a negative net amount, the paid amount is added rather than
						    // subtracted. For example, total 500, net -200 and paid 50 gives 500 +
						    // (-200 + 50) = 350.
						    total =(total + (Double.parseDouble(obj1.getString("sal_netamt")) + Double
									.parseDouble(obj1.getString("sal_paidamt"))));
						    // The cast applies to the long from Math.round, so the division keeps
						    // decimals: 950.456 becomes 95045.6, rounds to 95046, and ends as
						    // 950.46.
						    total = (double) Math.round(total * 100) / 100;
							datanum.put("i", String.valueOf(total));
							ledger.add(datanum);
							// The negated amount is added, and the int cast truncates after each
							// step, so 0 + 200.75 gives 200.
							sum = (int) (sum + (-Float.parseFloat(obj1.getString("sal_netamt"))));
							count = -sum;
							float adv = Float.parseFloat(obj1.getString("sal_paidamt"));	
						}
						
						else{
							
							// For a positive net amount, the paid amount is subtracted. For
							// example, total 350, net 1000 and paid 400 gives 950.
							total =(total + (Double.parseDouble(obj1.getString("sal_netamt")) - Double
								.parseDouble(obj1.getString("sal_paidamt"))));
						total = (double) Math.round(total * 100) / 100;
						datanum.put("i", String.valueOf(total));
						ledger.add(datanum);
						sum = (int) (sum + Float.parseFloat(obj1
								.getString("sal_netamt")));
						
						float adv = Float.parseFloat(obj1.getString("sal_paidamt"));
						System.out.println(neg + " is possitive");	
						}
					} catch (NumberFormatException nfe) {
						// rows with non-numeric amounts are skipped
					}
					
					
				}

				 // The order of from matches to slot by slot, so key "k" (BRAND) appears in
				 // R.id.barnd, third, even though it was filled last.
				 String[] from = { "a", "b", "k", "c", "d", "e", "f", "g", "h", "i"};
			     		int[] to = { R.id.t1, R.id.t2, R.id.barnd, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9};
				
					simpleAdapter = new SimpleAdapter(this, ledger, R.layout.ledgerlist, from, to);
					ledgerList.setAdapter(simpleAdapter);
					// Both branches show the same value: the balance of the last row added, or 0.0
					// when there are no rows.
					if(total < 0){
						total2.setText(String.valueOf(total));
					}else	
						total2.setText(String.valueOf(total));


			} catch (JSONException e) {
				// A JSON error partway through the loop skips the adapter update, so the list
				// keeps its previous contents.
				e.printStackTrace();

				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}catch (Exception e) {
			Log.e("ERROR", e.getMessage());

			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.partybill);

		total2 = (TextView)findViewById(R.id.total2);total3 = (TextView)findViewById(R.id.total1);
		outputparty = (TextView) findViewById(R.id.outputparty);

		ledgerList = (ListView) findViewById(R.id.listledger);

		Button Godate = (Button) findViewById(R.id.Godate1);
		frSpinner   = (Spinner) findViewById(R.id.ochangecmpmd1);
		// The second spinner is shown here, but stays empty until getdata fills it.
		frSpinner.setVisibility(View.VISIBLE);
		Godate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				getdate();
			}
		});

		radioValue = "Party";
		brandName = "party";
		
		// partyCode falls back to "" when nothing has been stored under "partycode".
		sharedPref = this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		partyCode = sharedPref.getString("partycode","");	
		
		// permitAll lets the network calls below run on the main thread; without it, Android would
		// throw NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try {
			JSONParser jParser2 = new JSONParser();
			JSONObject json2 = jParser2
					.getJSONFromUrl(jParser2.shorturl+"/GetPartyList.aspx?Ftype=partyBillfirm&firm="+partyCode);
			try {
					JSONArray coursesObj2 = json2.getJSONArray("partyBillfirm");     				
					for (int i = 0; i < coursesObj2.length(); i++) {	
						JSONObject obj2 = coursesObj2.getJSONObject(i);
						firmNames.add(obj2.getString("firm"));
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
					// Selects the first firm by default, so a query works before the user picks
					// one. An empty list throws here, the catch below logs it, and firm stays
					// null.
					firm = firmNames.get(0);
					firmAdapter = new ArrayAdapter<String>(getApplicationContext(),
						R.layout.second, R.id.txtname, firmNames);
					firmAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
		}
			
			firmSpinner = new Spinner(this);
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
	                 android.R.layout.simple_spinner_item,firmNames);
	    // Drop down layout style - list view with radio button
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	    // attaching data adapter to spinner
	    firmSpinner = (Spinner) findViewById(R.id.ochangecmpmd);
	    // adapter1 wraps firmNames, so the spinner shows whatever the fetch above collected.
	    firmSpinner.setAdapter(adapter1);
	    firmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
    			view.setSelected(true);
    			firmPosition=String.valueOf(firmSpinner.getSelectedItemPosition());
     			// Keeps firm in step with the spinner; getdate reads it only when the button is
     			// pressed.
     			firm =(String) firmSpinner.getSelectedItem();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		            
			try {
				
				JSONParser jParser1 = new JSONParser();
				JSONObject json1 = jParser1
				.getJSONFromUrl(jParser1.shorturl+"/GetPartyList.aspx?Ftype=registerpartyname&str="
						+ android_id);
				try {
					
					// If several rows come back, the loop leaves partyName set to the last row's
					// name.
					JSONArray coursesObjnum = json1.getJSONArray("registerpartyname");
					Log.v("",coursesObjnum.toString());
					for (int i = 0; i < coursesObjnum.length(); i++) {
						JSONObject c = coursesObjnum.getJSONObject(i);
						partyName = c.getString("name");
					}
					
				}
				catch (JSONException e) {
					e.printStackTrace();

					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG)
						.show();
				}
			}catch (Exception e) {
				e.printStackTrace();

				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
			}
	    	// If the lookup failed, partyName is null, getdata is skipped, and the second spinner
	    	// stays empty.
	    	outputparty.setText(partyName);
	    	if (partyName != null) {
	    		getdata(partyName);
	    	}
		
		}

	/**
	 * Fills frNames from the server only while it is empty, so each activity instance fetches it
	 * at most once.
	 */
	private void getdata(String str) {
		
		// Only spaces and ampersands are escaped: "A & B" becomes "A%20%26%20B".
		str = str.replace(" ", "%20").replace("&", "%26");
		
		if(frNames.size() == 0){
	
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser
				.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=GetPartyfrList&partyname="
						+ str);
	
				try {
					JSONArray coursesObj = json.getJSONArray("GetPartyfrList");     				
					for (int i = 0; i < coursesObj.length(); i++) {	
						JSONObject c = coursesObj.getJSONObject(i);
						// Trimming keeps padded names from the server from carrying spaces into
						// frName and the later bill query.
						String frname = c.getString("frname").trim();
					 	frNames.add(frname);
	
					} 
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}

		frSpinner = new Spinner(this);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,frNames);
   // Drop down layout style - list view with radio button
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

   // attaching data adapter to spinner
   frSpinner = (Spinner) findViewById(R.id.ochangecmpmd1);
   // adapter2 wraps frNames, which getdate later reads back through frName.
   frSpinner.setAdapter(adapter2);
   
 
   frSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			view.setSelected(true);
			// Keeps frName in step with the selection; getdate encodes it into the query as
			// brname.
			frPosition=String.valueOf(frSpinner.getSelectedItemPosition());
 			frName =(String) frSpinner.getSelectedItem();

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});
   
	}


}
