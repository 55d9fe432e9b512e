/*
 * Shows item images for a chosen company and item code, and lets MANAGER or ADMIN users delete
 * one. onCreate reads the user's role and other values from shared preferences and the image host
 * from the local database, then fills the company spinner; picking a company stores its name in
 * getrvalue and clears the chosen item and the list. Tapping the order field opens a dialog
 * listing item codes for that company, and picking one stores it in img1 and calls filldata, which
 * fetches the images and installs a new iteamdiplayAdapter. A delete request runs a SOAP call in
 * the background and then reloads the list with filldata.
 */
package com.sd.vaishaligroup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.vg.help.DbHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class iteamdisplay extends AppCompatActivity implements iteamdiplayAdapter.CardViewListner {
	ProgressBar progressBar1;
	ArrayList<String> names=new ArrayList<String>();
	ArrayList<String> namesspagip1=new ArrayList<String>();
	ListView iteamdisplay_2;
	SharedPreferences.Editor editor;
	private iteamdiplayAdapter adapter = null;
	SharedPreferences sharedPref;
	EditText Search1,order,inputSearch;
	Spinner spinnerOsversions;
	String radiovalue,type,Br_Code;
	SimpleAdapter sm;
	DbHelper dbHelper;
	String ftpname,getrvalue,getrvalue1,person,image,image1,image2,image3,img1,f,iteamcode,iteamsrno;
	ArrayAdapter<String> agipad1;
	private iteamadp1 adapte2;
	private List<itemclass> movieList1 = new ArrayList<itemclass>();
	private List<itemclass> movieList = new ArrayList<itemclass>();
	private List<ItemList> movieList2 = new ArrayList<ItemList>(), movieLis2 = new ArrayList<ItemList>();
	private static final int REQUEST_CODE = 100;
	private static final int REQUEST_CODE1 = 101;
	SQLiteDatabase db;
	/**
	 * Returns to the home grid matching the stored role and closes this screen; for any role other
	 * than the four checked, nothing happens, because the default back handling is never called.
	 */
	@Override
	public void onBackPressed() {

		if(person.equals("MANAGER"))
		{
			Intent j1 = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
			finish();
			startActivity(j1);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
		if(person.equals("OFFICE"))
		{
			Intent j1 = new Intent(getApplicationContext(), OfficegridExampleActivity.class);
			finish();
			startActivity(j1);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

		}
		if(person.equals("ADMIN"))
		{
			Intent j1 = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
			finish();
			startActivity(j1);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
		if(person.equals("BROKER"))
		{
			Intent j1 = new Intent(getApplicationContext(), GridViewExampleActivity.class);
			finish();
			startActivity(j1);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

		}

	}

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iteam_display);
		sharedPref = getSharedPreferences("vaishaligrp", 0);
		editor = sharedPref.edit();
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();

		// The ftp link from the local table is the host that filldata later puts into every image
		// URL.
		ftpname= dbHelper.GetVal("select ftplink from ftp");

		person = sharedPref.getString("per","");
		type = sharedPref.getString("type", "");
		Br_Code = sharedPref.getString("getbrcode", "");
		radiovalue = sharedPref.getString("radiovalue", "");
		order = findViewById(R.id.order);
		progressBar1=(ProgressBar)findViewById(R.id.pro);
		iteamdisplay_2=(ListView) findViewById(R.id.iteamdisplay);
		// Fills the company spinner; its selection supplies getrvalue, which both the item-code
		// request and filldata send as the company.
		fullbrand();
		Search1 = (EditText) findViewById(R.id.search);
		Search1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {
				// When user changed the Text
				String text = Search1.getText().toString().toLowerCase(Locale.getDefault());
				// No item list is loaded until an item has been chosen
				if (adapter != null) {
					adapter.filter(text);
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

		order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The code list is cleared each time the dialog opens so codes from an earlier
				// company don't pile up; each open builds a new iteamadp1 from the fresh result.
				movieList2.clear();
				final Dialog dialog1 = new Dialog(iteamdisplay.this);
				dialog1.setContentView(R.layout.sample1);
				dialog1.findViewById(R.id.startDictation).setVisibility(View.VISIBLE);
				dialog1.setTitle("Item name...");
				ListView icode=(ListView) dialog1.findViewById(R.id.listparty);

				ArrayList<String> products = new ArrayList<String>();
				try {
					namesspagip1.clear();
					JSONParser jParser = new JSONParser();
					// The request sends radiovalue and the selected company name, both URL-encoded
					// as UTF-8; each entry of the PartyList array becomes one ItemList holding
					// code and name.
					String url = jParser.shorturl + "/GetPartyList.aspx?Ftype=Itemlist&i_Name1=" + URLEncoder.encode(String.valueOf(radiovalue), "UTF-8") +"&sftype="+URLEncoder.encode(String.valueOf(getrvalue), "UTF-8");
					JSONObject jsonObj = jParser.getJSONFromUrl(url);
					try {
						JSONArray  serverList = jsonObj.getJSONArray("PartyList");
						for (int i = 0; i < serverList.length(); i++) {
							JSONObject c = serverList.getJSONObject(i);
							ItemList library = new ItemList();
							library.setI_CODE(c.getString("I_CODE"));
							library.setI_Name1(c.getString("i_Name1"));
							movieList2.add(library);
							movieLis2.add(library);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure still falls through to building the adapter, so the
						// dialog shows whatever rows were read before the failure.
						Toast.makeText(getApplicationContext(), "DATA NOT FOUND", Toast.LENGTH_LONG).show();
					}
					adapte2 = new iteamadp1(iteamdisplay.this, movieList2);
					adapte2.notifyDataSetChanged();
					icode.setAdapter(adapte2);
				} catch (Exception e) {
					if (e.getMessage() != null) {
						Log.e("ERROR", e.getMessage());
						Toast.makeText(getApplicationContext(), "DATA NOT FOUND", Toast.LENGTH_LONG).show();

					}
				}

				inputSearch = (EditText) dialog1.findViewById(R.id.sampleinputSearch);
				inputSearch.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
						// When user changed the Text
						String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
						// Filtering narrows movieList2 in place through the adapter.
						adapte2.filter(text);
						adapte2.notifyDataSetChanged();
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

					@Override
					public void afterTextChanged(Editable arg0) {}
				});


				icode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// Getting listview even
						ListView listView = (ListView) dialog1.findViewById(R.id.listparty);
						// ListView Clicked item value
						ItemList library = (ItemList) parent.getItemAtPosition(position);

						// The chosen code is shown in the order field and kept in img1, which
						// filldata sends as itemcode.
						img1 = library.getI_CODE().toString();
						order.setText(img1);
						dialog1.dismiss();
						filldata();
					}
				});
				dialog1.show();

			}

		});


	}

	/**
	 * Loads the companyname values of the Cmplist response into names and shows them in the
	 * spinner.
	 */
	private void fullbrand()
	{
		JSONParser jParser = new JSONParser();
		String url = jParser.shorturl + "/GetPartyList.aspx?Ftype=Cmplist";
		JSONObject jsonObj = jParser.getJSONFromUrl(url);

		JSONArray serverList = new JSONArray();
		try {
			names.clear();
			serverList = jsonObj.getJSONArray("Cmplist");

			for (int i = 0; i < serverList.length(); i++) {
				JSONObject c = serverList.getJSONObject(i);
				String row = c.getString("companyname");
				names.add(row);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		spinnerOsversions=new Spinner(iteamdisplay.this);
		ArrayAdapter<String> ab1=new ArrayAdapter<String>(iteamdisplay.this,android.R.layout.simple_spinner_item,names);

		ab1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions.setAdapter(ab1);
		spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			// Selecting a company keeps its name in getrvalue and its index as a string in
			// getrvalue1, then clears the item code and detaches the list so images of the
			// previous company aren't shown.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				view.setSelected(true);
				getrvalue1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
				getrvalue = (String) spinnerOsversions.getSelectedItem();
				order.setText("");
				iteamdisplay_2.setAdapter(null);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});



	}
	/**
	 * REQUEST_CODE results go to the main search box and REQUEST_CODE1 results to the dialog's
	 * search box; in each case the first recognized phrase, trimmed, is set as text, which fires
	 * that box's TextWatcher and filters its list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE: {
				// When the speech activity returns to this class, then this
				// portion is called:
				// If there is no matching string, then nothing is returned
				if (resultCode == RESULT_OK && null != data) {
					// At this stage, the recognized is returned
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String message = result.get(0);
					message = message.trim();
					Search1.setText(message);
				}
				break;
			}
			case REQUEST_CODE1: {
				if (resultCode == RESULT_OK && null != data) {
					List<String> results = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					String voiceInText = (results.get(0)).trim();

					inputSearch.setText(voiceInText);
				}
				break;
			}
		}
	}



	/**
	 * Starts speech recognition whose answer comes back as REQUEST_CODE1 and fills the item-code
	 * dialog's search box; devices without a recognizer get a toast instead.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE1);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), "Speech recognition not supported on this device", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same as onClick, but the answer comes back as REQUEST_CODE and fills the main search box.
	 */
	public void onClick1(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), "Speech recognition not supported on this device", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Fetches the images for the selected company and item code, builds one itemclass per entry
	 * and replaces the list's adapter. The adapter is created even after a failure, so the list
	 * then shows only the entries parsed so far, or none.
	 */
	private void filldata() {
		movieList1.clear();
		try {
			JSONParser jParser = new JSONParser();
			String url = jParser.shorturl + "/GetPartyList.aspx?Ftype=itemimagelist&brand="+URLEncoder.encode(String.valueOf(getrvalue), "UTF-8")+"&itemcode="+img1+"";
			JSONObject jsonObj = jParser.getJSONFromUrl(url);
			try {
				JSONArray  serverList = jsonObj.getJSONArray("itemimagelist");
				for (int i = 0; i < serverList.length(); i++) {
					JSONObject c = serverList.getJSONObject(i);
					// Entries with an empty imagepath are skipped with a message instead of being
					// added.
					if(c.get("imagepath").equals("")){
						DisplayMsg("NO DATA FOUND");
					}
					else{
						itemclass library = new itemclass();
						library.setBrand(c.getString("brand"));
						library.setPartno(c.getString("partno"));
						library.setSrno(c.getString("srno"));
						image=c.getString("imagepath");
							// The URL is rebuilt from the file name alone: the last path segment
							// loses its final extension and gets .jpg, so "x/y/photo.v1.png"
							// becomes "photo.v1.jpg", and a name with no dot such as "photo"
							// becomes "photo.jpg".
							String images[] = image.split("/");
							String image1 = images[images.length - 1];
							String imgf[] = image1.split("\\.");
						String imgs = "";
						for (int j = 0; j < imgf.length - 1; j++) {
							imgs = imgs+imgf[j] + ".";
						}
						String f = (imgs.isEmpty() ? image1 : imgs.substring(0, imgs.length() - 1)) + ".jpg";

							// The image is then addressed on the ftp host from the local database,
							// at the fixed port and folder shown.
							image3="http://"+ftpname+":33368/ITEMPARTSIMG/"+f+"";

						library.setImagepath(image3);
						library.setDescription(c.getString("description"));
						library.setMrp(c.getString("mrp"));
						library.setItemname(c.getString("itemname"));
						movieList1.add(library);
						movieList.add(library);
					}
				}
			} catch (JSONException e) {
				if (e.getMessage() != null) {
					e.printStackTrace();
					Toast.makeText(iteamdisplay.this, e.toString(), Toast.LENGTH_LONG).show();
				}

			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("ERROR", e.getMessage());
			}
			Toast.makeText(iteamdisplay.this, "DATA NOT FOUND", Toast.LENGTH_LONG).show();
		}
		// Creating the adapter here also enables the main search box, whose watcher filters only
		// once adapter is non-null; the adapter shows movieList1 itself, so filtering narrows that
		// list.
		adapter = new iteamdiplayAdapter(iteamdisplay.this, movieList1,iteamdisplay.this,this);
		iteamdisplay_2.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called by the adapter's delete icon; only the "Delete" action is handled, and the item's
	 * part number and serial number are stored in fields for the background task to read.
	 */
	@Override
	public void onItemAddedListner(View view, itemclass library, String SubCatCode) {

		if(SubCatCode.equals("Delete")){
			iteamcode = library.getPartno();
			iteamsrno=library.getSrno();

			new loadfunction().execute();

		}
	}
	/**
	 * Posts the toast through runOnUiThread, so it may be called from any thread.
	 */
	private void DisplayMsg(final String str) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(iteamdisplay.this, str.toString(), Toast.LENGTH_SHORT).show();
			}
		});

	}
	/**
	 * Sends the deleteitemimage SOAP request with the stored part number and serial number off the
	 * main thread; iteamcode and iteamsrno must be set before execute, as onItemAddedListner does.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		@Override
		protected Void doInBackground(Void... arg0) {
			String val="";


			SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "deleteitemimage");
			request.addProperty("partno", iteamcode);
			request.addProperty("srno", iteamsrno);
			val = CallSoap.doAction(request, "deleteitemimage").toString();


			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			filldata();

		}
	}
}
