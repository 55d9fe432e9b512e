/*
 * Loads a list of type names from a remote JSON endpoint on a background thread, then shows them
 * as a one-column list. onCreate sets the layout and starts OldLoadData. doInBackground fills the
 * activity's namessp1 field, and onPostExecute then runs on the UI thread and turns each name into
 * a list row. Because the list lives on the activity, the fetch is skipped when the list already
 * holds names.
 */
package com.bradalor.androidindexbar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Typelist extends Activity{
	ArrayList<String> namessp1 = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectionlist);		
		new OldLoadData().execute();
	}
	private class OldLoadData extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The list is filled and shown here, on the UI thread, in this screen's own layout.
			setTitle("Select Company");
			ListView listview = (ListView) findViewById(R.id.l1);
			ArrayList<HashMap<String, String>> alist = new ArrayList<HashMap<String,String>>();
			// Each name becomes a map with the single key "a", which the adapter's from-array
			// binds to R.id.ltext.
			for (String type : namessp1) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("a", type);
				alist.add(row);
			}
			SimpleAdapter simpleAdapter = new SimpleAdapter(getApplicationContext(), alist, R.layout.selectiondb, new String[] {"a"}, new int[] {R.id.ltext});
			simpleAdapter.notifyDataSetChanged();
			listview.setAdapter(simpleAdapter);
		}
		@Override
		protected void onPreExecute() {
			
			
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			
		// The fetch runs only while the list is empty, so the list is not loaded twice.
		if (namessp1.size()==0)
		{												
			JSONParser jsonParser = new JSONParser();			
			String loginURL=jsonParser.shorturl + "/GetPartyList.aspx?Ftype=Typelist";			
			JSONObject json = jsonParser.getJSONFromUrl(loginURL);
			
			 try {
				        // Expects {"Gettypelist":[{"Type":...},...]}; a missing key throws
				        // JSONException, which is caught below and leaves whatever names were
				        // added before it.
				        JSONArray arr = json.getJSONArray("Gettypelist");
				        for (int j = 0; j<arr.length(); j++) {
				                JSONObject obj1 = arr.getJSONObject(j);
				                String grcode = obj1.getString("Type");
						namessp1.add(grcode);			  
				}
		     } catch (JSONException e) {
		            e.printStackTrace();		            
		     }
		}						
				return null;
		}
	}
}
