/*
 * Shows a list of requests filtered by a broker and a company, using JSON fetched from the server
 * endpoint that JSONParser builds from shorturl. onCreate fills the broker spinner, then calls
 * filldata to fill the company spinner. Each spinner's listener stores the chosen name in party or
 * getbrand. The Go button passes both names to showdata, which URL-encodes them, requests the
 * matching rows and binds them to the list view. Every fetch runs directly inside the method that
 * asks for it, and the back key picks a grid screen from the stored "type".
 */
package md;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.FileDownloader;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mdshowreq extends Activity {
	Button goButton;
	ListView listView;
	String party;
	ArrayAdapter<String> brokerAdapter;
	ArrayAdapter<String> companyAdapter;
	ArrayList<String> namessp = new ArrayList<String>();
	ArrayList<String> namessp2 = new ArrayList<String>();
	Spinner spinnerOsversions;
	Spinner spinnerOsversions1;
	/**
	 * getbrand and party hold the selected company and broker names that showdata receives;
	 * getparty and getparty1 keep the selected positions as strings; brand is read only by load.
	 */
	String getbrand, getparty,getparty1,brand;
	LinearLayout req1;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * Read from the "vaishaligrp" preferences in onCreate, defaulting to "" when the key is
	 * absent.
	 */
	String type;
	SimpleAdapter simpleAdapter;

	
	@Override
	public void onBackPressed() {
		
		// Only the exact value "manager" returns to ManagergridExampleActivity; any other value,
		// including the "" default, goes to MdGridViewExampleActivity.
		if(type.equals("manager"))
		{
			Intent intent = new Intent(getApplicationContext(),ManagergridExampleActivity.class);
			finish();
			startActivity(intent);	
			// Called after startActivity so the slide animations apply to this switch of screens.
			overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(),MdGridViewExampleActivity.class);
			finish();
			startActivity(intent);			
			overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
		}
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frreqlist1);
		listView = (ListView) findViewById(R.id.listView_alphabets1);
		goButton=(Button) findViewById(R.id.Godate1);
		req1=(LinearLayout)findViewById(R.id.req);
		req1.setVisibility(View.VISIBLE);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
		sharedPref = getSharedPreferences("vaishaligrp",MODE_PRIVATE);
		editor = sharedPref.edit();
		type = sharedPref.getString("type","");
		final ImageButton imageButtonshared= (ImageButton) findViewById(R.id.shared);
	
		
		try//////broker
		{
			// "ALL" is added before the fetch so it is always position 0; if the request or
			// parsing fails, the spinner still offers just "ALL".
			namessp.add("ALL");
			

			JSONParser jsonParser = new JSONParser();
			JSONObject json_data = jsonParser.getJSONFromUrl(jsonParser.shorturl+"/GetPartyList.aspx?Ftype=Brokerlist");
			try {

				// A response without "BrokerList" throws JSONException here, and the list keeps
				// whatever names were added before the failure.
				JSONArray rate_list = json_data.getJSONArray("BrokerList");
				
				for (int i = 0; i < rate_list.length(); i++) {
					
					JSONObject prod_obj = rate_list.getJSONObject(i);
					
					namessp.add(prod_obj.getString("Br_Name"));

					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Defaults party to "ALL" so pressing Go without touching the spinner still sends a
			// broker value.
			party=namessp.get(0);
			
			brokerAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.second, R.id.txtname, namessp) ;
			brokerAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
			
		}
		spinnerOsversions = new Spinner(this);
		// The adapter wraps namessp itself, so the spinner shows exactly the names gathered above,
		// in server order after "ALL".
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				Mdshowreq.this, android.R.layout.simple_spinner_item, namessp);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner from the layout replaces the one created just above, and it is this one that
		// gets the adapter and listener.
		spinnerOsversions=(Spinner)findViewById(R.id.ochangecmpmd1);
		spinnerOsversions.setAdapter(dataAdapter);

		spinnerOsversions
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg1.setSelected(true);
						// The position is kept as a string, while the displayed name in party is
						// what showdata later sends.
						getparty = String.valueOf(spinnerOsversions
								.getSelectedItemPosition());
						
						party = (String) spinnerOsversions.getSelectedItem();
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		
		
		// Runs after the broker setup, so both lists and both default selections exist before the
		// Go button can be pressed.
		filldata();
		goButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageButtonshared.setVisibility(View.GONE);
				// Sends whatever is selected at click time, for example "ALL" and "ALL" if neither
				// spinner was changed.
				showdata(getbrand,party);
			}
		});
		
	

	}
	private void filldata() {

		// Same pattern as the broker list: "ALL" sits at position 0 whether or not the company
		// fetch succeeds.
		namessp2.add("ALL");
		
		
		
		try//////company
		{
			JSONParser jsonParser = new JSONParser();
			JSONObject json_data = jsonParser.getJSONFromUrl(jsonParser.shorturl+"/GetPartyList.aspx?Ftype=Cmplist");
			try {
				JSONArray rate_list = json_data.getJSONArray("Cmplist");
				
				for (int i = 0; i < rate_list.length(); i++) {
					
					JSONObject prod_obj = rate_list.getJSONObject(i);
					
					namessp2.add(prod_obj.getString("companyname"));

					}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Defaults getbrand to "ALL", matching the spinner's first entry.
			getbrand=namessp2.get(0);
			
			companyAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.second, R.id.txtname, namessp2) ;
			companyAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
			
		}

		spinnerOsversions1 = new Spinner(this);
		ArrayAdapter<String> dataAdapter1;
		dataAdapter1 = new ArrayAdapter<String>(Mdshowreq.this,
				android.R.layout.simple_spinner_item, namessp2);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions1=(Spinner)findViewById(R.id.ochangecmpmd);
		spinnerOsversions1.setAdapter(dataAdapter1);

		spinnerOsversions1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg1.setSelected(true);
						getparty1 = String.valueOf(spinnerOsversions1
								.getSelectedItemPosition());
						
						// Updates the company name that the next Go press will send as the brand
						// parameter.
						getbrand = (String) spinnerOsversions1.getSelectedItem();
						
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		
	}
	/**
	 * Fetches the request rows for one broker and company and replaces the list view's adapter
	 * with a fresh one on each call.
	 */
	private void showdata(String getbrand2, String party2) {
		List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
		// Names are URL-encoded for the query string, so spaces become %20, e.g. "A B" becomes
		// "A%20B". Reserved characters are percent-encoded as well.
		getbrand2=encodeParam(getbrand2);
		party2=encodeParam(party2);
		try{
		JSONParser jsonParser = new JSONParser();
		// With both defaults, the query ends with "frname=ALL&brand=ALL"; the broker goes in
		// frname and the company in brand.
		JSONObject json_data = jsonParser.getJSONFromUrl(jsonParser.shorturl+"/GetPartyList.aspx?Ftype=GetFrreqDetail&frname="+party2+"&brand="+getbrand2);
		try {
			JSONArray rate_list = json_data.getJSONArray("GetFrreqDetail");
			for (int i = 0; i < rate_list.length(); i++) {
		
					JSONObject prod_obj = rate_list.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// Each row map uses the keys "a" to "d"; "a" holds req_partno, "b" Req_Msg,
					// "c" Req_Date and "d" Req_qty.
					map.put("a", prod_obj.getString("req_partno"));
					map.put("b", prod_obj.getString("Req_Msg"));
					map.put("c", prod_obj.getString("Req_Date"));
					map.put("d", prod_obj.getString("Req_qty"));
					prolist.add(map);
					
					}
			 
			 
			 // from and to pair up by index, so "a" fills tmsg, "b" tpart, "c" tdate and "d" tqty;
			 // reordering one array without the other moves values into other views.
			 String[] from = { "a", "b","c","d" };
				// id of the Views to bind the data
				int[] to = { R.id.tmsg, R.id.tpart,R.id.tdate,R.id.tqty};

				// An empty "GetFrreqDetail" array produces an empty list, which clears rows left
				// over from an earlier search.
				simpleAdapter = new SimpleAdapter(Mdshowreq.this, prolist,
						R.layout.frreqlist, from, to);
				// and display it
				listView.setAdapter(simpleAdapter);

			} catch (JSONException e) {
				// A missing key or field in the response leaves the previous list in place and
				// shows a short message instead.
				Log.e("ERROR", "Request list could not be read", e);
				Toast.makeText(Mdshowreq.this, "Could not load requests", Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception e)
			{
				Log.e("ERROR", "Request list could not be loaded", e);
				Toast.makeText(Mdshowreq.this, "Could not load requests", Toast.LENGTH_SHORT).show();
				
			}
		}
	/**
	 * URLEncoder form-encodes spaces as "+", which are then turned into "%20"; a literal "+" in
	 * the input was already encoded as "%2B", so it is not affected. For example, "A&B C" becomes
	 * "A%26B%20C".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// Fallback only if UTF-8 is unavailable: only spaces are replaced, and other reserved
			// characters pass through unchanged.
			return value.replace(" ", "%20");
		}
	}
	/**
	 * doInBackground does nothing, so all the work happens in onPreExecute, on the thread that
	 * calls execute. It sends party and brand without encoding and maps only Req_Msg and Req_Date
	 * to tmsg and tdate.
	 */
	private class load extends AsyncTask<Void, Void, Void> {
		

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
			try{
			JSONParser jsonParser = new JSONParser();
			JSONObject json_data = jsonParser.getJSONFromUrl(jsonParser.shorturl+"/GetPartyList.aspx?Ftype=GetFrreqDetail&frname="+party+"&brand="+brand);
			
			
			try {
				JSONArray rate_list = json_data.getJSONArray("GetFrreqDetail");
				for (int i = 0; i < rate_list.length(); i++) {
			
						JSONObject prod_obj = rate_list.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						
						map.put("a", prod_obj.getString("Req_Msg"));	
						map.put("b", prod_obj.getString("Req_Date"));
						prolist.add(map);
						
						}
				 
				 
				 String[] from = { "a", "b" };
					// id of the Views to bind the data
					int[] to = { R.id.tmsg, R.id.tdate};

					simpleAdapter = new SimpleAdapter(Mdshowreq.this, prolist,
							R.layout.frreqlist, from, to);
					// and display it
					listView.setAdapter(simpleAdapter);

				} catch (JSONException e) {
					}
				}
				catch(Exception e)
				{
					
				}
		}
	}
	/**
	 * Both the closed view and the drop-down rows go through getCustomView. It inflates a new
	 * second1 row on every call instead of reusing convertView, and shows the item's company name.
	 */
	public class MyCustomAdapter extends ArrayAdapter<formatclass> {

		/**
		 * Keeps the same list handed to the superclass, so position indexes match the adapter's
		 * items.
		 */
		ArrayList<formatclass> obj = null;
		Context context = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<formatclass> plist) {
			super(context, textViewResourceId, plist);
			obj = plist;
			this.context = context;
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
			LayoutInflater inflater = LayoutInflater.from(context);
			View mySpinner = inflater.inflate(R.layout.second1, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.txtname);

			main_text.setText(obj.get(position).getCompanyname2());
			return mySpinner;
		}

	}
	/**
	 * Holds a company name and a format string; the constructor is private, so only code inside
	 * Mdshowreq can create instances.
	 */
	public class formatclass {
		private String companyname2;
		private String format2;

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
	 * Expects at least two parameters, the file URL first and the file name second; fewer throws
	 * ArrayIndexOutOfBoundsException in doInBackground.
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void> {
		private String saveFileName = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// arg0 -> fileURL, arg1-> save file name
			String fileURL = arg0[0];
			saveFileName = arg0[1];

			File sunShineDir = null;
			String storagePath = Environment.getExternalStorageDirectory()
					.toString();

			// Create a new folder in SD Card
			sunShineDir = new File(storagePath, "SunShinePDF_SHARE");
			// mkdir returns false when the folder already exists; the result is ignored, so an
			// existing folder is simply reused.
			sunShineDir.mkdir();

			File newFile = new File(sunShineDir, saveFileName);

			try {
				// Creates an empty target file if none exists; an IOException is only printed, and
				// the download is still attempted.
				newFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// For downloading the file
			FileDownloader.downloadFile(fileURL, newFile);
			return null;
		}

	}
}
