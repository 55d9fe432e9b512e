/*
 * Shows a form for sending an item request: it reads a sender name from the local usermst table,
 * fills a spinner with companies fetched as JSON for this device's Android ID, and lets the user
 * pick a date and enter a part number, message and quantity. Choosing a spinner row stores its
 * company in brand, which both the save and show buttons read. Save checks the date and message,
 * packs the fields plus frname1 and brand into a JSON string and sends it as the item property of
 * an itemreq SOAP call. Back returns to the grid screen, and onDestroy closes the database and its
 * helper.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FRreq extends Activity {
	/**
	 * Sender name read from usermst in onCreate and sent as the fr value of every request.
	 */
	String frname1;
	DbHelper ph;
	SQLiteDatabase db;
	Spinner spinnerOsversions;
	Button save1, cancel1,show1;
	EditText date1, msg1, msg2,QTY;
	/**
	 * Company and format rows parsed from the andreg array; the spinner adapter is built over this
	 * same list.
	 */
	ArrayList<formatclass> namessp = null;
	MyCustomAdapter spinnerArrayAdapter = null;
	ListView listreq;
	SimpleAdapter sm;
/**
 * Trimmed company name of the selected spinner row; it stays null until a selection event fires,
 * and String.valueOf in save then sends the text null.
 */
String brand;
String format;
	/**
	 * Holds the picked date; the picker sets only year, month and day, so the time shown by
	 * updateLabel stays the time this activity was created.
	 */
	Calendar myCalendar = Calendar.getInstance();
	
	@Override
	public void onBackPressed() {
		// Finishes this screen before starting the grid activity so it is not left on the back
		// stack, then plays a left slide.
		Intent myIntent = new Intent(getApplicationContext(),
				GridViewExampleActivity.class);
		finish();
		startActivity(myIntent);
		overridePendingTransition(R.anim.activity_slide_in_left,
				R.anim.activity_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// db is closed before the helper that opened it.
		if (db != null) {
			db.close();
		}
		if (ph != null) {
			ph.close();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frreq);
		date1 = (EditText) findViewById(R.id.Date1);
		msg1 = (EditText) findViewById(R.id.msg);
		msg2 = (EditText) findViewById(R.id.msg1);
		QTY = (EditText) findViewById(R.id.qty);
		save1 = (Button) findViewById(R.id.savereq);
		cancel1 = (Button) findViewById(R.id.cancelreq);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		show1=(Button)findViewById(R.id.Show);
		ph = new DbHelper(getApplicationContext());
		// Gets the data repository in write mode
		db = ph.getWritableDatabase();
		// GetVal supplies a single frname value from usermst for the fr field of requests.
		frname1 = ph.GetVal("select frname from usermst");
		String  android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		JSONParser jParser = new JSONParser();

		// get JSON data from URL
		String s=jParser.shorturl+"/Default.aspx?andid="+ android_id;
		// The device's Android ID in the query string selects which companies the server returns.
		JSONObject json = jParser.getJSONFromUrl(s);
		namessp = new ArrayList<FRreq.formatclass>();
		try {

			// Getting array of companies
			JSONArray contacts = json.getJSONArray("andreg");
			for(int i = 0; i < contacts.length(); i++){
	         
	            // Storing each json item in variable
	            JSONObject c = contacts.getJSONObject(i);
				formatclass formatclass = new formatclass();
				formatclass.setCompanyname2(c.getString("companyname"));
				formatclass.setFormat2(c.getString("bm_format"));
				namessp.add(formatclass);
	      } // end for loop

	   } catch (JSONException e) {
		   // Only exceptions with a message are logged and shown; rows parsed before the error
		   // stay in namessp.
		   if(e.getMessage()!=null){
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		   }
	   }

	 
	   Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

		spinnerArrayAdapter = new MyCustomAdapter(getApplicationContext(),
				R.layout.second1, namessp);
		spinnerOsversions.setAdapter(spinnerArrayAdapter);
		spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				// The chosen row's company and format are copied into fields so the save and show
				// handlers need not query the spinner.
				view.setSelected(true);
				formatclass selitem = ((formatclass) spinnerOsversions
						.getSelectedItem());
				 brand = selitem.getCompanyname2().trim();
				format=selitem.getFormat2();
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		cancel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				date1.setText("");
				msg1.setText("");
				msg2.setText("");
				QTY.setText("");
			}
		});
		show1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					Intent myIntent = new Intent(getApplicationContext(), Listfrreq.class);
				// Listfrreq receives the current brand, which is null if no row was ever selected.
				myIntent.putExtra("brand", brand);
                 finish();
				startActivity(myIntent);
			}
		});
		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}

		};
		date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the picker at the last chosen date, or at today on first use.
				new DatePickerDialog(FRreq.this, date,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		save1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String DATE = date1.getText().toString();
				String msg =msg2.getText().toString();
				String MASG1 = msg1.getText().toString();
				String QTY1 = QTY.getText().toString();

				// Date is checked first, then msg2; part number and quantity may be left empty.
				if (DATE.equals("")) {

					Toast.makeText(getApplicationContext(),
							"Please write date", Toast.LENGTH_LONG)
							.show();

				} 
				 else if (msg.equals("")) {

					Toast.makeText(getApplicationContext(),
							"Please write msg", Toast.LENGTH_LONG)
							.show();

				}
				 else {

					// JSONObject.quote escapes each value and wraps it in quotes, so a message
					// such as 5" pipe still yields valid JSON; keys go in the order frdate_time,
					// frmsg, fr_qty, fr_partno, fr, fr_brand.
					StringBuffer loginbuf = new StringBuffer();

					loginbuf.append("{");
					loginbuf.append("\""+"frdate_time"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(DATE));
					loginbuf.append(",");
					loginbuf.append("\""+"frmsg"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(msg));
					loginbuf.append(",");
					
					loginbuf.append("\""+"fr_qty"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(QTY1));
					loginbuf.append(",");
					loginbuf.append("\""+"fr_partno"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(MASG1));
					loginbuf.append(",");
					loginbuf.append("\""+"fr"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(String.valueOf(frname1)));
					loginbuf.append(",");
					loginbuf.append("\""+"fr_brand"+"\"");
					loginbuf.append(":");
					loginbuf.append(JSONObject.quote(String.valueOf(brand)));
					loginbuf.append("}");
					// The whole JSON text travels as one string property named item of the itemreq
					// operation.
					SoapObject re = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "itemreq");
					re.addProperty("item", loginbuf.toString());
					
					// The call's result is only turned into a string and dropped; the success
					// toast and field clearing below follow whenever doAction returns without
					// throwing.
					CallSoap.doAction(re, "itemreq").toString();

					
					Toast.makeText(getApplicationContext(),
							"Request send sucessfully", Toast.LENGTH_LONG)
							.show();
					date1.setText("");
					msg1.setText("");
					msg2.setText("");
					QTY.setText("");
				}
			}
		});
	}

	private void updateLabel() {
		// Pattern gives a 12-hour time with an AM/PM marker, so a day picked at 3 pm ends in
		// 03:00:00 PM; Locale.US keeps the marker in English.
		String myFormat = "yyyy-MM-dd hh:mm:ss a";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		date1.setText(sdf.format(myCalendar.getTime()));
	}
	/**
	 * Spinner adapter that draws the closed spinner and its drop-down rows with the same layout,
	 * showing only the company name.
	 */
	public class MyCustomAdapter extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<formatclass> objects) {
			super(context, textViewResourceId, objects);
			obj = objects;
			c = context;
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
			// A fresh row is inflated on each call; convertView is not reused.
			View spinner2 = inflater.inflate(R.layout.second1, parent, false);

			TextView mm11 = (TextView) spinner2.findViewById(R.id.txtname);
			mm11.setText(obj.get(position).getCompanyname2());
			return spinner2;

		}
	}

	/**
	 * Value holder pairing a company name with its bm_format value; the private constructor is
	 * still reachable from FRreq, which builds instances in onCreate.
	 */
	public class formatclass {
		private String companyname2;
		private String format2;

		private formatclass() {
		}

		public String getCompanyname2() {
			return companyname2;
		}

		public void setCompanyname2(String companyname2) {
			this.companyname2 = companyname2;
		}

		public String getFormat2() {
			return format2;
		}

		public void setFormat2(String format2) {
			this.format2 = format2;
		}

	}
}
