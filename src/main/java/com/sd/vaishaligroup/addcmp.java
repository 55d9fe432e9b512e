package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The add screen of settingcmp: lists the companies of the company list (Ftype=Cmplist) that are
 * not yet in settingcmp's list (Ftype=settingcmp), i.e. the ones that could be added. No server
 * call adds a company, so nothing is saved from here. Back goes to settingcmp.
 */
public class addcmp extends Activity {

	ListView lv;
	ArrayList<String> names = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), settingcmp.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcmp);
		lv = (ListView) findViewById(R.id.addcmp_list);
		new LoadData().execute();
	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jp = new JSONParser();
			ArrayList<String> present = new ArrayList<String>();
			try {
				JSONArray set = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=settingcmp")
						.getJSONArray("settingcmp");
				for (int i = 0; i < set.length(); i++) {
					present.add(set.getJSONObject(i).getString("companyname"));
				}
				JSONArray all = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=Cmplist")
						.getJSONArray("Cmplist");
				for (int i = 0; i < all.length(); i++) {
					String name = all.getJSONObject(i).getString("companyname");
					if (!present.contains(name)) {
						names.add(name);
					}
				}
			} catch (JSONException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (names.size() == 0) {
				Toast.makeText(addcmp.this, "No Data Found.", Toast.LENGTH_SHORT).show();
			}
			lv.setAdapter(new ArrayAdapter<String>(addcmp.this, R.layout.list_item, R.id.cmpname, names));
		}
	}
}
