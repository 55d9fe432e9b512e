/*
 * Lists companies that can be added and saves the tapped one. LoadData fills names from the
 * Cmplist reply in the background and sets the list adapter afterwards; a tap reads the company at
 * that position of the same names list, sends it to Savesettingcmp and shows the reply.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The add screen of settingcmp: lists the companies of the company list (Ftype=Cmplist); a tapped
 * company is saved to settingcmp's list (SOAP Savesettingcmp, "name" = {"companyname": ...}), and
 * on "Save Successfully" settingcmp opens again and shows it. Back goes to settingcmp.
 */
public class addcmp extends Activity {

	ListView lv;
	/**
	 * Shared by LoadData and the click listener; ListView positions match indexes here because the
	 * adapter is built over this same list.
	 */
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
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					JSONObject company = new JSONObject();
					// Sends a one-key JSON text, for example {"companyname":"ABC"}, as the SOAP
					// "name" property.
					company.put("companyname", names.get(position));
					SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "Savesettingcmp");
					request.addProperty("name", company.toString());
					String result = CallSoap.doAction(request, "Savesettingcmp").toString();
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
					// Only this exact reply reopens settingcmp; any other reply is only shown as a
					// toast and the screen stays.
					if (result.equals("Save Successfully")) {
						Intent i = new Intent(getApplicationContext(), settingcmp.class);
						finish();
						startActivity(i);
					}
				} catch (Exception e) {
					// Any failure of the call, a null reply included, is shown as its message.
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		new LoadData().execute();
	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jp = new JSONParser();
			try {
				JSONArray all = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=Cmplist")
						.getJSONArray("Cmplist");
				for (int i = 0; i < all.length(); i++) {
					names.add(all.getJSONObject(i).getString("companyname"));
				}
			} catch (JSONException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// After the toast the adapter is still set, on the empty list.
			if (names.size() == 0) {
				Toast.makeText(addcmp.this, "No Data Found.", Toast.LENGTH_SHORT).show();
			}
			lv.setAdapter(new ArrayAdapter<String>(addcmp.this, R.layout.list_item, R.id.cmpname, names));
		}
	}
}
