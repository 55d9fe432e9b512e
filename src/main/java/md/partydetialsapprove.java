/*
 * Lists every party waiting for approval (no type filter) in checkbox rows and sends the ticked
 * ones to the SOAP call Saveapproveddata. getdata fills names and builds a new MyCustomAdapter
 * around that same list. Ticking a checkbox writes into the approveparty_class item itself, and
 * the approve handler then reads those flags from names. After a successful save the list is
 * emptied and loaded again.
 */
package md;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.approveparty_class;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class partydetialsapprove extends Activity {
	ListView lv;
	Button approve;

	/**
	 * Backing list, passed straight to the adapter's super constructor, so getView and the approve
	 * handler work on the same items.
	 */
	ArrayList<approveparty_class> names = new ArrayList<approveparty_class>();
	/**
	 * Stays null until the first getdata gets as far as building the adapter; each reload replaces
	 * it.
	 */
	MyCustomAdapter dataAdapter = null;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partydetailsapprove);
		lv = (ListView) findViewById(R.id.approvelist);
		approve = (Button) findViewById(R.id.approve);

		getdata();
		approve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Same hand-built array as elsewhere: each ticked item adds
				// {"P_Code","P_Name","P_Locate"} with JSONObject.quote values. If no item is
				// ticked, "[]" is sent.
				StringBuffer responseText = new StringBuffer();
				responseText.append("[");
				for (int i = 0; i <= names.size() - 1; i++) {
					approveparty_class item = names.get(i);
					if (item.isChecked()) {
						responseText.append("{");
						responseText.append("\"P_Code\"");
						responseText.append(":");
						responseText.append(JSONObject.quote(item.get_ccode()));
						responseText.append(",");
						responseText.append("\"P_Name\"");
						responseText.append(":");
						responseText.append(JSONObject.quote(item.get_cname()));
						responseText.append(",");
						responseText.append("\"P_Locate\""); 
						responseText.append(":");
						responseText.append(JSONObject.quote(item.get_clocat()));
						responseText.append("},");
					}
				}
				// drop the trailing comma before closing the array
				if (responseText.charAt(responseText.length() - 1) == ',') {
					responseText.deleteCharAt(responseText.length() - 1);
				}
				responseText.append("]");
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "Saveapproveddata");
				request.addProperty("name", responseText.toString());
				Object result = CallSoap.doAction(request, "Saveapproveddata");
				String v = result.toString();
				Toast.makeText(getApplicationContext(), v, 1).show();
				// Only this exact reply counts as success; any other reply is followed by the
				// select-one prompt.
				if (v.equals("Save Successfully"))

				{

					try {
						names.clear();
						names.removeAll(names);
						// Empties the visible list before the reload. If dataAdapter is still
						// null, the exception is toasted with "clear" appended.
						dataAdapter.notifyDataSetChanged();
						getdata();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.getMessage() + "clear", 1).show();

					}

				}

				else {
					Toast.makeText(getApplicationContext(), "Please select atleast one", 1).show();
				}
			}

		});
	}

	/**
	 * Rebuilds names with every item unticked: name, code, location, 0 and false. On a
	 * JSONException the message is toasted.
	 */
	public void getdata() {

		JSONParser jParser = new JSONParser();

		// Getting JSON from URL
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=approvepartylist");

		JSONArray jsonarray = new JSONArray();
		try {
			names.clear();
			jsonarray = json.getJSONArray("approvepartylist");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);

				approveparty_class stk = new approveparty_class(jsonobject
						.getString("p_name"), jsonobject
						.getString("p_code"), jsonobject.getString("P_Locat"),
						0, false);

				names.add(stk);
			}
			dataAdapter = new MyCustomAdapter(this, R.layout.cmpre, names);
			dataAdapter.notifyDataSetChanged();

			lv.setAdapter(dataAdapter);
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());

		}

	}

	private class MyCustomAdapter extends ArrayAdapter<approveparty_class> {

		private ArrayList<approveparty_class> stateList;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<approveparty_class> stateList) {
			super(context, textViewResourceId, stateList);
			this.stateList = new ArrayList<approveparty_class>();
			this.stateList.addAll(stateList);
		}

		/**
		 * The row's item comes from parent.getItemAtPosition. Click listeners are attached only
		 * when a row is inflated, and they read the item from the checkbox tag, so a recycled row
		 * acts on whatever item it shows now.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final RegHolder holder;

			final approveparty_class state = ((approveparty_class) ((AdapterView<?>) parent)
					.getItemAtPosition(position));

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.appcmpre, null);

				holder = new RegHolder();

				holder.cmpcheck = (CheckBox) convertView
						.findViewById(R.id.chbCash);
				holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.cmpcheck.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						approveparty_class state = (approveparty_class) cb.getTag();

						// Stores the tick in the item, so it survives scrolling and the approve
						// handler sees it.
						state.setChecked(cb.isChecked());

					}
				});
				holder.iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
							// Shows the name of the item now tagged on this row's checkbox.
							DisplayMsg(((approveparty_class) holder.cmpcheck.getTag()).get_cname());
			
					}
				});

				convertView.setTag(holder);

			} else {

				holder = (RegHolder) convertView.getTag();

			}
			// Tag and checked state are set again on every call; otherwise a recycled row would
			// keep the previous item's tick and its click would change the wrong item.
			holder.cmpcheck.setTag(names.get(position));
			holder.cmpcheck.setChecked(names.get(position).isChecked());
			holder.cmpcheck.setText(state.get_cname());

			return convertView;

		}

	}

	/**
	 * Caches a row's views in the row's tag, so they are looked up only once per inflated view.
	 */
	static class RegHolder {
		CheckBox cmpcheck;
		ImageView iv;
	}

	/**
	 * Posts the toast to the UI thread, so it can be called from any thread.
	 */
	private void DisplayMsg(final String string) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(partydetialsapprove.this,
						string.toString(), Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
}
