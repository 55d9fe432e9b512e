/*
 * Runs an order-entry screen for one party: onCreate reads the chosen party and brand from shared
 * preferences, fetches the party's credit limit and balance as JSON, and wires listeners that
 * build an in-memory cart. Item codes come either from a picker dialog filled from the server or
 * from the auto-complete field, with a server lookup of the item name. Each added line goes into
 * ItemList, which backs the list adapter and is also published to the Item_List cache. On submit
 * the cart and a header are written as two JSON strings and sent through one SOAP SaveOrderRecord
 * call; the cart is cleared only when the reply is exactly "Save Successfully".
 */
package party;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.WebService;
import com.vg.help.DbHelper;
import com.vg.help.Item_Help;
import com.vg.help.Item_List;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class partyorder extends Activity {

	ArrayAdapter<String> ad1,ad;
	
	 TextView total,cl,ba,autotext;
	TextView Output;

	private int year;
	private int month;
	private int day;

	 /**
	  * ct holds the cart total sent with the order header, and st the total shown after each add.
	  */
	 int ct=0,st=0;
	MyCustomAdapter dataAdapter = null;
	String localTime;
	StringBuilder datetoday;
	Button addcart, submitorder;
	EditText addqunatity,cmplist;
	TextView partyname;
	EditText remark;
	String itemcode;
	String itemname;
	String quantity;
	/**
	 * andid holds the generated order code that is put into every header and line record.
	 */
	String remarks, andid;
	String a1, sparty, bm_format;
	String spinnername,brand,P_Code="";
	/**
	 * pcode is the party code used in the detail request; P_Code and t_busy are filled from that
	 * response and sent back in the order header.
	 */
	String pcode,party_2,f,t_busy="";
	ListView listorder;
	String broker;
	float ty;

    /**
     * Edits made through this editor are written only when commit is called, which happens in the
     * item picker.
     */
    SharedPreferences.Editor editor;
	DbHelper ph;
	AutoCompleteTextView at;
	WebService nweb = null;
	/**
	 * Item names for the picker dialog, cleared and refilled from the server each time the dialog
	 * opens.
	 */
	ArrayList<String> namesspagip = new ArrayList<String>();
	 ArrayAdapter<String> agipad;

	 SharedPreferences sharedPref;
	 private ArrayList<String> Id = new ArrayList<String>();
	 String[] Itemcode = null;
	 private ArrayList<String> ItemName = new ArrayList<String>();

	 /**
	  * Holds at most the one code found by the last name lookup; Itemcode is an array copy of it.
	  */
	 private ArrayList<String> ItemCodes = new ArrayList<String>();

	 /**
	  * The cart. It is the same list object given to dataAdapter and assigned to
	  * Item_List.instance().cache, so changes made through any of them are seen by the others.
	  */
	 public ArrayList<Item_Help> ItemList     = new ArrayList<Item_Help>();


	@Override
	public void onBackPressed() {
		// finish comes before startActivity, so this screen leaves the back stack and back returns
		// to the grid screen instead.
		Intent i=new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);

	}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ordernew);

		nweb = new WebService();

		// ArrayAdapter keeps the list it is given, so ItemList itself drives the rows and
		// notifyDataSetChanged after each change redraws them.
		dataAdapter = new MyCustomAdapter(this, R.layout.state_infonew,
				this.ItemList);

		partyname = (TextView) findViewById(R.id.partynamedisplaynew);

		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// This clears "wel" only in the editor; it reaches storage when the picker dialog later
		// commits.
		editor.putString("wel", "");
		party_2 = sharedPref.getString("newwel", "");
		pcode=sharedPref.getString("partycode","");
		spinnername = sharedPref.getString("spinnername", "");
		a1 = sharedPref.getString("spinnername", "");
		sparty = sharedPref.getString("newwel", "");
		bm_format = sharedPref.getString("bm_format", "");
		brand = sharedPref.getString("spinnername1", "");
		partyname.setText(party_2);

		cl = (TextView) findViewById(R.id.displaynew);
		ba = (TextView) findViewById(R.id.balancenew);


		cmplist  =(EditText) findViewById(R.id.agipcmplist);
		addcart = (Button) findViewById(R.id.addtocartnew);
		autotext = (TextView)findViewById(R.id.autotext);
		cmplist  =(EditText) findViewById(R.id.agipcmplist);


		Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);//getting device id
		 partyname.setText(party_2);

		String cls = "",bal = "";


		JSONArray jArray;
        try {

			sparty.replace(" ", "%20").replace("&", "%26");

			JSONParser jsonParser = new JSONParser();
			JSONObject json1 = jsonParser
					.getJSONFromUrl(jsonParser.shorturl
							+ "/GetPartyList.aspx?Ftype=Partydetail&pname="+pcode+ "&getlocat="+brand);

             // If the array holds several records, the loop below overwrites each value, so the
             // last record's values are the ones shown and sent.
             jArray = json1.getJSONArray("PartyList");
             Log.v("", jArray.toString());


			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				P_Code      = jObject.getString("p_code");
				cls  = jObject.getString("p_crlimit");
				t_busy  = jObject.getString("p_brcode");
				bal  = jObject.getString("p_amt");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}


		// When the request fails, cls and bal stay empty and both fields are blanked.
		cl.setText(cls);
		ba.setText(bal);
		listorder = (ListView) findViewById(R.id.listorder);
		listorder.setAdapter(dataAdapter);

		// When bm_format is "0", the picker field is shown (0 is View.VISIBLE) and the
		// auto-complete field is made invisible (4 is View.INVISIBLE) but keeps its space.
		if (bm_format.equals("0")) {

			findViewById(R.id.agipcmplist).setVisibility(0);


			findViewById(R.id.avbh).setVisibility(4);
		}

		/*definition for AGIP*/
		cmplist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(partyorder.this);
				dialog.setContentView(R.layout.sample);
				dialog.setTitle("Item name...");
				final ListView listview = (ListView) dialog.findViewById(R.id.listparty);

				try {
					// Clearing first keeps names from an earlier opening of the dialog out of the
					// new list.
					namesspagip.clear();
					JSONArray  jArray;

					JSONParser jsonParser = new JSONParser();
					JSONObject	json1 = jsonParser.getJSONFromUrl(jsonParser.shorturl+
							"/GetPartyList.aspx?Ftype=Itemlist&i_Name1="+ brand+ "&sftype="+spinnername);

					try {
						jArray  = json1.getJSONArray("PartyList");


						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = jArray.getJSONObject(i);

							String  iname   = jObject.getString("i_Name1");

							namesspagip.add(iname);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					agipad = new ArrayAdapter<String>(getApplicationContext(), R.layout.sampleorder, R.id.samplename, namesspagip);
					agipad.notifyDataSetChanged();

					listview.setAdapter(agipad);
				} catch (Exception e) {
					Log.e("ERROR", e.getMessage());
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

				}


				final EditText sampleinputSearch = (EditText) dialog.findViewById(R.id.sampleinputSearch);
				sampleinputSearch.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// When user changed the Text
						if (partyorder.this.agipad != null) {
							// Filtering acts on the adapter's own copy of the names, so typing
							// narrows the dialog list without touching namesspagip.
							partyorder.this.agipad.getFilter().filter(s);
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						ListView listParty = (ListView) dialog.findViewById(R.id.listparty);

						// Reads from the list view, so the position refers to the filtered rows
						// that are on screen.
						String type=listParty.getItemAtPosition(position).toString();
						int len = type.length();
						 // Keeps the text after the first "="; for "X=Y" f becomes "Y", and with
						 // no "=" indexOf gives -1 so f is the whole string.
						 f= type.substring(type.indexOf("=") + 1,len);


						editor.putString("welitem", type);
						editor.putString("newwelitem", f);
						editor.commit();
						autotext.setText(f);

                        // The code for the chosen name comes from a separate service call and
                        // replaces the prompt text in cmplist, which addcart later reads as the
                        // item code.
                        String Itemcode = nweb.CheckRegStatus(f, "CheckRegStatus", "getitemcode");

						cmplist.setText(Itemcode);
						dialog.dismiss();

					}
				});
				dialog.show();

			}
		});

		submitorder = (Button) findViewById(R.id.submitorder);
		addqunatity = (EditText) findViewById(R.id.addquantity);

		total = (TextView) findViewById(R.id.finaltotalquantity);

		remark = (EditText) findViewById(R.id.remark);

		at = (AutoCompleteTextView) findViewById(R.id.avbh);

		 ph = new DbHelper(getApplicationContext());


		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		Output = (TextView) findViewById(R.id.edidate);
		// Calendar.MONTH counts from 0, so one is added; a month value of 0 shows as 1 in this
		// month-day-year text, which is also sent as t_date and tsm_date.
		datetoday = new StringBuilder().append(month + 1).append("-").append(day).append("-")
				.append(year).append(" ");
		Output.setText(datetoday);


		// get the current date
		Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("000"));

		Date currentLocalTime = c1.getTime();

		// HH is the 24-hour field. The result is stored as localTime and sent as t_userdttime.
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date.setTimeZone(TimeZone.getTimeZone("000"));

		localTime = date.format(currentLocalTime);
		System.out.println(localTime);

		addqunatity.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The lookup runs only in the bm_format "1" layout, where the item code is typed
				// into the auto-complete field instead of picked.
				if(bm_format.equals("1")){
					String item = at.getText().toString();

					// The brand name is encoded in place, so later reads of spinnername also see
					// "%20" in place of spaces.
					spinnername = spinnername.replace(" ", "%20");


					/****** Get Itemcode From Server by Itemname********/
					try {
						if (autotext.getText().equals("")){
							JSONArray jArray;
							JSONParser jsonParser = new JSONParser();
							JSONObject json = jsonParser
									.getJSONFromUrl(jsonParser.shorturl
											+ "/GetPartyList.aspx?Ftype=GetItemCode&i_Name1="+ item + "&i_cmname="+spinnername);
							String Itemcode1="";
							String Itemname1="";
							try {

								ItemCodes.clear();
								jArray = json.getJSONArray("PartyList");

								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObject = jArray.getJSONObject(i);
									Itemcode1 = jObject.getString("I_CODE");
									Itemname1 = jObject.getString("i_Name1");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Both fields staying empty means the server returned no record; the
							// quantity field is disabled until the auto-complete text changes
							// again.
							if (Itemname1.equals("") && Itemcode1.equals("")){
								Toast.makeText(getApplicationContext(), "This item is not valid in select brand : "+a1+"  please write another number", Toast.LENGTH_LONG).show();
								addqunatity.setEnabled(false);
							}
							else {
								ItemCodes.add(Itemcode1);

								autotext.setText(Itemname1);
								Itemcode = new String[ItemCodes.size()];
								Itemcode = ItemCodes.toArray(Itemcode);
							}
						}
					}
					catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}

				}
				// Returning false lets the touch go on to the normal focus and keyboard handling
				// of the quantity field.
				return false;
			}
		});

			at.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try {
						if(s==null){
							autotext.setText("");
						}
						if((s!=null)&&(s.length()==0)){
							autotext.setText("");
						}

					}
					catch (Exception e){
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}




				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					// Any text change in the item code field drops the item name resolved for the
					// earlier code.
					autotext.setText("");
				}

				@Override
				public void afterTextChanged(Editable s) {
					// This re-enables the quantity field after a failed lookup disabled it.
					addqunatity.setEnabled(true);
				}
			});


	    /*definition for add data to order*/
		addcart.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {

// spinnername picks the source of the item code: the first two branches read the picker field, the
// next two read the auto-complete field, and the final branch chooses by bm_format.
if (spinnername.equals("AGIP")) {

  itemcode = cmplist.getText().toString();
	itemname = autotext.getText().toString();
	  quantity = addqunatity.getText().toString();

remarks = remark.getText().toString();
// The total shows the sum of the lines already in the cart. When validation fails, it keeps that sum.
total.setText(String.valueOf(cartQuantity()));
	// The checks run in order and only the first failure is reported; the cart is changed only
	// when all of them pass.
	if (itemcode.equals("")) {
		Toast.makeText(getApplicationContext(),
				"Please write itemcode", Toast.LENGTH_LONG).show();
	} else if 	(quantity.equals("") || !isInt(quantity)) {
		Toast.makeText(getApplicationContext(),
				"Please insert quantity", Toast.LENGTH_LONG).show();
	}
	else {



		// Integer.parseInt throws NumberFormatException for non-numeric text or values outside the
		// int range. Such quantities are turned back by the check above.
		Item_Help item = new Item_Help(itemcode, itemname,"0", Integer.parseInt(quantity), false, remarks);
		ItemList.add(item);
		dataAdapter.notifyDataSetChanged();
		cmplist.setText("For item click here");
		addqunatity.setText("");
		autotext.setText("");
		remark.setText("");


		// Assigns the reference, not a copy, so the cache keeps tracking later adds, deletes and
		// the clear after a save.
		Item_List.instance().cache = ItemList;
		st = 0;

		// Recomputes the sum over all lines instead of adding the new quantity; lines of 2 and 3
		// give 5.
		for (int i = 0; i < ItemList.size(); i++) {
			Item_Help item1 = ItemList.get(i);
			st = st + item1.get_quantity();
		}
		total.setText(String.valueOf(st));


	}



}
else if (spinnername.equals("AMCO")) {

	itemcode = cmplist.getText().toString();
	itemname = autotext.getText().toString();
	quantity = addqunatity.getText().toString();

	remarks = remark.getText().toString();
	total.setText(String.valueOf(cartQuantity()));
	if (itemcode.equals("")) {
		Toast.makeText(getApplicationContext(),
				"Please write itemcode", Toast.LENGTH_LONG).show();
	} else if 	(quantity.equals("") || !isInt(quantity)) {
		Toast.makeText(getApplicationContext(),
				"Please insert quantity", Toast.LENGTH_LONG).show();
	}
	else {




		Item_Help item = new Item_Help(itemcode, itemname, "0",Integer.parseInt(quantity), false, remarks);
		ItemList.add(item);
		dataAdapter.notifyDataSetChanged();
		cmplist.setText("For item click here");
		addqunatity.setText("");
		autotext.setText("");
		remark.setText("");


		Item_List.instance().cache = ItemList;
		st = 0;

		for (int i = 0; i < ItemList.size(); i++) {
			Item_Help item1 = ItemList.get(i);
			st = st + item1.get_quantity();
		}
		total.setText(String.valueOf(st));


	}


}
else if (spinnername.equals("BOSCH")) {

	itemcode = at.getText().toString();
	itemname = autotext.getText().toString();
	quantity = addqunatity.getText().toString();

	remarks = remark.getText().toString();
	total.setText(String.valueOf(cartQuantity()));
	if (itemcode.equals("")) {
		Toast.makeText(getApplicationContext(),
				"Please write itemcode", Toast.LENGTH_LONG).show();
	} else if (quantity.equals("") || !isInt(quantity)) {
		Toast.makeText(getApplicationContext(),
				"Please insert quantity", Toast.LENGTH_LONG).show();
	} else if (autotext.getText().equals("")) {
		Toast.makeText(getApplicationContext(),
				"Item Name Not Generated Pls Insert Valid Item Code", Toast.LENGTH_LONG).show();

	} else {


		Item_Help item = new Item_Help(itemcode, itemname, "0" ,Integer.parseInt(quantity), false, remarks);
		ItemList.add(item);
		dataAdapter.notifyDataSetChanged();
		at.setText("");
		addqunatity.setText("");
		autotext.setText("");
		remark.setText("");


		Item_List.instance().cache = ItemList;
		st = 0;

		for (int i = 0; i < ItemList.size(); i++) {
			Item_Help item1 = ItemList.get(i);
			st = st + item1.get_quantity();
		}
		total.setText(String.valueOf(st));

	}
}
else if (spinnername.equals("APAR")) {

	itemcode = at.getText().toString();
	itemname = autotext.getText().toString();
	quantity = addqunatity.getText().toString();

	remarks = remark.getText().toString();
	total.setText(String.valueOf(cartQuantity()));
	if (itemcode.equals("")) {
		Toast.makeText(getApplicationContext(),
				"Please write itemcode", Toast.LENGTH_LONG).show();
	} else if (quantity.equals("") || !isInt(quantity)) {
		Toast.makeText(getApplicationContext(),
				"Please insert quantity", Toast.LENGTH_LONG).show();
	} 	else {


		Item_Help item = new Item_Help(itemcode, itemname, "0" ,Integer.parseInt(quantity), false, remarks);
		ItemList.add(item);
		dataAdapter.notifyDataSetChanged();
		at.setText("");
		addqunatity.setText("");
		autotext.setText("");
		remark.setText("");


		Item_List.instance().cache = ItemList;
		st = 0;

		for (int i = 0; i < ItemList.size(); i++) {
			Item_Help item1 = ItemList.get(i);
			st = st + item1.get_quantity();
		}
		total.setText(String.valueOf(st));

	}
}

else {

    // In the bm_format "0" layout the code comes from the picker field, otherwise from the typed
    // auto-complete field.
    if(bm_format.equals("0")) {
        itemcode = cmplist.getText().toString();
    }
    else {
        itemcode = at.getText().toString();
    }
                itemname = autotext.getText().toString();
                quantity = addqunatity.getText().toString();

                remarks = remark.getText().toString();
                total.setText(String.valueOf(cartQuantity()));
                if (itemcode.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "Please write itemcode", Toast.LENGTH_LONG).show();
                } else if 	(quantity.equals("") || !isInt(quantity)) {
                    Toast.makeText(getApplicationContext(),
                            "Please insert quantity", Toast.LENGTH_LONG).show();
                } else {


                    Item_Help item = new Item_Help(itemcode, itemname, "0" ,Integer.parseInt(quantity), false, remarks);
                    ItemList.add(item);
                    dataAdapter.notifyDataSetChanged();
                    at.setText("");
                    addqunatity.setText("");
                    autotext.setText("");
                    remark.setText("");


                    Item_List.instance().cache = ItemList;
                    st = 0;

                    for (int i = 0; i < ItemList.size(); i++) {
                        Item_Help item1 = ItemList.get(i);
                        st = st + item1.get_quantity();
                    }
                    total.setText(String.valueOf(st));

}
}

			}
		});


	    /*activite to add order in data base*/
	    submitorder.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

					// This check also keeps the line array well formed, since with no items the
					// builder below would produce "[" followed directly by "}]".
					if (ItemList.isEmpty()) {
						Toast.makeText(getApplicationContext(), "Please add item", Toast.LENGTH_LONG).show();
						return;
					}
					String number = null;
					try {
						// The number is requested at most twice; two empty replies end the click
						// with no message.
						number = nweb.CheckRegStatus("", "CheckRegStatus", "getautonumber");
						if(number.equals("")){

							number = nweb.CheckRegStatus("", "CheckRegStatus", "getautonumber");
						}

						if(number.equals("")){

							return;

						}
						else {andid = getnextid(number);

						}

					}catch (Exception e){
						Toast.makeText(getApplicationContext(), e.getMessage()+ "num"+number, Toast.LENGTH_LONG).show();
						andid = "";


					}





					try {
						if(number.equals("")||andid.equals("")) {

							Toast.makeText(getApplicationContext(),"Order No Not Generate", Toast.LENGTH_LONG).show();
						}
						else {
							/*get total quantity**/
						try {
							// Summed afresh on each submit so the header quantity equals the cart
							// total at this moment.
							ct = 0;
							for (int i = 0; i < ItemList.size(); i++) {
								Item_Help item = ItemList.get(i);
								if(!String.valueOf(item.get_quantity()).equals("")){
									ct = (ct + item.get_quantity());}
							}
						}catch (Exception e){
							Toast.makeText(getApplicationContext(), e.getMessage()+ "qty", Toast.LENGTH_LONG).show();
						}

						int i=0;
						// The header is built as a JSON object by string concatenation, with every
						// value sent as a string; andid, the date, the party code and the total
						// quantity tie it to the line records.
						StringBuffer param10 = new StringBuffer()
								    .append("{")
								    .append("\"t_code\"" + ":" + "\""+ andid+ "\"")
								    .append("," + "\"t_date\"" + ":"+ "\""+datetoday+ "\"")
								    .append("," + "\"t_pcode\""+ ":" +"\""+ P_Code+ "\"")
								    .append("," + "\"T_Mtr\""+":"+ "\""+ct+ "\"")
								    .append("," + "\"t_netamt\""+ ":").append("\"" + String.valueOf(ty)+ "\"")
								    .append("," + "\"T_user\"" + ":" + "\""+ broker+ "\"")
								    .append("," + "\"t_busy\"" + ":" + "\""+ t_busy+ "\"")
								    .append("," +"\"br_name\""+":"+"\""+a1+"\"")
								    .append("," +"\"t_userdttime\""+":"+"\""+localTime+"\"")
								    .append("}");

						StringBuffer param11 = new StringBuffer();
						param11.append("[");

						for(i=0;i<ItemList.size();i++)
						{
							Item_Help item = ItemList.get(i);
							// ct is increased again here, but the header text has already been
							// built, so this does not change what is sent.
							ct = ct + item.get_quantity();
							// item name and remark are escaped as JSON strings
							param11
									    .append("{")
									    .append("\"tsm_code\"" + ":" + "\""+ andid+ "\"")
									    .append("," + "\"tsm_date\""+ ":" + "\""+ datetoday+ "\"")
									    .append("," + "\"TSM_KarName\"" + ":" + JSONObject.quote(item.get_iname()))
									    .append("," + "\"Tsm_Mtr\"" + ":" + "\""+ item.get_quantity()+ "\"")
									    .append("," +"\"tsm_remark\""+ ":" + JSONObject.quote(item.get_remark()));

							// Every line object except the last is closed here with "},"; the
							// final "}]" closes the last one and the array, so two items give
							// [{...},{...}].
							if(i==ItemList.size()-1)
							{

							}
							else
							{
								param11.append("},");
							}
						}
						StringBuffer close = param11.append("}]");



						SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "SaveOrderRecord");

						// Header and lines go as two string properties of one SOAP request, so the
						// server gets the whole order in a single call.
						request.addProperty("name", param10.toString());
						request.addProperty("name1", close.toString());

						String addStatus = CallSoap.doAction(request, "SaveOrderRecord").toString();

						Toast.makeText(getApplicationContext(), addStatus,
								Toast.LENGTH_LONG).show();


						// Only this exact reply clears the cart; any other text is just shown, and
						// the items stay in place for another try.
						if (addStatus.equals("Save Successfully")) {
							try {
								ItemList.clear();
								ItemList.removeAll(ItemList);
								dataAdapter.notifyDataSetChanged();


							}catch (Exception e){
								Toast.makeText(getApplicationContext(), e.getMessage()+ "clear", Toast.LENGTH_LONG).show();

							}

						}

						}
					}
					catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.getMessage()+ "Msg", Toast.LENGTH_LONG).show();

					}
			}

			});
		}
	    

	/**
	 * Adds one to the server number and puts a one-letter prefix chosen by spinnername in front:
	 * "41" gives "A42" in the first branch, "L42" or "B42" in the next two, and "A42" for any
	 * other value. Text that is not an integer makes parseInt throw, and the submit handler
	 * catches it.
	 */
	private String getnextid(String autogenid) {
		
		int ltx = Integer.parseInt(autogenid);

		int lid = ltx + 1;
		String acode;
		if (spinnername.equals("AGIP")) {
			 acode = "A"+lid;
		}
		else if (spinnername.equals("AMCO")) {
			acode = "L"+lid;
		}
		else if (spinnername.equals("BOSCH")) {
		 acode = "B"+lid;
		}else {
			 acode = "A"+lid;
		}
		return acode;
	}

	/**
	 * Sums every cart line from scratch; it returns 0 for an empty cart, and is used to show the
	 * total before an add and after a delete.
	 */
	private int cartQuantity() {
		int sum = 0;
		for (Item_Help item : ItemList) {
			sum = sum + item.get_quantity();
		}
		return sum;
	}

	/**
	 * Accepts exactly what Integer.parseInt accepts: "12" and "-3" pass, while "", "1.5" and
	 * "3000000000" (past the int range) fail.
	 */
	public static boolean isInt(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Reads a day-month-year text with a 12-hour clock and returns only the date as year-month-day
	 * inside single quotes. It returns null when the input is the "" literal or cannot be parsed;
	 * in the parse case a toast shows the error.
	 */
	private String getdateformate(String datTime) {

		String formatedDate = null;
		try {

			if(datTime!=""){
				
						Date date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(datTime);
						formatedDate = "'"+new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)+ "'";
						return formatedDate;
			}
			
		} catch (ParseException e) {
			
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		return null;

	}

	private class MyCustomAdapter extends ArrayAdapter<Item_Help> {

		private ArrayList<Item_Help> stateList = new ArrayList<Item_Help>();

		public MyCustomAdapter(Context context, int textViewResourceId,
							   ArrayList<Item_Help> stateList) {
			super(context, textViewResourceId, stateList);

			// Rows are drawn from the list given to super, which is ItemList, and not from this
			// copy.
			this.stateList.addAll(stateList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			// A row view handed back for reuse is inflated only once and then refilled for each
			// position.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.state_infonew, null);


			}

			TextView txtname = (TextView) convertView
					.findViewById(R.id.txtnamenew);
			TextView txtcode = (TextView) convertView
					.findViewById(R.id.txtcodetnew);
			TextView txtquantity= (TextView) convertView
					.findViewById(R.id.txtquantitynew);
			// The item is read through the parent list view, which gives the adapter's item at
			// that position.
			Item_Help item = (Item_Help) ((AdapterView) parent)
					.getItemAtPosition(position);
			txtname.setText(item.get_iname());
			txtcode.setText(item.get_icode());
			txtquantity.setText(String.valueOf(item.get_quantity()));
			Button hide = (Button) convertView.findViewById(R.id.deleteoredre);
			hide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					{

						// position is fixed when the row is bound; removing from ItemList changes
						// the adapter's data because they are the same list, and the total is then
						// recomputed.
						ItemList.remove(position);
						notifyDataSetChanged();
						total.setText(String.valueOf(cartQuantity()));
					}
				}
			});
			return convertView;

		}

	}

}
