/*
 * Shows pending orders from the web service in a checkable list and sends the ticked rows to a
 * SOAP cancel call. onCreate loads broker names into the first spinner, and the second Go button
 * calls filldata to load that broker's brands into the second spinner. The first Go button and
 * both date pickers call getdata, which fetches the device's registered name and then the orders
 * into mExampleList and mExampleList_temp; these two lists hold the same row objects and back
 * InteractiveListViewAdapter. getdata encodes brand and frname, so a brand must have been loaded
 * through filldata before the first load can succeed. The search box, fed by typing or speech,
 * narrows the list by party name.
 */
package md;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;
import com.vg.help.canclesubclass;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class mdpendingorder extends Activity {
	Button canbt1, canallbt2, deselect, gobotton, gobotton1;
	EditText estartdate, eenddate;
	SQLiteDatabase database;
	ListView listView;

	/**
	 * frname is the broker name currently picked in the first spinner and is sent as fbrname;
	 * getfr holds that spinner position as text. brname is filled by getdata from the device
	 * registration and goes into every cancel record.
	 */
	String getfr, frname,type1,getbrand,brname;

	/**
	 * Both date pickers write these fields, so a dialog created later starts from the last date
	 * picked in either dialog.
	 */
	private int year;
	private int month;
	private int day;
	private int day1;
	ArrayAdapter<String> brokerAdapter;
	ArrayAdapter<String> brandAdapter;
	ImageView leftImage, rightImage;
	Spinner spinnerOsversions,spinnerOsversions1;;
	int cur = 0;
	DbHelper dbHelper;
	EditText inputSearch;
	String startDateText, brand,endDateText,fromDate;
	/**
	 * mExampleList is what the list shows and what filter rewrites; mExampleList_temp keeps every
	 * loaded row so a filter can be undone.
	 */
	ArrayList<canclesubclass> mExampleList = new ArrayList<canclesubclass>();
	ArrayList<canclesubclass> mExampleList_temp = new ArrayList<canclesubclass>();
	/**
	 * namessp holds the broker names for the first spinner; namessp1 holds the brand names for the
	 * second.
	 */
	ArrayList<String> namessp = new ArrayList<>();
	String type="Admin";
	ArrayList<String> namessp1 = new ArrayList<>();
	StringBuilder dateRangeLabel;
	StringBuilder startDateLabel;
	InteractiveListViewAdapter adapter;
	EditText notPickedInput;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;

	@Override
	public void onBackPressed() {
		// type1 comes from the shared preference "type"; only the exact value "manager" goes to
		// the manager grid, and any other value, including the empty default, goes to the MD grid.
		if(type1.equals("manager"))
		{
			Intent intent = new Intent(getApplicationContext(),
					ManagergridExampleActivity.class);
			// This screen is finished before the grid starts, so Back replaces it and does not
			// stack another copy.
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canclelist);
		dbHelper = new DbHelper(getApplicationContext());
		database = dbHelper.getWritableDatabase();
		listView = (ListView) findViewById(R.id.canclelistview);
		notPickedInput = (EditText) findViewById(R.id.inputordernotpick);
		canbt1 = (Button) findViewById(R.id.cnbt1);
		canallbt2 = (Button) findViewById(R.id.cnallbt2);
		deselect = (Button) findViewById(R.id.cnall1);
		gobotton = (Button) findViewById(R.id.Godate);
		gobotton1 = (Button) findViewById(R.id.Godate1);
		estartdate = (EditText) findViewById(R.id.startdate);
		eenddate = (EditText) findViewById(R.id.enddate);
		leftImage = (ImageView) findViewById(R.id.imageView1);
		rightImage = (ImageView) findViewById(R.id.imageView2);
		sharedPref = getSharedPreferences("vaishaligrp",MODE_PRIVATE);
	    editor = sharedPref.edit();
	    // type1 must be read here because onBackPressed compares it with no null check.
	    type1 = sharedPref.getString("type", "");
		try {
			JSONParser jp = new JSONParser();
			// The response carries a "BrokerList" array, and each entry's Br_Name becomes one
			// spinner item in server order.
			JSONObject json = jp.getJSONFromUrl(jp.shorturl
					+ "/GetPartyList.aspx?Ftype=Brokerlist");
			try {
				JSONArray jsonarray = json.getJSONArray("BrokerList");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject explrObject = jsonarray.getJSONObject(i);
					namessp.add(explrObject.getString("Br_Name"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The first broker becomes the default. If the list is empty, get(0) throws, the outer
			// catch logs it, and frname stays unset.
			frname = namessp.get(0).trim();
			brokerAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namessp);
			brokerAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
		}
		spinnerOsversions = new Spinner(mdpendingorder.this);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				mdpendingorder.this, android.R.layout.simple_spinner_item,
				namessp);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
		spinnerOsversions.setAdapter(adapter1);
		// Each selection updates frname, so the next filldata and getdata calls use the broker now
		// shown.
		spinnerOsversions
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						view.setSelected(true);
						getfr = String.valueOf(spinnerOsversions
								.getSelectedItemPosition());
						frname = (String) spinnerOsversions.getSelectedItem();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Ticks every row now in mExampleList, which after a search is only the matching rows. The
		// loop body runs only when rows exist, and rows exist only after getdata has built the
		// adapter.
		canallbt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int i = 0;
				for (; i <= mExampleList.size() - 1; i++) {
					mExampleList.get(i).setChecked(true);
					adapter.notifyDataSetChanged();
				}
			}
		});

		deselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int i = 0;
				for (; i <= mExampleList.size() - 1; i++) {
					mExampleList.get(i).setChecked(false);
					adapter.notifyDataSetChanged();
				}
			}
		});

		// getdata builds its request from the text of the two date fields, so the values passed
		// here matter less than what the fields show.
		gobotton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endDateText = eenddate.getText().toString();
				startDateText = estartdate.getText().toString();

				getdata(startDateText, endDateText);
			}

		});

		// Loads the brand spinner for the broker now chosen; this must happen before getdata can
		// send a brand.
		gobotton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filldata(frname);
			}
		});

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		// One is added because Calendar months count from 0.
		dateRangeLabel = new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" ");
		Date d1 = new Date(year - 1900, month, day);
		// The deprecated Date constructor counts years from 1900. Month index 3 is April, so d2 is
		// April 1 of the current year.
		Date d2 = new Date(year - 1900, 3, 1);
		Date d3 = new Date(year - 1900, month, day);

		endDateText = DateFormat.format("dd-MM-yyyy", d2).toString();
		startDateText = DateFormat.format("dd-MM-yyyy", d3).toString();

		// getdate sets fromDate from the server. After this, the start field shows the server's
		// from-date and the end field shows today, since startDateText was just set to today.
		getdate();
		estartdate.setText(fromDate);
		eenddate.setText(startDateText);
		addListenerOnButton();

		estartdate.getText();
		// The fields are read back so that endDateText holds today and startDateText holds the
		// server from-date, matching what is on screen.
		endDateText = eenddate.getText().toString();
		startDateText = estartdate.getText().toString();

		canbt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled until the call returns, so a second tap can't send the
				// same cancel twice.
				canbt1.setEnabled(false);
				boolean flag = false;
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				int i = 0;
				// Builds JSON text by hand, one object per ticked row, each followed by a comma.
				// Two ticked rows give "[{...},{...}," before the trim below.
				for (; i < mExampleList.size(); i++) {
					canclesubclass list = mExampleList.get(i);
					if (list.isChecked() == true) {
						flag = true;
						sb.append("{");
						sb.append("\"tsm_code\"");
						sb.append(":");
						sb.append("\"" + list.getorder1() + "\"");
						sb.append(",");
						sb.append("\"tsm_karname\"");
						sb.append(":");
						sb.append("\"" + list.getorder4() + "\"");
						sb.append(",");

						sb.append("\"brname\"");
						sb.append(":");
						sb.append("\"" + brname + "\"");

						sb.append("},");
					}
				}
				// Drops the trailing comma. With nothing ticked this removes the "[" instead, but
				// flag is then false and nothing is sent.
				sb.deleteCharAt(sb.length() - 1);
				sb.append("]");
				Log.d("data", sb.toString());
				if (flag == true) {

					SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,
							"cancleorder");
					request.addProperty("canclename", sb.toString());
					String result = CallSoap.doAction(request, "cancleorder").toString();
					Toast.makeText(getApplicationContext(), result,
							Toast.LENGTH_LONG).show();
					// Only the exact reply "Save Successfully" reloads the list; any other reply
					// is shown as a toast and the rows stay ticked.
					if (result.equals("Save Successfully")) {
						try {
							mExampleList.clear();
							mExampleList.removeAll(mExampleList);
							adapter.notifyDataSetChanged();
							getdata(startDateText, endDateText);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									e.getMessage() + "clear", Toast.LENGTH_LONG)
									.show();

						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please select atleast one", Toast.LENGTH_LONG)
							.show();
				}
				canbt1.setEnabled(true);
			}
		});
		// This is the same view as notPickedInput. Each edit, typed or set by speech, reruns the
		// adapter filter on the lowercased text.
		inputSearch = (EditText) findViewById(R.id.inputordernotpick);
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				String text = inputSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				// The adapter exists only after the first getdata, so typing before any load
				// changes nothing.
				if (adapter != null) {
					adapter.filter(text);
					adapter.notifyDataSetChanged();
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
	}

	/**
	 * Opens the system speech recognizer; if no app can handle it, the exception is ignored and
	 * nothing happens.
	 */
	public void onClick(View v) {

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);

		} catch (ActivityNotFoundException a) {

		}
	}

	 private static final int REQUEST_CODE = 100; 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code must match the one sent in onClick. The first entry of EXTRA_RESULTS is
		// written into the search box, which triggers the filter.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			 inputSearch.setText(result.get(0));
		}
	}

	public void filldata(String frname) {

		// Old brands are cleared first so a new broker's list replaces the previous one instead of
		// adding to it.
		namessp1.clear();
		try {
			// Only spaces are escaped, on the local copy, so the frname field keeps its plain form
			// for getdata.
			frname = frname.replace(" ", "%20");
			JSONParser jp = new JSONParser();
			JSONObject json = jp.getJSONFromUrl(jp.shorturl
					+ "/GetPartyList.aspx?Ftype=SelectedBrokerbrand&brand=" + frname);
			try {
				JSONArray jsonarray = json.getJSONArray("SelectedBrokerbrand");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject explrObject = jsonarray.getJSONObject(i);
					namessp1.add(explrObject.getString("brand"));
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "no", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
			// The first brand becomes the default until the user picks another. An empty reply
			// makes get(0) throw, and the error is logged only when it has a message.
			brand = namessp1.get(0).trim();
			brandAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namessp1);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("ERROR", e.getMessage());
			}
		}

		spinnerOsversions1 = new Spinner(mdpendingorder.this);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				mdpendingorder.this, android.R.layout.simple_spinner_item,
				namessp1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A new adapter and listener are attached on each call, so the spinner always reflects the
		// latest namessp1.
		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions1.setAdapter(adapter1);
		// Keeps brand equal to the shown brand, because getdata reads that field.
		spinnerOsversions1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						view.setSelected(true);
						getbrand = String.valueOf(spinnerOsversions1
								.getSelectedItemPosition());
						brand = (String) spinnerOsversions1.getSelectedItem();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Fetches the "FromAndTodate" rows. fromDate ends up as frdate of the last row; todate goes
	 * only into the local map.
	 */
	public void getdate() {
		List listdata = new ArrayList();
		JSONParser jp = new JSONParser();
		JSONObject json = jp.getJSONFromUrl(jp.shorturl
				+ "/GetPartyList.aspx?Ftype=FromAndTodate");
		try {
			JSONArray jsonarray = json.getJSONArray("FromAndTodate");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject explrObject = jsonarray.getJSONObject(i);
				Map my_map = new HashMap();

				fromDate = explrObject.getString("frdate");
				my_map.put("a", explrObject.getString("frdate"));
				my_map.put("a", explrObject.getString("todate"));
				listdata.add(my_map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getdata(String startDateText, String endDateText) {
		// ANDROID_ID identifies this device to the registration lookup. brname takes the name of
		// the last returned row and is unchanged if none is returned.
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		try{
		JSONParser jp = new JSONParser();
		JSONObject json = jp.getJSONFromUrl(jp.shorturl
				+ "/GetPartyList.aspx?Ftype=GetRegDetail&andid="+android_id );
		try {
			JSONArray jsonarray = json.getJSONArray("andreg");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject explrObject = jsonarray.getJSONObject(i);
				brname 	= explrObject.getString("name");
				
			}
		} catch (Exception e) {

			DisplayMsg(e.getMessage().toString());
		}
		}catch (Exception e) {

			DisplayMsg(e.getMessage().toString());
		}
		try {
			// The lists are emptied in place, so any current adapter stays in step and the adapter
			// built below wraps this same mExampleList. filter() edits that list in place. Both
			// lists hold the same row objects, so ticks survive filtering.
			mExampleList_temp.clear();
			mExampleList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Only local copies are encoded, so the fields keep their plain names for the next
			// call.
			String brandParam = URLEncoder.encode(brand, "UTF-8").replace("+", "%20");
			String frnameParam = URLEncoder.encode(frname, "UTF-8").replace("+", "%20");
			brname.replace(" ", "%20").replace("&", "%26");
			JSONParser jp = new JSONParser();
			// Query values: fbrname is the broker, date1 and date2 are the field texts reformatted
			// by DbHelper, type is always "Admin", and brand is the chosen brand.
			JSONObject json = jp.getJSONFromUrl(jp.shorturl+ "/GetPartyList.aspx?Ftype=pendingorder&fbrname="
							+ frnameParam+ "&date1="
							+ dbHelper.getStringFormatted(estartdate
									.getText().toString())
							+ "&date2="
							+ dbHelper.getStringFormatted(eenddate.getText()
									.toString()) + "&type="  + type + "&brand=" + brandParam);
			try {
				JSONArray jsonarray = json.getJSONArray("pendingorder");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject explrObject = jsonarray.getJSONObject(i);

					// Server fields map in order to order1 through order9: T_Code, T_Date, P_Name,
					// I_CODE, I_Name, Ordqty, PndQty, Struser, dt. order1 and order4 are what the
					// cancel call sends, and order3 is what the search matches.
					canclesubclass specalist = new canclesubclass();
					specalist.setorder1(explrObject.getString("T_Code"));
					specalist.setorder2(explrObject.getString("T_Date"));
					specalist.setorder3(explrObject.getString("P_Name"));
					specalist.setorder4(explrObject.getString("I_CODE"));
					specalist.setorder5(explrObject.getString("I_Name"));
					specalist.setorder6(explrObject.getString("Ordqty"));
					specalist.setorder7(explrObject.getString("PndQty"));
					specalist.setorder8(explrObject.getString("Struser"));
					specalist.setorder9(explrObject.getString("dt"));
					mExampleList_temp.add(specalist);
					mExampleList.add(specalist);
				}

				// A fresh adapter is set on each load, and the ticks start cleared because new row
				// objects are created.
				adapter = new InteractiveListViewAdapter(this, mExampleList);
				listView.setAdapter(adapter);
			} catch (JSONException e) {

				DisplayMsg(e.getMessage().toString());
			}

		} catch (Exception e) {

			DisplayMsg(e.getMessage().toString());
		}

	}

	/**
	 * Posts the toast to the UI thread, so it can be called from whichever thread reaches a catch.
	 */
	private void DisplayMsg(final String s) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mdpendingorder.this, s.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The date fields open pickers instead of taking typed text, so their contents stay in the
	 * dd-MM-yyyy form the pickers write.
	 */
	public void addListenerOnButton() {
		estartdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		eenddate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID2);
			}
		});
	} 

	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID2:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datepickDateSetListener, year,
					month, day);
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " + id);
			cur = 1;
			return new DatePickerDialog(this, datePickerListener, year, 3, 1);
		}
		return null;
	}

	/**
	 * Handles the end-date picker: it writes the chosen date into the end field and reloads the
	 * list at once.
	 */
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			dateRangeLabel = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");
			Date d1 = new Date(year - 1900, month, day);
			endDateText = DateFormat.format("dd-MM-yyyy", d1).toString();
			eenddate.setText(endDateText);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getdata(startDateText, endDateText);
				}
			});

		}
	};

	/**
	 * Handles the start-date picker: it writes the chosen date into the start field and reloads
	 * the list with it.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			startDateLabel = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");
			Date d1 = new Date(year - 1900, month, day);
			startDateText = DateFormat.format("dd-MM-yyyy", d1).toString();
			estartdate.setText(startDateText);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getdata(startDateText, endDateText);
				}
			});
		}
	};

	/**
	 * Caches the row's views on the row itself, so recycled rows skip repeated findViewById
	 * lookups.
	 */
	static class ViewHolder {
		protected TextView order1;
		protected CheckBox canclecheckBox;
		protected TextView order2;
		protected TextView order3;
		protected TextView order4;
		protected TextView order5;
		protected TextView order6;
		protected TextView order7;
		protected TextView order8;
		protected TextView order9;
	}

	/**
	 * The adapter is built with mExampleList, so the outer list and the adapter's backing list are
	 * the same object; filter rewrites it in place and the adapter sees the change.
	 */
	private class InteractiveListViewAdapter extends
			ArrayAdapter<canclesubclass> {

		private final Activity context;

		public InteractiveListViewAdapter(Activity context,
				ArrayList<canclesubclass> mExampleList2) {
			super(context, R.layout.cancleorder, mExampleList2);
			this.context = context;
		}

		/**
		 * An empty query restores every loaded row. Otherwise only rows whose trimmed, lowercased
		 * party name starts with the query stay. For example, "ra" keeps "Ramesh Traders" and
		 * drops "Bharat Ra".
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			mExampleList.clear();
			if (charText.length() == 0) {
				mExampleList.addAll(mExampleList_temp);
			} else {
				for (canclesubclass wp : mExampleList_temp) {
					if (wp.getorder3().toLowerCase(Locale.getDefault()).trim()
							.startsWith(charText)) {
						mExampleList.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated only when there is no view to recycle. Its checkbox listener
			// is attached once and reads the tag when clicked, so it always updates the row now
			// shown.
			if (view == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(R.layout.cancleorder, null);
				ViewHolder viewHolder = new ViewHolder();

				viewHolder.order1 = (TextView) view.findViewById(R.id.order1);

				viewHolder.order2 = (TextView) view.findViewById(R.id.order2);
				viewHolder.order3 = (TextView) view.findViewById(R.id.order3);
				viewHolder.order4 = (TextView) view.findViewById(R.id.order4);
				viewHolder.order5 = (TextView) view.findViewById(R.id.order5);
				viewHolder.order6 = (TextView) view.findViewById(R.id.order6);
				viewHolder.order7 = (TextView) view.findViewById(R.id.order7);
				viewHolder.order8 = (TextView) view.findViewById(R.id.order8);
				viewHolder.order9 = (TextView) view.findViewById(R.id.order9);
				viewHolder.canclecheckBox = (CheckBox) view
						.findViewById(R.id.orderca);

				// Each view is tagged with its row object; the checkbox tag is the one the click
				// listener reads.
				viewHolder.order1.setTag(mExampleList.get(position));

				viewHolder.order2.setTag(mExampleList.get(position));
				viewHolder.order3.setTag(mExampleList.get(position));
				viewHolder.order4.setTag(mExampleList.get(position));
				viewHolder.order5.setTag(mExampleList.get(position));
				viewHolder.order6.setTag(mExampleList.get(position));
				viewHolder.order7.setTag(mExampleList.get(position));
				viewHolder.order8.setTag(mExampleList.get(position));
				viewHolder.order9.setTag(mExampleList.get(position));
				viewHolder.canclecheckBox.setTag(mExampleList.get(position));

				viewHolder.canclecheckBox
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CheckBox cb = (CheckBox) v;
								canclesubclass list = (canclesubclass) cb
										.getTag();

								list.setChecked(cb.isChecked());
							}
						});
				view.setTag(viewHolder);
			} else {
				((ViewHolder) view.getTag()).canclecheckBox
						.setTag(mExampleList.get(position));

				((ViewHolder) view.getTag()).order1.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order2.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order3.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order4.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order5.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order6.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order7.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order8.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order9.setTag(mExampleList
						.get(position));
			}

			ViewHolder holder = (ViewHolder) view.getTag();

			holder.order1.setText(mExampleList.get(position).getorder1());
			// The checkbox is always reset from the row's own state, so a recycled view can't
			// carry a tick over from another row.
			holder.canclecheckBox.setChecked(mExampleList.get(position)
					.isChecked());
			holder.order2.setText(mExampleList.get(position).getorder2());
			holder.order3.setText(mExampleList.get(position).getorder3());
			holder.order4.setText(mExampleList.get(position).getorder4());
			holder.order5.setText(mExampleList.get(position).getorder5());
			holder.order6.setText(mExampleList.get(position).getorder6());
			holder.order7.setText(mExampleList.get(position).getorder7());
			holder.order8.setText(mExampleList.get(position).getorder8());
			holder.order9.setText(mExampleList.get(position).getorder9());

			return view;
		}
	}
}
