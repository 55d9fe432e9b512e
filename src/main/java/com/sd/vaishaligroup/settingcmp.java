/*
 * Lists the companies returned by a web service and lets the user open the add-company screen.
 * onCreate starts a background service and relaxes the thread policy. It then fetches on the main
 * thread and splits the company names into an array for the list. Tapping a company shows its
 * position and registers that row for a context menu.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.briratia.service.BroadcastService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class settingcmp extends Activity {

	Button logoutmain;
	ProgressDialog progress;
	Button addcmp;
	ListView lv;
	ArrayAdapter<String> ad;
	String[] names = {};
	String name = "";
	TextView title;
	SimpleAdapter sm;
	EditText inputSearch;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	TextView welcomename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmpadd);

		// Runs on every creation of this screen. startService on a service that is already running
		// just delivers the intent again.
		startService(new Intent(getApplicationContext(), BroadcastService.class));

		progress = new ProgressDialog(this);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// permitAll lets the network fetch below run on the main thread without StrictMode
		// stopping it, and the policy stays set for this thread.
		StrictMode.setThreadPolicy(policy);

		lv = (ListView) findViewById(R.id.listofcopmay);
		addcmp = (Button) findViewById(R.id.addcmp);
		addcmp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), addcmp.class);
				// Finishes before starting the add screen, so Back from there does not come to
				// this list.
				finish();
				startActivity(in);
			}
		});

		JSONParser jp = new JSONParser();
		JSONObject jobj = jp.getJSONFromUrl(jp.shorturl
				+ "/GetPartyList.aspx?Ftype=settingcmp");
		JSONArray jar2 = new JSONArray();

		try {

			List<Map<String, String>> data = new ArrayList<Map<String, String>>();

			jar2 = jobj.getJSONArray("settingcmp");
			for (int i = 0; i < jar2.length(); i++) {

				JSONObject jobj2 = jar2.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();

				map.put("a", jobj2.getString("companyname"));
				// Names are joined with "=" and split again. A name containing "=" becomes several
				// entries. No companies gives an empty list.
				name = name.concat(jobj2.getString("companyname") + "=");
				data.add(map);
			}

			// split drops trailing empty strings, so the final separator adds no blank row: A=B=
			// gives A and B.
			names = name.isEmpty() ? new String[0] : name.split("=");

			ad = new ArrayAdapter<String>(getApplicationContext(),R.layout.list_item,R.id.cmpname, names);
			lv.setAdapter(ad);
		}

		catch (JSONException e) {
			// Only JSONException is handled here. The toast shows its message and the list gets no
			// adapter.
			DisplayMsg(e.getMessage().toString());
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String value = lv.getItemAtPosition(position)
						.toString();

				// The toast shows the zero-based row index, so the first company shows 0.
				Toast.makeText(getApplicationContext(),
						"" + position, Toast.LENGTH_LONG)
						.show();
				// Registers the tapped row view so a long press on it can open a context menu.
				registerForContextMenu(view);
				return;
			}
		});
	}

	private void DisplayMsg(final String msg) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(settingcmp.this, msg.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
