/*
 * Shows which brands the party registered to this device can order, and lets the user pick a brand
 * and a type before going on to the order screen. onCreate makes blocking calls to
 * JSONParser.getJSONFromUrl in a fixed order. It first finds the party name for the device's
 * ANDROID_ID, then loads that party's brand and format rows, then loads the type list in filldata.
 * Each spinner's selection listener copies its choice into fields. The Go button writes those
 * fields to the shared preferences and opens partyorder. If no party name comes back, the screen
 * returns to the party grid instead.
 */
package party;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Partybrandselection extends Activity {
	
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * getrvalue is the type text chosen in the second spinner and is saved as spinnername1 on Go;
	 * getrvalue1 is that choice's position as text.
	 */
	String getrvalue,getrvalue1;


	/**
	 * One row per brand from the SelectedPartybrand response. The same list is handed to
	 * spinnerArrayAdapter, so it is the adapter's backing data.
	 */
	ArrayList<formatclass> namessp = null;

	MyCustomAdapter spinnerArrayAdapter = null;
	Spinner spinnerOsversions, spinnerOsversions1;
	/**
	 * Type names for the second spinner. filldata fetches them only while this list is empty, so a
	 * later call reuses what was loaded.
	 */
	ArrayList<String> namessp1 = new ArrayList<String>();
	Button gobtn;
/**
 * Set by the brand spinner's listener; they stay null until the spinner reports its first
 * selection.
 */
String format, brand;
	
	String sparty, encodedParty;

	@Override
	public void onBackPressed() 
	{

		// Finishing before starting the grid keeps this screen off the back stack; onCreate also
		// calls this to leave when no party is found.
		Intent i =new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);

		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partybrandselection);
		gobtn = (Button) findViewById(R.id.Godate1); 
		sharedPref = getSharedPreferences("vaishaligrp", 0);
		editor = sharedPref.edit();
		
		final String deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		try {

			JSONParser jParser = new JSONParser();


			// The device's ANDROID_ID is the lookup key, so the party name depends on which device
			// is running the app.
			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=registerpartyname&str="+deviceid);

			try {

				JSONArray cont = json.getJSONArray("registerpartyname");

				Log.v("", cont.toString());

				for (int i = 0; i < cont.length(); i++) {
					JSONObject c = cont.getJSONObject(i);

					// Each row overwrites sparty, so with several rows the last name wins; an
					// empty array leaves sparty null.
					sparty =   c.getString("name");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		// The brand query needs the party name. Returning right after onBackPressed stops the rest
		// of the setup from running on a screen that is finishing.
		if (sparty == null) {
			onBackPressed();
			return;
		}
		// Spaces and "&" are escaped before the party name goes into the query string, as in
		// partyledger and partybill, so "A & B" is sent as "A%20%26%20B".
		encodedParty = sparty.replace(" ", "%20").replace("&", "%26");
		JSONParser jParser = new JSONParser();
		// The escaped party name is sent in the brand parameter of the SelectedPartybrand query.
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=SelectedPartybrand&brand="+encodedParty);

		namessp = new ArrayList<formatclass>();
		try {
			JSONArray cont = json.getJSONArray("SelectedPartybrand");

			for (int i = 0; i < cont.length(); i++) {
				JSONObject c = cont.getJSONObject(i);

			
				String  cmpname =  c.getString("brand");
				String  format =  c.getString("bmformat");
				
		
					
		
				

				formatclass crt = new formatclass();
				crt.setCompanyname2(cmpname);
				crt.setFormat2(format);
				
				
				namessp.add(crt);
			}
		}catch (JSONException e) 
		{
			// A JSONException with a null message is dropped silently; rows parsed before the
			// failure stay in namessp and still appear in the spinner.
			if(e.getMessage()!=null)
			{
				e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
		// MyCustomAdapter draws both the closed spinner and its drop-down from namessp, showing
		// only the brand name.
		spinnerArrayAdapter = new MyCustomAdapter(getApplicationContext(),R.layout.second1, namessp);
		Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		spinnerOsversions.setAdapter(spinnerArrayAdapter);

		spinnerOsversions
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) 
					{
						view.setSelected(true);
						formatclass crt = (formatclass) spinnerOsversions.getSelectedItem();
			
						// The brand is trimmed but the format is kept as sent, so " Alpha " is
						// stored as "Alpha" while its format keeps any spaces it had.
						brand = crt.getCompanyname2().trim();
						format = crt.getFormat2();
					
					}
					
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
// Called after the brand spinner is wired, so the type spinner is filled last.
filldata();
		
	
		
		gobtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// The party name, type, brand and format are stored under fixed keys. commit
				// writes them synchronously, so they are saved before partyorder starts.
				editor.putString("newwel", sparty);
				editor.putString("spinnername1", getrvalue);
				editor.putString("spinnername", brand);
				editor.putString("bm_format", format);
				
				editor.commit();
				
				Intent i = new Intent(getApplicationContext(), partyorder.class);

				startActivity(i);
			
			}
		});

	}

	private void filldata()
	{
		// The Typelist fetch runs only when no types are loaded yet; a JSONException is only
		// logged, and the spinner then shows whatever was added before it.
		if (0 == namessp1.size()) 
		{
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Typelist");

			try {
				JSONArray cont = json.getJSONArray("Gettypelist");
				String code;

				for (int i = 0; i < cont.length(); i++) {
					JSONObject c = cont.getJSONObject(i);

					// Type names are trimmed, so " Retail " is listed as "Retail".
					code = c.getString("Type").trim();
					namessp1.add(code);
					
					}
				}

			 catch (JSONException e) 
			{
				e.printStackTrace();
			}

		}

		spinnerOsversions1 = new Spinner(this);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namessp1);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions1.setAdapter(dataAdapter);

		spinnerOsversions1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						view.setSelected(true);
						// Both the position and the text of the chosen type are kept; only the
						// text is written to preferences on Go.
						getrvalue1 = String.valueOf(spinnerOsversions1.getSelectedItemPosition());
						getrvalue = (String) spinnerOsversions1.getSelectedItem();
						

					}

					public void onNothingSelected(AdapterView<?> parent) 
					{

					}
				});

	}

	/**
	 * One brand row: companyname2 holds the brand name and format2 its bmformat value. The private
	 * constructor can still be called from the outer activity.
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
			// convertView is not reused; each call inflates a new second1 row and puts the brand
			// name at this position into txtname.
			View hr = inflater.inflate(R.layout.second1, parent, false);

			TextView _ToWhom = (TextView) hr.findViewById(R.id.txtname);
			_ToWhom.setText(obj.get(position).getCompanyname2());

		
			return hr;
		}
	}
}
