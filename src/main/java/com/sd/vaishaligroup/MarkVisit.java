package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broker's "Add Mark Visit" tile: shows this device's current position (local table location,
 * kept by FirstService while online) and the visits marked today for this broker (pref brname),
 * Ftype=MarkvisitLocList, in party_visit_Reportadapter. No server call saves a visit, so nothing
 * is sent from here. Back goes to GridViewExampleActivity.
 */
public class MarkVisit extends Activity {

	TextView position;
	RecyclerView list;
	DbHelper dbHelper;
	SQLiteDatabase db;
	SharedPreferences sharedPref;
	String brname, vdate, androidId;
	List<Party_Visit_Report_Class> visits = new ArrayList<Party_Visit_Report_Class>();

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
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

		sharedPref = getSharedPreferences("vaishaligrp", MODE_PRIVATE);
		brname = sharedPref.getString("brname", "");
		vdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select LATITUDE,LONGITUDE from location where Android_id=?", new String[]{androidId});
		if (c.moveToFirst()) {
			position.setText("Current Location: " + c.getString(0) + ", " + c.getString(1));
		} else {
			position.setText("Current Location not found");
		}
		c.close();

		new LoadData().execute();
	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=MarkvisitLocList&vdate="
					+ vdate + "&frname=" + brname.replace(" ", "%20"));
			try {
				JSONArray al = json.getJSONArray("MarkvisitLocList");
				for (int i = 0; i < al.length(); i++) {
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
			if (visits.size() == 0) {
				Toast.makeText(MarkVisit.this, "No Data Found.", Toast.LENGTH_SHORT).show();
			}
			list.setAdapter(new party_visit_Reportadapter(visits, MarkVisit.this,
					new party_visit_Reportadapter.OnItemClickListener() {
						@Override
						public void onItemClick(Party_Visit_Report_Class item) {
							Toast.makeText(MarkVisit.this, item.getPartyname() + " : " + item.getV_LatId() + ", "
									+ item.getV_Lanid(), Toast.LENGTH_SHORT).show();
						}
					}));
		}
	}
}
