/*
 * onCreate reads the broker name, today's date and the device id, then takes the position once
 * from the local location table and starts two background loads. LoadParties fills names on a
 * worker thread and hands them to the spinner afterwards. LoadData fills visits the same way and
 * then shows them. Add checks that a party and a position are known before starting SaveVisit. A
 * successful save replaces visits with a fresh list and runs LoadData again.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The broker's "Add Mark Visit" tile: the broker picks one of his parties (Ftype=Partylist for pref
 * brname) and Add Visit sends a visit there at this device's current position (local table
 * location, kept by the tracking while online) and the time: SOAP insertmarkvisit, property
 * markvisitdtl, a JSON of the keys Ftype=MarkvisitLocList gives back to the admin's Display Mark
 * Visit Report (V_LatId, V_Lanid, partyname, VTIME) and of the vdate and frname it is asked with.
 * Below, the visits marked today for this broker, Ftype=MarkvisitLocList, in
 * party_visit_Reportadapter. Back goes to GridViewExampleActivity.
 */
public class MarkVisit extends Activity {

	TextView position;
	RecyclerView list;
	Spinner partyspinner;
	Button add;
	DbHelper dbHelper;
	SQLiteDatabase db;
	SharedPreferences sharedPref;
	/**
	 * vdate is fixed when the screen is created, so a screen left open past midnight still sends
	 * and lists the earlier day.
	 */
	String brname, vdate, androidId, latitude, longitude;
	/**
	 * Filled by LoadData off the UI thread and read only in its onPostExecute.
	 */
	List<Party_Visit_Report_Class> visits = new ArrayList<Party_Visit_Report_Class>();
	/**
	 * Party names in server order; the spinner's adapter shows this list.
	 */
	ArrayList<String> names = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
		// Finishing first keeps this screen off the back stack under the grid.
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.markvisit);
		position = (TextView) findViewById(R.id.markvisit_position);
		list = (RecyclerView) findViewById(R.id.markvisit_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		partyspinner = (Spinner) findViewById(R.id.markvisit_party);
		add = (Button) findViewById(R.id.markvisit_add);

		sharedPref = getSharedPreferences("vaishaligrp", MODE_PRIVATE);
		brname = sharedPref.getString("brname", "");
		// Day, month and year as two, two and four digits with slashes; the same string is sent
		// with a visit and used to list visits.
		vdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getReadableDatabase();
		// The location row is kept by the location tracking, with at most one per device.
		Cursor c = db.rawQuery("select LATITUDE,LONGITUDE from location where Android_id=?", new String[]{androidId});
		if (c.moveToFirst()) {
			latitude = c.getString(0);
			longitude = c.getString(1);
			// The position is read only here, so later fixes reach this screen only when it is
			// reopened.
			position.setText("Current Location: " + latitude + ", " + longitude);
		} else {
			position.setText("Current Location not found");
		}
		c.close();

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItem is null while the spinner has no parties; latitude is null when
				// no location row exists.
				if (partyspinner.getSelectedItem() == null || latitude == null) {
					Toast.makeText(getApplicationContext(), "Select a party at a known location", Toast.LENGTH_SHORT).show();
					return;
				}
				// The party's display name is what gets sent, not a code.
				new SaveVisit().execute((String) partyspinner.getSelectedItem());
			}
		});

		// execute uses AsyncTask's serial executor, so LoadData starts only after LoadParties has
		// finished.
		new LoadParties().execute();
		new LoadData().execute();
	}

	/** Fills the party spinner with the broker's parties. */
	private class LoadParties extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			// Only spaces and ampersands are escaped. For example, "A & B" becomes "A%20&%20B" and
			// then "A%20%26%20B".
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Partylist"
					+ "&sd=&party=&party1=&party2=&brname=" + brname.replace(" ", "%20").replace("&", "%26")
					+ "&radioselection=&dash=");
			try {
				// On a JSONException the loop stops and the spinner shows whatever names were read
				// before it.
				JSONArray jArray = json.getJSONArray("PartyList");
				for (int i = 0; i < jArray.length(); i++) {
					names.add(jArray.getJSONObject(i).getString("p_Name").trim());
				}
			} catch (JSONException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(MarkVisit.this,
					android.R.layout.simple_spinner_item, names);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			partyspinner.setAdapter(adapter);
		}
	}

	/** Sends the visit to the chosen party with this position and time; a saved visit reloads today's list. */
	private class SaveVisit extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... party) {
			String Str = "";
			StringBuffer sb = new StringBuffer();
			// JSONObject.quote wraps each value in quotes and escapes it. VTIME is a 12-hour time
			// with minutes and AM or PM in US form, such as "03:07 PM".
			sb.append("{").append("\"V_LatId\"").append(":").append(JSONObject.quote(latitude))
					.append(",").append("\"V_Lanid\"").append(":").append(JSONObject.quote(longitude))
					.append(",").append("\"partyname\"").append(":").append(JSONObject.quote(party[0]))
					.append(",").append("\"VTIME\"").append(":")
					.append(JSONObject.quote(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date())))
					.append(",").append("\"vdate\"").append(":").append(JSONObject.quote(vdate))
					.append(",").append("\"frname\"").append(":").append(JSONObject.quote(brname))
					.append("}");
			// The JSON is sent as the string property markvisitdtl of an insertmarkvisit SOAP
			// request.
			SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "insertmarkvisit");
			request.addProperty("markvisitdtl", sb.toString());
			try {
				// The reply's text becomes the toast and is checked for success in onPostExecute.
				Str = CallSoap.doAction(request, "insertmarkvisit").toString();
			} catch (Exception e) {
				// A failed call is reported as text too, so it takes the not-saved branch.
				Str = "Visit not saved: " + e.getMessage();
			}
			return Str;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(MarkVisit.this, result, Toast.LENGTH_SHORT).show();
			// Only the exact reply "Save Successfully" counts as saved. Any other text leaves the
			// list as it is.
			if (result.equals("Save Successfully")) {
				// A new list instead of adding to the old one keeps LoadData from showing each
				// visit twice.
				visits = new ArrayList<Party_Visit_Report_Class>();
				new LoadData().execute();
			}
		}
	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			// vdate's slashes go into the query unescaped.
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=MarkvisitLocList&vdate="
					+ vdate + "&frname=" + brname.replace(" ", "%20").replace("&", "%26"));
			try {
				JSONArray al = json.getJSONArray("MarkvisitLocList");
				for (int i = 0; i < al.length(); i++) {
					// The constructor takes VTIME, latitude, longitude, date, three blanks, party
					// name, then one more blank.
					JSONObject o = al.getJSONObject(i);
					// The list gives no area, sub-area or remark.
					visits.add(new Party_Visit_Report_Class(o.getString("VTIME"), o.getString("V_LatId"),
							o.getString("V_Lanid"), vdate, "", "", "", o.getString("partyname"), ""));
				}
			} catch (JSONException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An empty list still gets an adapter, so the screen clears.
			if (visits.size() == 0) {
				Toast.makeText(MarkVisit.this, "No Data Found.", Toast.LENGTH_SHORT).show();
			}
			// A new adapter is set on each load, so the list shows the current visits.
			list.setAdapter(new party_visit_Reportadapter(visits, MarkVisit.this,
					new party_visit_Reportadapter.OnItemClickListener() {
						@Override
						public void onItemClick(Party_Visit_Report_Class item) {
							// Tapping a visit shows its party and the coordinates it was marked
							// at.
							Toast.makeText(MarkVisit.this, item.getPartyname() + " : " + item.getV_LatId() + ", "
									+ item.getV_Lanid(), Toast.LENGTH_SHORT).show();
						}
					}));
		}
	}
}
