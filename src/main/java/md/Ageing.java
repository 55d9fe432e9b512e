/*
 * Lets the user pick a type and a broker from two server lists, fetch the matching parties, filter
 * them by text and open an ageing bill for one of them. onCreate fetches both lists through
 * JSONParser, fills the two spinners, and seeds company and party with the first entry of each
 * list; spinner selections then overwrite those fields. The Go button runs filldata, which sends
 * both values in the query and binds the returned parties to the list through MyCustomAdapter.
 * Tapping a party writes it and both selections to the shared preferences and starts MDAgingbill.
 * Recognized speech fills the search box, which drives the same filter as typing.
 */
package md;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ageing  extends Activity {

	DbHelper ph;

	ListView lv;
	/**
	 * Party rows from the last filldata call. The list object is shared with MyCustomAdapter,
	 * whose filter clears and refills it in place.
	 */
	ArrayList<Country> partyname = null;
	MyCustomAdapter dataAdapter = null;
	EditText inputSearch;
	ArrayList<String> names = new ArrayList<String>();
	@SuppressWarnings("rawtypes")
	ArrayAdapter ad;
	ArrayList<String> namessp = new ArrayList<String>();
	ArrayList<String> namessp1 = new ArrayList<String>();
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * sd, party1 and party2 go into the filldata query as they stand; nothing in this class
	 * assigns them after initialization.
	 */
	String sd="";
	String party1="";
	String party2="";
	Spinner spinnerOsversions;
	Spinner spinnerOsversions1;
	String getcompany;
	String getparty;
	String company;
	String party;
	@SuppressWarnings("rawtypes")
	ArrayAdapter ad1;

	/**
	 * Account type read from the shared preferences in onCreate; onBackPressed compares it with
	 * "manager".
	 */
	String type1;

	Button gobtn;

	LinearLayout l1;

	/**
	 * Returns to one of two grid screens: "manager" opens ManagergridExampleActivity, and any
	 * other stored type, including the empty default, opens MdGridViewExampleActivity.
	 */
	@Override
	public void onBackPressed() {
		if(type1.equals("manager"))
		{
			Intent in=new Intent(getApplicationContext(),ManagergridExampleActivity.class);
			// finish runs before startActivity so this screen is not kept in the back stack under
			// the grid.
			finish();
			startActivity(in);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
		else
		{
			Intent in=new Intent(getApplicationContext(),MdGridViewExampleActivity.class);
			finish();
			startActivity(in);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ageing);
		ph = new DbHelper(getApplicationContext());

		gobtn=(Button) findViewById(R.id.Godate);
		
		
		lv = (ListView) findViewById(R.id.listledger);
		// Mode 0 is the private mode; the editor made here is reused by the row click handler to
		// store the chosen party.
		sharedPref = getSharedPreferences("vaishaligrp",0);
		editor = sharedPref.edit();
		
		l1=(LinearLayout) findViewById(R.id.i1);
		
		type1=sharedPref.getString("type", "");
		
		gobtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// Uses whatever company and party hold at click time: the first list entries,
				// until a spinner selection replaces them.
				filldata();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition reads the adapter's current, possibly filtered list, so the
				// position maps to the row the user actually sees.
				Country st = (Country) parent.getItemAtPosition(position);
				String name = st.getName().trim();
				String code = st.getCode().trim();
				Intent i = new Intent(getApplicationContext(),MDAgingbill.class);

				// company and party hold the names as selected; filldata encodes only its own
				// copies. The broker goes under "company" and the type under "firm".
				editor.putString("newwel",name);
				editor.putString("pcode",code);
				editor.putString("company", party);
				editor.putString("firm",company);
				editor.commit();
				// finish comes first so this screen leaves the stack when the bill screen opens.
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

			}
		});

		inputSearch = (EditText) findViewById(R.id.inputSearch);

		/**
		 * Enabling Search Filter
		 * */
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// When user changed the Text
				String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
				// The list adapter exists only after the first search with the Go button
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
		try
		{
				JSONParser jParser = new JSONParser();
				// The type list is fetched first; its entries fill namessp1 in server order and
				// become the items of the first spinner.
				JSONObject json1 = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Typelist");
				try {

					// A missing key or bad entry throws JSONException, which shows a short toast
					// and keeps any types already added. If json1 is null, a NullPointerException
					// skips to the outer catch instead.
					JSONArray Jarray = json1.getJSONArray("Gettypelist");


					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = null;
						Jasonobject = Jarray.getJSONObject(i);
						String code=Jasonobject.getString("Type");
						namessp1.add(code);



					}

				}
				catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "no", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Default type before any selection. With an empty list get(0) throws, the outer
				// catch logs it, and company stays null, so URLEncoder.encode in filldata later
				// throws and shows a toast.
				company=namessp1.get(0).trim();
				ad = new ArrayAdapter(getApplicationContext(),R.layout.second,R.id.txtname,namessp1);
		}
		catch (Exception e) {

			if(e.getMessage() != null)
			{
				Log.e("ERROR", e.getMessage());

			}
		}
		spinnerOsversions1 = new  Spinner(this);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, namessp1);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions1 = (Spinner)findViewById(R.id.ochangecmpmd);
		spinnerOsversions1.setAdapter(dataAdapter);
		spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position,long arg3){
			v.setSelected(true);
			getcompany=String.valueOf(spinnerOsversions1.getSelectedItemPosition());
			// Each selection replaces company with the chosen type text, and the next Go search
			// sends it.
			company = (String)spinnerOsversions1.getSelectedItem();     

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		try
		{
				JSONParser jParser = new JSONParser();
				// The broker list follows the same pattern as the type list, but parse errors here
				// print a stack trace and show no toast.
				JSONObject json1 = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=Brokerlist");
				try {

					JSONArray Jarray = json1.getJSONArray("BrokerList");


					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = null;
						Jasonobject = Jarray.getJSONObject(i);
						String p_Name=Jasonobject.getString("Br_Name");
						namessp.add(p_Name);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Falls back to the first broker, as for the type list. Here the outer catch
				// logs e.getMessage() as a string.
				party=namessp.get(0);
				ad1 = new ArrayAdapter(getApplicationContext(),R.layout.second,R.id.txtname,namessp);
				ad1.notifyDataSetChanged();
		}
		catch (Exception e) {

			Log.e("ERROR", String.valueOf(e.getMessage()));
		}

		spinnerOsversions = new  Spinner(this);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter dataAdapte = new ArrayAdapter(this,android.R.layout.simple_spinner_item, namessp);
		dataAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions = (Spinner)findViewById(R.id.ochangecmpmd1);
		spinnerOsversions.setAdapter(dataAdapte);
		spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position,long arg3){
			v.setSelected(true);
			getparty = String.valueOf(spinnerOsversions.getSelectedItemPosition());
			// Each selection replaces the default first broker, and filldata then sends it as the
			// party parameter.
			party = (String)spinnerOsversions.getSelectedItem();     

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Fetches the parties for the selected type and broker and rebinds the list. Each call builds
	 * a fresh partyname list and a fresh MyCustomAdapter, so text already in the search box is not
	 * reapplied until it next changes.
	 */
	private void filldata() {
		try
		{
			// The values are URL-encoded into local copies before they are joined into the query
			// string, so company and party keep their plain form.
			String encCompany=URLEncoder.encode(company, "UTF-8");
			String encParty=URLEncoder.encode(party, "UTF-8");

				JSONParser jParser = new JSONParser();
				// company travels as radioselection and party as party. For example, type "Retail"
				// and broker "A B" become radioselection=Retail and party=A+B.
				String url=jParser.shorturl+"/GetPartyList.aspx?Ftype=mdwelcomelist&sd="+sd+"&party="+encParty+"";
				url+="&party1="+party1+"&party2="+party2+"&radioselection="+encCompany+"";
				JSONObject json = jParser.getJSONFromUrl(url);
				List<String> lables = new ArrayList<String>();
				names.clear();
				partyname =new ArrayList<Country>();

				try {

					JSONArray Jarray = json.getJSONArray("mdwelcomelist");

					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = null;
						Jasonobject = Jarray.getJSONObject(i);
						
						Country st = new Country();
						
						// Rows with an empty p_Name are dropped; for names "A", "" and "B" the
						// list gets two entries.
						if(Jasonobject.getString("p_Name").equals("")) {}
						else {
						st.setName(Jasonobject.getString("p_Name"));
						st.setCode(Jasonobject.getString("p_code"));
						

						partyname.add(st);
						}

					}

				} catch (JSONException e) {
					// A missing key stops the loop. Rows added before it are still shown, because
					// the adapter is built after this catch.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();
				}
				// The adapter copies partyname into its own full list at construction, and the
				// search filter uses that copy as its source.
				dataAdapter = new MyCustomAdapter(getApplicationContext(),R.layout.partylisttext, partyname);
				lv.setAdapter(dataAdapter);
				dataAdapter.notifyDataSetChanged(); 
		}
		catch (Exception e) {
			// Any other failure, such as a null company or party passed to URLEncoder, ends here
			// with a long toast and leaves the previous list bound.
			Log.e("ERROR", String.valueOf(e.getMessage()));
			Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();
		}


	}
	/**
	 * Custom Class
	 *****/
	public class Country
	{
		
		/**
		 * code and name mirror p_code and p_Name from one mdwelcomelist row; filldata sets both
		 * before adding the row.
		 */
		private String code;
		private String name;
		
		
		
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
	/**
	 * Customize Adapter*/

	private class MyCustomAdapter extends ArrayAdapter<Country> {



		/**
		 * partyname is the same list passed to super, so clearing or refilling it changes what the
		 * adapter shows; it is also the outer partyname object. partyname2 is a snapshot copied
		 * once in the constructor and never changed afterwards.
		 */
		List<Country> partyname=null;
		ArrayList<Country> partyname2=null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<Country> partyname) {
			super(context, textViewResourceId, partyname);
			this.partyname=partyname;
			partyname2=new ArrayList<Country>();
			this.partyname2.addAll(partyname);

		}			




		/**
		 * Rebuilds the shown list from the snapshot. Empty text restores every row; otherwise only
		 * rows whose lowercased name contains the text are kept. For "mar", "North Mart" stays and
		 * "Delta" goes.
		 */
		public void filter(String charText) {
			charText=charText.toLowerCase(Locale.getDefault());
			partyname.clear();
			try
			{
				if(charText.length()==0)
				{
					partyname.addAll(partyname2);		
				}
				else
				{
					for(Country wp: partyname2)
					{
						if(wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
						{
							partyname.add(wp);
						}
					}
				}
				// Needed because the backing list was edited directly rather than through the
				// adapter's add or clear methods.
				notifyDataSetChanged();
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} 


		/** Holds the views of a country row */
		private class ViewHolder {

			TextView code;
			TextView name;

		}

		@SuppressWarnings({ "rawtypes", "unused" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));	
			// Rows are inflated once and then recycled; the holder kept in the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {			
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.partylisttext, null);
				holder = new ViewHolder();

				// textView1 shows the party code and text1 the name.
				holder.code = (TextView) convertView.findViewById(R.id.textView1);
				holder.name = (TextView) convertView.findViewById(R.id.text1);
				
				convertView.setTag(holder);
			}
			else 
				holder = (ViewHolder) convertView.getTag();

			// When the position is past the current list, a recycled row keeps its previous text.
			if(position<partyname.size()){
				Country country = partyname.get(position);			
				holder.code.setText(country.getCode());
				holder.name.setText(country.getName());
				
			}

			return convertView;

		}

	}
//////////////////////////////// Speech

	private static final int REQUEST_CODE = 100;

	/**
	 * Starts the platform speech recognizer with request code 100. If no app handles the intent,
	 * the exception is swallowed and nothing happens.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request is used. Its first recognized phrase goes into
		// the search box, which fires the watcher and filters the list.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK
				&& null != data) {
			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			inputSearch.setText(result.get(0));
		}
	}
	
// for message
		private void DisplayMsg(final String message)
		{
			// Posting through runOnUiThread lets a caller on any thread show the toast.
			runOnUiThread(new Runnable() {
				
				

				@Override
				public void run() {
					
					Toast.makeText(Ageing.this,message.toString(), Toast.LENGTH_SHORT).show();
					
				}
			});			
			
		}
	
}
