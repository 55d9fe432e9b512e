/*
 * Shows parties waiting for approval, lets the user tick some, and sends the ticked ones to the
 * SOAP call Saveapproveddata. It can also open a party's form or delete a party. The text of the
 * checked radio button goes into radiovalue, and getdata uses it as the partype filter, so it must
 * be set before each load. getdata fills the shared list, the approve handler reads the ticked
 * Model objects from it, and a successful save reloads it. Row callbacks come from CustomAdapter
 * through onItemAddedListner, and a Delete runs loadfunction, which calls getdata again when done.
 */
package md;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class newapporve extends Activity implements CustomAdapter.CardViewListner {
	ListView listView;
	Button approve;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	ProgressBar progressBar1;
	/**
	 * Role read from preferences key "per"; it defaults to empty, and empty opens neither form.
	 */
	String person;
	ArrayAdapter<Model> adapter;
	/**
	 * Party code stored by the Delete callback just before loadfunction starts; doInBackground
	 * reads it.
	 */
	String pcode;
	RadioGroup radioGroup;
	RadioButton rnew, rold;
	String radiovalue;
	/**
	 * Rows shared by getdata, the adapter and the approve handler; their selected flags decide
	 * what is sent.
	 */
	List<Model> list = new ArrayList<Model>();

	/**
	 * Goes to MdGridViewExampleActivity and finishes this screen, instead of returning to whatever
	 * was before it.
	 */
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

		setContentView(R.layout.newapprovelst);
		listView = (ListView) findViewById(R.id.listView1);
		approve = (Button) findViewById(R.id.approve);
		rnew = (RadioButton) findViewById(R.id.feedback);
		rold = (RadioButton) findViewById(R.id.suggestion);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		person = sharedPref.getString("per", "");
		// The button is checked before the listener is attached below, so this does not fire a
		// second load; only the getdata call here loads the first list.
		rnew.setChecked(true);
		radiovalue = rnew.getText().toString();
		getdata();

		radioGroup = (RadioGroup) findViewById(R.id.feedbackGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the RadioButton selected

				switch (checkedId) {
				case R.id.feedback:
					radiovalue = rnew.getText().toString();
					getdata();
					break;

				case R.id.suggestion:
					radiovalue = rold.getText().toString();
					getdata();
					break;
				// For any other id the filter is cleared and nothing is reloaded.
				default:
					radiovalue = "";
					DisplayMsg("Select any one.");
					break;
				}

			}

		});

		approve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The JSON array text is built by hand, and JSONObject.quote escapes each value
				// and adds its quotes. With two ticked rows the result is
				// [{"P_Code":..,"P_Name":..,"P_Locate":..},{..}]. With none ticked, the last char
				// is '[', nothing is removed, and "[]" is sent.
				StringBuffer responseText = new StringBuffer();

				responseText.append("[");

				for (int i = 0; i <= list.size() - 1; i++) {
					Model apiq = list.get(i);
					if (apiq.isSelected()) {
						responseText.append("{");
						responseText.append("\"P_Code\"");
						responseText.append(":");
						responseText.append(JSONObject.quote(apiq.getc_code()));
						responseText.append(",");
						responseText.append("\"P_Name\"");
						responseText.append(":");
						responseText.append(JSONObject.quote(apiq.getName()));
						responseText.append(",");

						responseText.append("\"P_Locate\"");
						responseText.append(":");
						responseText.append(JSONObject.quote(apiq.getc_locat()));
						responseText.append("},");
					}
				}
				// drop the trailing comma before closing the array
				if (responseText.charAt(responseText.length() - 1) == ',')
					responseText.deleteCharAt(responseText.length() - 1);
				responseText.append("]");
				SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "Saveapproveddata");
				request.addProperty("name", responseText.toString());
				Object result = CallSoap.doAction(request, "Saveapproveddata");
				String v = result.toString();
				// A duration of 1 is Toast.LENGTH_LONG; the server's reply is always shown first.
				Toast.makeText(getApplicationContext(), v, 1).show();
				// Only this exact reply counts as success; any other reply is followed by the
				// select-one prompt.
				if (v.equals("Save Successfully"))

				{

					try {
						list.clear();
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
	 * Loads parties for the current radiovalue with an empty frcode and rebuilds every row
	 * unticked: name, code, location, 0 and false. A new CustomAdapter on each call drops earlier
	 * ticks. On a JSONException the message is toasted.
	 */
	public void getdata() {

		JSONParser jParser = new JSONParser();

		// Getting JSON from URL
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=approvepartylist&partype=" + radiovalue + "&frcode=");

		JSONArray jsonarray = new JSONArray();
		try {
			list.clear();
			jsonarray = json.getJSONArray("approvepartylist");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);

				Model stk = new Model(jsonobject.getString("p_name"), jsonobject.getString("p_code"),
						jsonobject.getString("P_Locat"), 0, false);
				list.add(stk);
			}

			CustomAdapter ca = new CustomAdapter(this, list, this);
			ca.notifyDataSetChanged();

			listView.setAdapter(ca);
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());

		}

	}

	/**
	 * Posts the toast to the UI thread, so it can be called from any thread.
	 */
	private void DisplayMsg(final String string) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(newapporve.this, string.toString(), Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	/**
	 * "Details" opens mdpartyform for ADMIN or mdpartyform1 for BROKER and passes the code under
	 * "approvelogcat". It finishes first, so this screen leaves the back stack. Other roles do
	 * nothing.
	 */
	@Override
	public void onItemAddedListner(View view, Model item, String type) {
		if (type.equals("Details")) {
			if (person.equals("ADMIN")) {
				Intent in = new Intent(getApplicationContext(), mdpartyform.class);
				finish();
				Bundle bundle = new Bundle();
				bundle.putString("approvelogcat", item.getc_code());
				in.putExtras(bundle);
				startActivity(in);
			} else if (person.equals("BROKER")) {
				Intent in = new Intent(getApplicationContext(), mdpartyform1.class);
				finish();
				Bundle bundle = new Bundle();
				bundle.putString("approvelogcat", item.getc_code());
				in.putExtras(bundle);
				startActivity(in);

			}
		} else if (type.equals("Delete")) {
			pcode = item.getc_code();
			new loadfunction().execute();
		}
	}

	/**
	 * Deletes the party in pcode off the UI thread. Visibility 0 is View.VISIBLE and 4 is
	 * View.INVISIBLE, and the reply text is not checked. onPostExecute runs on the UI thread and
	 * reloads the list.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar1.setVisibility(0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "deleteapproveparty");
			request.addProperty("Aprrovepcode", pcode);
			Object result = CallSoap.doAction(request, "deleteapproveparty");

			String v = result.toString();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar1.setVisibility(4);
			getdata();

		}

	}

}
