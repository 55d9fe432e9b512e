/*
 * Android screen for entering a sales order for one party. On creation it reads the chosen party
 * and location from shared preferences, fetches the party's credit details and brand list from a
 * JSON endpoint, and fills a brand spinner. Choosing a brand runs iteam, which resets the entry
 * fields and attaches the listeners that pick items, look up item details, add lines to the cart
 * and submit. Cart lines live in ItemList, shown by MyCustomAdapter, and the quantity total is
 * recomputed after each add or delete. Submitting gets the next order number from a web service,
 * builds header and line JSON by hand and sends both through CallSoap.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;
import com.vg.help.Item_Help;
import com.vg.help.Item_List;

import party.partyorder;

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

public class partylist extends Activity {

	ArrayAdapter<String> ad,ad1;
	/**
	 * Both speech-recognition launchers use this code, and onActivityResult checks for it to route
	 * the spoken text into the search box.
	 */
	private static final int REQUEST_CODE = 100;
	private static final int REQUEST_CODE1 = 100;
	TextView partyname;
	ArrayAdapter<String> agipad;
	ArrayAdapter<String> agipad1;
	/**
	 * getrvalue holds the brand chosen in the spinner and drives the brand-specific branches in
	 * the add-to-cart handler and in getnextid. party and partyname1 start as the saved party
	 * name; partyname1 is later URL-encoded for the brand list request.
	 */
	String f, radiovalue, party, brname, dashitem, getcode, partyname1,
			itemcode, itemname, quantity, remarks, getrvalue, getrvalue1,
			getrvalue2, attachmentFile, subject, email, message, sendpdfpath,
			company, file, broker, format,andid;

	SharedPreferences sharedPref;
	SQLiteDatabase db;
	DbHelper ph;
	/**
	 * st holds the cart quantity total shown on screen, and ct holds the quantity total sent in
	 * the order header; both are recomputed from ItemList.
	 */
	int cnt = 0, cnter = 0,ct=0,st=0;
	SharedPreferences.Editor editor;
	MyCustomAdapter dataAdapter = null;
	MyCustomAdapter1 spinnerArrayAdapter1 = null;
	/**
	 * Party code from the first detail request; later used for the pending-quantity and slab
	 * lookups and as t_pcode in the submitted order.
	 */
	String P_Code = "";
	String[] names = {};
	TextView stock, cl, ba, cd;
	EditText cmplist, order, addqunatity, remark, mrp, srate;
	TextView total, autotext;
	Button addcart, startDictation, submitorder, go,
			emailsend, logout, autobutton;
	EditText autosearch;
	EditText Category, DESCOUNT, penqty;
	TextView ter;
	String name = "";
	float ty;
	String SLB_NAME, SLB_DESCOUNT,PndQty;;
	String CATCODE, s1;
	ArrayList<formatclass> namessp1 = null;
	ArrayList<String> namesspagip = new ArrayList<String>();
	ArrayList<String> namesspagip1 = new ArrayList<String>();
	/**
	 * Value of p_brcode from the party detail response, sent back as t_busy in the order header.
	 */
	String t_busy = "";
	ArrayList<formatclass> namessp2 = null;
	Spinner spinnerOsversions, spinnerOsversions1;
	EditText inputSearch;
	/**
	 * Format flag of the selected brand: "0" means items are picked by name through cmplist, "1"
	 * means an item code is typed into order and looked up when the quantity field is touched.
	 */
	String BMformat1, scf;
	WebService nweb = null;
	String[] Itemcode = null;
	private ArrayList<String> ItemCodes = new ArrayList<String>();
	/**
	 * Cart lines. The same list is the backing list of dataAdapter, so adding or removing here and
	 * calling notifyDataSetChanged updates the list view.
	 */
	public ArrayList<Item_Help> ItemList = new ArrayList<Item_Help>();
	private int year;
	private int month;
	private int day;
	TextView Output;
	String geted;
	StringBuilder usrdattime, datetoday;
	String localTime;
	String username,bremail;
	Uri URI = null;

	@Override
	public void onBackPressed() {
		Intent whelcome = new Intent(getApplicationContext(), IndexBar.class);
		finish();
		startActivity(whelcome);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordernew);
		// Opens the writable database once; the db handle is kept as a field.
		ph = new DbHelper(getApplicationContext());
		db = ph.getWritableDatabase();
		nweb = new WebService();
		// The adapter is created over ItemList before the list view exists; it is attached to
		// listorder further down.
		dataAdapter = new MyCustomAdapter(this, R.layout.state_infonew,
				ItemList);

		partyname = (TextView) findViewById(R.id.partynamedisplaynew);
		stock = (TextView) findViewById(R.id.addstock);
		mrp = (EditText) findViewById(R.id.mrp);
		srate = (EditText) findViewById(R.id.salerate);
		Category = (EditText) findViewById(R.id.Category);
		DESCOUNT = (EditText) findViewById(R.id.DESCOUNT);
		penqty = (EditText) findViewById(R.id.penqty);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		editor.putString("wel", "");

		startDictation = (Button) findViewById(R.id.startDictation1);
		party = sharedPref.getString("newwel", "");
		dashitem = sharedPref.getString("newwelitem", "");
		getcode = sharedPref.getString("getcode", "");
		radiovalue = sharedPref.getString("radiovalue", "");
		brname = sharedPref.getString("brname", "");
		// Spaces become %20 because brname is pasted straight into a query string in spin().
		brname = brname.replace(" ", "%20");
		partyname1 = sharedPref.getString("newwel", "");
		partyname.setText(party);
		cl = (TextView) findViewById(R.id.displaynew);
		ba = (TextView) findViewById(R.id.balancenew);
		cd = (TextView) findViewById(R.id.crdays);
		cmplist = (EditText) findViewById(R.id.agipcmplist);
		order = (EditText) findViewById(R.id.order);
		addcart = (Button) findViewById(R.id.addtocartnew);
		autotext = (TextView) findViewById(R.id.autotext);
		remark = (EditText) findViewById(R.id.remark);
		Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		broker = sharedPref.getString("brname", "");
		// A duration of 1 equals Toast.LENGTH_LONG.
		Toast.makeText(getApplicationContext(), broker, 1).show();
		String crlimit = "", balance = "", creditdays = "";
		try {
			// The party name is URL-encoded by hand (spaces and ampersands only) before spin()
			// puts it in the brand-list query.
			partyname1 = party.replace(" ", "%20").replace("&", "%26");
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL

			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
					+ "/GetPartyList.aspx?Ftype=Partydetail&pname=" + getcode
					+ "&getlocat=" + radiovalue);

			try {
				JSONArray contacts = json.getJSONArray("PartyList");

				Log.v("", contacts.toString());
				// If the response holds several rows, each overwrites the previous one, so the
				// last row's values are the ones displayed and kept.
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject c = contacts.getJSONObject(i);

					// Storing each json item in variable
					P_Code = c.getString("p_code");
					crlimit = c.getString("p_crlimit");
					t_busy = c.getString("p_brcode");
					creditdays = c.getString("P_CrDay");
					balance = c.getString("p_amt");

				}
				// The brand spinner is only built when the party detail parsed without a
				// JSONException; otherwise the screen has no brands and iteam never runs.
				spin();

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), 1).show();
			}

		} 
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), 1).show();
			}
		
		// These run after both catch blocks, so on failure the fields show empty strings from the
		// initial values.
		cl.setText(crlimit);
		ba.setText(balance);
		cd.setText(creditdays);
		listorder = (ListView) findViewById(R.id.listorder);

		listorder.setAdapter(dataAdapter);
		submitorder = (Button) findViewById(R.id.submitorder);

		addqunatity = (EditText) findViewById(R.id.addquantity);

		total = (TextView) findViewById(R.id.finaltotalquantity);

		ph = new DbHelper(getApplicationContext());

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		Output = (TextView) findViewById(R.id.edidate);
		// Calendar.MONTH is zero-based, so 1 is added; month index 0 is shown as 1. The result is
		// month-day-year with a trailing space, and the same builder is sent as t_date and
		// tsm_date.
		datetoday = new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" ");

		Output.setText(datetoday);

		// The calendar and the formatter are given the same zone ID, so localTime is formatted in
		// that zone and sent as t_userdttime.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("000"));
		Date currentLocalTime = calendar.getTime();
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date.setTimeZone(TimeZone.getTimeZone("000"));

		localTime = date.format(currentLocalTime);
		System.out.println(localTime);
		

	}

	Button backorder,clearorder;
	ListView listorder;

	/**
	 * Fetches the brands available to this party and broker and binds them to the brand spinner.
	 * Each selection copies that brand's format flag and name into BMformat1 and getrvalue and
	 * then calls iteam, which depends on both being set. Android also reports the spinner's
	 * initial selection, so iteam normally runs for the first brand without user action.
	 */
	public void spin() {
		JSONParser jParser = new JSONParser();
		// Getting JSON from URL
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=selectedpartybrandlist&partyname="
				+ partyname1 + "&brname=" + brname);

		// A fresh list on every call, so a failed parse leaves an empty spinner rather than stale
		// brands.
		namessp1 = new ArrayList<formatclass>();
		try {
			JSONArray contacts = json.getJSONArray("selectedpartybrandlist");

			for (int i = 0; i < contacts.length(); i++) {
				JSONObject c = contacts.getJSONObject(i);
				formatclass fc = new formatclass();
				fc.setBrand(c.getString("brand"));
				fc.setBM_FORMAT(c.getString("BM_FORMAT"));

				namessp1.add(fc);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		spinnerOsversions1 = new Spinner(this);

		spinnerArrayAdapter1 = new MyCustomAdapter1(getApplicationContext(),
				R.layout.second1, namessp1);
		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions1.setAdapter(spinnerArrayAdapter1);
		spinnerOsversions1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view1, int position, long id) {

						view1.setSelected(true);

						formatclass selectedProvider = (formatclass)(spinnerOsversions1.getSelectedItem());

						// Both fields must be set before iteam, which reads BMformat1 to choose
						// the input mode and getrvalue for its item queries.
						BMformat1 = selectedProvider.getBM_FORMAT();
						getrvalue = selectedProvider.getBrand();
						iteam();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Resets the item entry fields and wires every item-entry listener for the current brand. It
	 * runs again on each brand selection, and each setOn...Listener call replaces the previous
	 * listener, so handlers always see the latest BMformat1 and getrvalue.
	 */
	public void iteam() {
		addqunatity.setText("");
		autotext.setText("");
		remark.setText("");
		mrp.setText("");
		srate.setText("");
		stock.setText("");
		order.setText("");

		// format "0" picks the item by name, any other format by item code
		if (BMformat1.equals("0")) {
			findViewById(R.id.agipcmplist).setVisibility(View.VISIBLE);
			findViewById(R.id.order).setVisibility(View.INVISIBLE);
		} else {

			findViewById(R.id.agipcmplist).setVisibility(View.INVISIBLE);
			order = (EditText) findViewById(R.id.order);
			order.setVisibility(View.VISIBLE);

		}

		// Tapping cmplist opens a dialog listing item names for the current location and brand,
		// filterable by typing or by dictation.
		cmplist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				final Dialog passwordDialog = new Dialog(partylist.this);
				passwordDialog.setContentView(R.layout.sample);
				Button startDictation = (Button) passwordDialog
						.findViewById(R.id.startDictation);
				startDictation.setVisibility(View.VISIBLE);
				passwordDialog.setTitle("Item name...");

				final ListView listparty = (ListView) passwordDialog
						.findViewById(R.id.listparty);

				try {

					// The shared name list is cleared before each fetch, so reopening the dialog
					// does not duplicate entries.
					namesspagip.clear();

					JSONParser jParser = new JSONParser();

					// Getting JSON from URL
					JSONObject json = jParser
							.getJSONFromUrl(jParser.shorturl
									+ "/GetPartyList.aspx?Ftype=Itemlist&i_Name1="
									+ radiovalue + "&sftype=" + getrvalue);
					try {
						JSONArray contacts = json.getJSONArray("PartyList");
						for (int i = 0; i < contacts.length(); i++) {
							JSONObject c = contacts.getJSONObject(i);

							namesspagip.add(c.getString("i_Name1"));

						}

					} catch (JSONException e) {
						e.printStackTrace();

					}
					// The adapter is kept in agipad so the search box's TextWatcher can filter it
					// and onActivityResult can feed it spoken text through inputSearch.
					agipad = new ArrayAdapter<String>(getApplicationContext(),
							 R.layout.sampleorder,R.id.samplename,namesspagip);

					agipad.notifyDataSetChanged();
					listparty.setAdapter(agipad);

				} catch (Exception e) {
					if (e.getMessage() != null) {
						Log.e("ERROR", e.getMessage());
						Toast.makeText(getApplicationContext(),
								"DATA NOT FOUND", 1).show();
					}
				}
				inputSearch = (EditText) passwordDialog
						.findViewById(R.id.sampleinputSearch);
				inputSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
					}

					@Override
					public void beforeTextChanged(CharSequence cs, int arg1,
							int arg2, int arg3) {
					}

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						// Filtering happens on each keystroke; the list then shows only matching
						// names.
						agipad.getFilter().filter(arg0);

					}
				});

				listparty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {

						final ListView questoinslist = (ListView) passwordDialog
								.findViewById(R.id.listparty);

						// The item is read through the list's adapter, so after filtering the
						// position refers to the filtered entry, not the original index.
						String val = questoinslist.getItemAtPosition(arg2)
								.toString();
						int size = val.length();
						int i = val.indexOf("=");

						// keep the text after the first "="
						f = val.substring(i + 1, size);

						editor.putString("welitem", val);
						editor.putString("newwelitem", f);

						editor.commit();

						autotext.setText(f);

						// The chosen name is sent to the web service to get its item code, which
						// replaces the cmplist text and later becomes the line's code.
						String snum = nweb.CheckRegStatus(f,
								"CheckRegStatus", "getitemcode");

						cmplist.setText(snum);

						passwordDialog.dismiss();

					}

				});

				passwordDialog.show();

			
			}
		});
		
		// Validates the current entry and appends it to the cart. Picking a first item locks the
		// brand spinner, so a cart holds lines for one brand until a save succeeds and re-enables
		// it.
		addcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				spinnerOsversions1.setEnabled(false);

				// The first two named brands take the code from cmplist, the next two from order,
				// and any other brand chooses by BMformat1. The validation and add steps are
				// otherwise repeated in each branch.
				if (getrvalue.equals("AGIP")) {
					itemcode = cmplist.getText().toString();
					itemname = autotext.getText().toString();
					quantity = addqunatity.getText().toString();
					remarks = remark.getText().toString();

					if (itemcode.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write itemcode", Toast.LENGTH_LONG)
								.show();

						return;
					} else if (quantity.equals("") || !partyorder.isInt(quantity)) {

						Toast.makeText(getApplicationContext(),
								"Please insert quantity", Toast.LENGTH_LONG)
								.show();

						return;

					} else {

						// New lines are stored with "0" as the third argument and false as the
						// fifth; the quantity is parsed from the validated text.
						Item_Help state = new Item_Help(itemcode, itemname,
								"0", Integer.parseInt(quantity), false, remarks);
						ItemList.add(state);
						dataAdapter.notifyDataSetChanged();
						cmplist.setText("For item click here");
						addqunatity.setText("");
						autotext.setText("");
						remark.setText("");
						mrp.setText("");
						srate.setText("");

						// Stores the same list reference in the shared Item_List cache, so other
						// code reading that cache sees later adds and deletes too.
						Item_List.instance().cache = ItemList;

						// The total is rebuilt from scratch each time; for lines with quantities 3
						// and 5 the displayed total is 8.
						st=0;
						
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							 st += quest.get_quantity();
							 
						}

						total.setText(String.valueOf(st));
						
					}

				}

			else if (getrvalue.equals("AMCO")) {
					itemcode = cmplist.getText().toString();
					itemname = autotext.getText().toString();
					quantity = addqunatity.getText().toString();
					remarks = remark.getText().toString();

					if (itemcode.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write itemcode", Toast.LENGTH_LONG)
								.show();

						return;
					} else if (quantity.equals("") || !partyorder.isInt(quantity)) {

						Toast.makeText(getApplicationContext(),
								"Please insert quantity", Toast.LENGTH_LONG)
								.show();

						return;

					} else {

						Item_Help state = new Item_Help(itemcode, itemname,
								"0", Integer.parseInt(quantity), false, remarks);
						ItemList.add(state);
						dataAdapter.notifyDataSetChanged();
						cmplist.setText("For item click here");
						addqunatity.setText("");
						autotext.setText("");
						remark.setText("");
						mrp.setText("");
						srate.setText("");

						Item_List.instance().cache = ItemList;

						st=0;
						
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							 st += quest.get_quantity();
							 
						}

						total.setText(String.valueOf(st));
						
					}

				}

				else if (getrvalue.equals("BOSCH")) {
					itemcode = order.getText().toString();
					itemname = autotext.getText().toString();
					quantity = addqunatity.getText().toString();
					remarks = remark.getText().toString();
					if (itemcode.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write itemcode", Toast.LENGTH_LONG)
								.show();

						return;
					} else if (quantity.equals("") || !partyorder.isInt(quantity)) {

						Toast.makeText(getApplicationContext(),
								"Please insert quantity", Toast.LENGTH_LONG)
								.show();

						return;

					} else if (autotext.getText().equals("")) {

						Toast.makeText(
								getApplicationContext(),
								"Item Name Not Generated Pls Insert Valid Item Code",
								Toast.LENGTH_LONG).show();

						return;

					}

					else {

						Item_Help state = new Item_Help(itemcode, itemname,
								"0", Integer.parseInt(quantity), false, remarks);
						ItemList.add(state);
						dataAdapter.notifyDataSetChanged();
						order.setText("");
						addqunatity.setText("");
						autotext.setText("");
						remark.setText("");
						mrp.setText("");
						srate.setText("");

						
						Item_List.instance().cache = ItemList;

						st=0;
						
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							 st += quest.get_quantity();
							
						}

						total.setText(String.valueOf(st));
					}
				}
				
				else if (getrvalue.equals("APAR")) {
					itemcode = order.getText().toString();
					itemname = autotext.getText().toString();
					quantity = addqunatity.getText().toString();
					remarks = remark.getText().toString();
					if (itemcode.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write itemcode", Toast.LENGTH_LONG)
								.show();

						return;
					} else if (quantity.equals("") || !partyorder.isInt(quantity)) {

						Toast.makeText(getApplicationContext(),
								"Please insert quantity", Toast.LENGTH_LONG)
								.show();

						return;

					} 

					else {

						Item_Help state = new Item_Help(itemcode, itemname,
								"0", Integer.parseInt(quantity), false, remarks);
						ItemList.add(state);
						dataAdapter.notifyDataSetChanged();
						order.setText("");
						addqunatity.setText("");
						autotext.setText("");
						remark.setText("");
						mrp.setText("");
						srate.setText("");

						
						Item_List.instance().cache = ItemList;

						st=0;
						
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							 st += quest.get_quantity();
							
						}

						total.setText(String.valueOf(st));
					}
				} else {
					// Format "0" brands pick by name into cmplist, all others type the code into
					// order.
					if (BMformat1.equals("0")) {
						itemcode = cmplist.getText().toString();
					} else {
						itemcode = order.getText().toString();
					}
					itemname = autotext.getText().toString();
					quantity = addqunatity.getText().toString();
					remarks = remark.getText().toString();
					if (itemcode.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write itemcode", Toast.LENGTH_LONG)
								.show();

						return;
					} else if (quantity.equals("") || !partyorder.isInt(quantity)) {

						Toast.makeText(getApplicationContext(),
								"Please insert quantity", Toast.LENGTH_LONG)
								.show();

						return;

					} else {

						Item_Help state = new Item_Help(itemcode, itemname,
								"0", Integer.parseInt(quantity), false, remarks);
						ItemList.add(state);
						dataAdapter.notifyDataSetChanged();
						order.setText("");
						addqunatity.setText("");
						autotext.setText("");
						remark.setText("");
						mrp.setText("");
						srate.setText("");

						Item_List.instance().cache = ItemList;

						st=0;
						
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							 st += quest.get_quantity();
							
						}

						total.setText(String.valueOf(st));
					}
				}
			}
		});

		// Tapping order opens the same kind of dialog as cmplist, but the list shows item codes
		// (I_CODE) and the pick is written into order.
		order.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				final Dialog passwordDialog = new Dialog(partylist.this);
				passwordDialog.setContentView(R.layout.sample);
				Button startDictation = (Button) passwordDialog
						.findViewById(R.id.startDictation);
				startDictation.setVisibility(View.VISIBLE);
				passwordDialog.setTitle("Item name...");

				final ListView listparty = (ListView) passwordDialog
						.findViewById(R.id.listparty);

				try {

					// Uses its own list and adapter (agipad1), separate from the name dialog's, so
					// the two pickers keep separate contents.
					namesspagip1.clear();

					JSONParser jParser = new JSONParser();

					// Getting JSON from URL
					JSONObject json = jParser
							.getJSONFromUrl(jParser.shorturl
									+ "/GetPartyList.aspx?Ftype=Itemlist&i_Name1="
									+ radiovalue + "&sftype=" + getrvalue);

					try {
						JSONArray contacts = json.getJSONArray("PartyList");
						for (int i = 0; i < contacts.length(); i++) {
							JSONObject c = contacts.getJSONObject(i);

							namesspagip1.add(c.getString("I_CODE"));

						}

					} catch (JSONException e) {
						e.printStackTrace();

					}
					agipad1 = new ArrayAdapter<String>(getApplicationContext(),
							 R.layout.sampleorder,R.id.samplename,namesspagip1);

					agipad1.notifyDataSetChanged();
					listparty.setAdapter(agipad1);

				} catch (Exception e) {
					if (e.getMessage() != null) {
						Log.e("ERROR", e.getMessage());
						Toast.makeText(getApplicationContext(),
								"DATA NOT FOUND", 1).show();
					}
				}
				inputSearch = (EditText) passwordDialog
						.findViewById(R.id.sampleinputSearch);
				inputSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {
					}

					@Override
					public void beforeTextChanged(CharSequence cs, int arg1,
							int arg2, int arg3) {
					}

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						agipad1.getFilter().filter(arg0);

					}
				});

				listparty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {

						final ListView questoinslist = (ListView) passwordDialog
								.findViewById(R.id.listparty);

						String val = questoinslist.getItemAtPosition(arg2)
								.toString();
						int size = val.length();
						int i = val.indexOf("=");

						// keep the text after the first "="
						f = val.substring(i + 1, size);

						editor.putString("welitem", val);
						editor.putString("newwelitem", f);

						editor.commit();

						// Only the code is filled here; name, stock and rates are fetched when the
						// quantity field is next touched.
						order.setText(f);

						passwordDialog.dismiss();

					}

				});

				passwordDialog.show();

			
			}
		});

		// For code-based brands (format "1"), touching the quantity field looks up the typed code
		// and fills name, stock, MRP and sale rate, then pending quantity and discount slab.
		// Returning false lets the EditText still handle the touch normally.
		addqunatity.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (BMformat1.equals("1")) {
					String snum = order.getText().toString();

					// Only spaces are encoded because the code is pasted straight into the query
					// string.
					String snum1 = snum.replace(" ", "%20");
					try {

						if (autotext.getText().equals("")) {

							JSONParser jParser = new JSONParser();
							
							JSONObject json = jParser
									.getJSONFromUrl(jParser.shorturl
											+ "/GetPartyList.aspx?Ftype=GetItemCode&i_Name1="
											+ snum1 + "&i_cmname=" + getrvalue);

							try {
								String code = "", item = "", itemstock = "", itemmrp = "", itemsrate = "";

								JSONArray contacts = new JSONArray();
								ItemCodes.clear();
								try {
									contacts = json.getJSONArray("PartyList");
									// With several rows the last row's values win; CATCODE is a
									// field so getslab can use it below.
									for (int i = 0; i < contacts.length(); i++) {
										JSONObject c = contacts.getJSONObject(i);

										// Storing each json item in variable
										code = c.getString("I_CODE");
										item = c.getString("i_Name1");
										itemstock = c.getString("I_Rqty");
										itemmrp = c.getString("MRP");
										itemsrate = c.getString("SRATE");
										CATCODE = c.getString("CATCODE");

									}
								} catch (JSONException e) {
									DisplayMsg(e.getMessage().toString());
								}
								// Both values staying empty means no row came back, so the
								// quantity field is disabled to block adding an unknown item.
								if (item.equals("") && code.equals("")) {
									Toast.makeText(
											getApplicationContext(),
											"This item is not valid in select brand : "+getrvalue,
											Toast.LENGTH_LONG).show();
									addqunatity.setEnabled(false);
								} else {
									ItemCodes.add(code);
									autotext.setText(item);
									// Uses P_Code from the party detail request made in onCreate,
									// so that request must have succeeded for this lookup to
									// target the right party.
									getitempendqty(P_Code,code);
									
									
									stock.setText(itemstock);
									mrp.setText(itemmrp);
									srate.setText(itemsrate);
									Itemcode = new String[ItemCodes.size()];

									// toArray fills the array just sized to the list, so Itemcode
									// holds exactly the collected codes.
									Itemcode = ItemCodes.toArray(Itemcode);
									getslab(CATCODE, P_Code);
								

								}

							} catch (Exception e) {
								DisplayMsg(e.getMessage().toString());
							}
							
						}
					} catch (Exception e) {
						DisplayMsg(e.getMessage().toString());
					}
				}

				return false;
			}
		});

		// Sends the cart as one order. An order number is fetched from the web service, retried
		// once if empty, and turned into a prefixed id by getnextid; nothing is sent unless both
		// the number and the id are non-empty.
		submitorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ItemList.isEmpty()) {
					Toast.makeText(getApplicationContext(), "Please add item", Toast.LENGTH_LONG).show();
					return;
				}
				String snum = null;
				try {
					snum = nweb.CheckRegStatus("", "CheckRegStatus", "getautonumber");
					// ask a second time when the first answer is empty
					if (snum.equals("")) {
						snum = nweb.CheckRegStatus("", "CheckRegStatus", "getautonumber");
					}
					if (snum.equals("")) {
						return;
					}
					// A non-numeric number makes getnextid throw; the catch then sets andid to
					// empty, which stops the send below.
					andid = getnextid(snum);
				} catch (Exception e) {
					andid = "";
					try {
						DisplayMsg(e.getMessage().toString() + "num" + snum);
					} catch (Exception e1) {
						DisplayMsg(e1.getMessage().toString());
						return;
					}
				}
				try {
					if (!snum.equals("") && !andid.equals("")) {
						try {
							// ct is reset before summing, so the header's T_Mtr is the total of
							// all line quantities, for example 3 + 5 = 8.
							ct = 0;
							for (int i = 0; i < ItemList.size(); i++) {

								Item_Help quest = ItemList.get(i);

								if (!String.valueOf(quest.get_quantity()).equals("")) {
									ct += quest.get_quantity();
								}
							}
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									e.getMessage() + "qty", Toast.LENGTH_LONG).show();
						}

						// order header
						StringBuffer master = new StringBuffer().append("{")
								.append("\"t_code\"").append(":")
								.append("\"" + andid + "\"").append(",")
								.append("\"t_date\"").append(":")
								.append("\"" + datetoday + "\"").append(",")
								.append("\"t_pcode\"").append(":")
								.append("\"" + P_Code + "\"").append(",")
								.append("\"T_Mtr\"").append(":")
								.append("\"" + ct + "\"").append(",")
								.append("\"t_netamt\"").append(":")
								.append("\"" + String.valueOf(ty) + "\"").append(",")
								.append("\"T_user\"").append(":")
								.append("\"" + broker + "\"").append(",")
								.append("\"t_busy\"").append(":")
								.append("\"" + t_busy + "\"").append(",")
								.append("\"br_name\"").append(":")
								.append("\"" + getrvalue + "\"").append(",")
								.append("\"t_userdttime\"").append(":")
								.append("\"" + localTime + "\"").append("}");

						// order lines
						StringBuffer detail = new StringBuffer();
						detail.append("[");
						// Each line carries the same order id and date as the header. Lines are
						// joined with "}," and the final "}]" closes the last object and the
						// array, so one line yields [{...}].
						for (int i = 0; i < ItemList.size(); i++) {

							Item_Help quest = ItemList.get(i);

							ct += quest.get_quantity();
							detail.append("{");
							detail.append("\"tsm_code\"");
							detail.append(":");
							detail.append("\"" + andid + "\"");
							detail.append(",");
							detail.append("\"tsm_date\"");
							detail.append(":");
							detail.append("\"" + datetoday + "\"");
							detail.append(",");
							detail.append("\"TSM_KarName\"");
							detail.append(":");
							detail.append("\"" + quest.get_iname() + "\"");
							detail.append(",");
							detail.append("\"Tsm_Mtr\"");
							detail.append(":");
							detail.append("\"" + quest.get_quantity() + "\"");
							detail.append(",");
							detail.append("\"tsm_remark\"");
							detail.append(":");
							detail.append("\"" + quest.get_remark() + "\"");
							if (i != ItemList.size() - 1) {
								detail.append("},");
							}
						}
						StringBuffer details = detail.append("}]");

						// Header and lines go to the SaveOrderRecord SOAP operation as the name
						// and name1 properties.
						SoapObject request = new SoapObject(
								CallSoap.WSDL_TARGET_NAMESPACE, "SaveOrderRecord");
						request.addProperty("name", master.toString());
						request.addProperty("name1", details.toString());
						String result = CallSoap.doAction(request,
								"SaveOrderRecord").toString();
						Toast.makeText(getApplicationContext(), result,
								Toast.LENGTH_LONG).show();
						// Only this exact reply clears the cart, the total and the brand lock; any
						// other reply is shown and leaves the cart for another try.
						if (result.equals("Save Successfully")) {
							try {
								spinnerOsversions1.setEnabled(true);
								total.setText("");
								ItemList.clear();
								ItemList.removeAll(ItemList);
								dataAdapter.notifyDataSetChanged();
								return;
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										e.getMessage() + "clear",
										Toast.LENGTH_LONG).show();
								return;
							}
						}
						return;
					}
					DisplayMsg("Order No Not Generate");
					return;
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());
				}
			}
		});
		
	}
	
	
	/**
	 * Fetches the pending quantity of one item for one party and shows it in penqty. With several
	 * rows the last one wins; with none or on error, the previous PndQty value is shown again.
	 */
	private void getitempendqty(String PName,String ICode) {
	
		try {


			JSONParser jParser = new JSONParser();

			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl
							+ "/GetPartyList.aspx?Ftype=itempendqty&pcode="
							+ PName+ "&icode=" + ICode);

			try {

				JSONArray contacts = json.getJSONArray("itempendqty");

				Log.v("", contacts.toString());
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject c = contacts.getJSONObject(i);

					PndQty = c.getString("PndQty");
				

				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), 1).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), 1).show();
		}
		penqty.setText(PndQty);

	}
	
	/**
	 * Fetches the discount slab for an item category and party and shows its name and discount. As
	 * with pending quantity, the last row wins and earlier values stay when nothing is returned.
	 */
	private void getslab(String CATCODE, String PCODE) {
		try {



			JSONParser jParser = new JSONParser();

			JSONObject json = jParser
					.getJSONFromUrl(jParser.shorturl
							+ "/GetPartyList.aspx?Ftype=GetSLAB&CATCODE="
							+ CATCODE + "&PCODE=" + PCODE);

			try {

				JSONArray contacts = json.getJSONArray("PartyList");

				Log.v("", contacts.toString());
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject c = contacts.getJSONObject(i);

					SLB_NAME = c.getString("SLB_NAME");
					SLB_DESCOUNT = c.getString("DESCOUNT");
					

				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), 1).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), 1).show();
		}
		Category.setText(SLB_NAME);
		DESCOUNT.setText(SLB_DESCOUNT);

	}

	/* voice command */

	public void onClick(View v) {
		// Starts the platform speech recognizer; the result arrives in onActivityResult under
		// REQUEST_CODE. If no app can handle it, the exception is swallowed and nothing happens.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {

		}
	}
	
	/**
	 * Same launch as onClick and the same request code, so results from either go through the same
	 * path.
	 */
	public void onClick1(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {

		}
	}

	/**
	 * Turns the last order number into the next order id: "41" becomes 42, and the three named
	 * brand values give the prefixes A, L and B, so for example the first brand gets "A42". Any
	 * other brand also gets A. A non-numeric input throws NumberFormatException to the caller.
	 */
	private String getnextid(String getmax) {

		int g = Integer.parseInt(getmax);

		g += 1;
		if (getrvalue.equals("AGIP")) {
			return "A" + g;
		} else if (getrvalue.equals("AMCO")) {
			return "L" + g;
		} else if (getrvalue.equals("BOSCH")) {
			return "B" + g;
		} else {
			return "A" + g;
		}

	}

	private String getdateformate(String date) {
		try {
			if (date != "") {
				Date dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss")
						.parse(date);
				date = "'"
						+ new SimpleDateFormat("yyyy-MM-dd", Locale.US)
								.format(dateFormat) + "'";
			} else {
				date = null;
			}

		} catch (ParseException e) {
			DisplayMsg(e.getMessage().toString());
			date = null;
		}

		return date;

	}

	/**
	 * Copies the first recognized phrase into the search box of the item dialog, which triggers
	 * that dialog's TextWatcher filter. Format "0" brands use the phrase as is; others trim it
	 * first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_CODE) {
			if (BMformat1.equals("0")) {

				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> textMatchList = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					inputSearch.setText((textMatchList.get(0)));

				}
			} else {
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String inSpeech = result.get(0);
					inSpeech = inSpeech.trim();
					inputSearch.setText((inSpeech));
				}
			}
		}
	}

	/*METHOD FOR SHOWING MESSAGES***/
	private void DisplayMsg(final String Message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(partylist.this,
						Message.toString(), Toast.LENGTH_SHORT);
				toast.show();
			}
		});

	}

	/**
	 * Cart list adapter. The superclass is given ItemList itself, so rows show the live cart; each
	 * row's delete button removes its line and recomputes the total.
	 */
	private class MyCustomAdapter extends ArrayAdapter<Item_Help> {

		private ArrayList<Item_Help> stateList = new ArrayList<Item_Help>();
		TextView quantityi;
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<Item_Help> stateList) {
			super(context, textViewResourceId, stateList);
			// The copy made here is separate from ItemList; rows are read from the parent view's
			// adapter instead.
			this.stateList.addAll(stateList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.state_infonew, null);
			}

					TextView name = (TextView) convertView
					.findViewById(R.id.txtnamenew);
			TextView code = (TextView) convertView
					.findViewById(R.id.txtcodetnew);
			quantityi = (TextView) convertView
					.findViewById(R.id.txtquantitynew);
			TextView remark = (TextView) convertView
					.findViewById(R.id.txtremarkorder);

			AdapterView adp =(AdapterView)parent;

			// Reading the row through the parent adapter returns the current cart entry at this
			// position.
			Item_Help ih = (Item_Help)adp.getItemAtPosition(position);
			name.setText(ih.get_iname());
			code.setText(ih.get_icode());
			remark.setText(ih.get_remark());

			quantityi.setText(String.valueOf(ih.get_quantity()));
			Button delete = (Button) convertView.findViewById(R.id.deleteoredre);

			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					int tot = 0;
					// Removes by the position captured when the row was bound; the list is
					// refreshed at once so the positions of later rows are rebound.
					ItemList.remove(position);
					MyCustomAdapter.this.notifyDataSetChanged();

					for (int i = 0; i < ItemList.size(); i++) {

						Item_Help quest = ItemList.get(i);

						tot += quest.get_quantity();

					}
					total.setText(String.valueOf(tot));

				}
			});

			return convertView;
		}
	}

	/**
	 * Spinner adapter for brands. Both the closed spinner and its drop-down show only the brand
	 * name from each formatclass.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter1(Context context, int resource,
				ArrayList<formatclass> format) {
			super(context, resource, format);
			this.obj = format;
			this.c = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(c);
			// A new row view is inflated on every call; convertView is not reused.
			View mySpinner = inflater.inflate(R.layout.second1, parent, false);
			TextView txtforname = (TextView) mySpinner
					.findViewById(R.id.txtname);
			txtforname.setText(obj.get(position).getBrand());

			return mySpinner;
		}

	}

	/**
	 * Holds one brand row from the brand-list response: its display name and its format flag ("0"
	 * or "1" as read by iteam). As an inner class it needs an instance of this activity, and its
	 * private constructor is usable from spin().
	 */
	public class formatclass {
		private String brand;

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		private formatclass() {
		}

		private String BM_FORMAT;

		public String getBM_FORMAT() {
			return BM_FORMAT;
		}

		public void setBM_FORMAT(String bM_FORMAT) {
			BM_FORMAT = bM_FORMAT;
		}

	}
	
	private void getdata(String schm){
	}
	
}
