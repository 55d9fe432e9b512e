/*
 * Lets the user allocate pack slips to a pair of drivers and send that allocation to a SOAP
 * service. On creation it fetches, synchronously, a from-date and the driver list through
 * JSONParser, and fills two driver spinners from one shared adapter. Pressing Go loads the pack
 * slips for the dates in the two labels into a checkable list. Rows can then be checked by hand,
 * with select-all or deselect-all, or by barcode scan, and the list can be narrowed by a text or
 * voice search. The allocate button shows the checked ids for confirmation, posts them as a JSON
 * array with both driver codes, and reloads the list when the reply reports success.
 */
package md;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.CaptureActivityPortrait;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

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

/**
 * Screen state lives in fields that the anonymous listeners read and write, so what the allocate
 * step sends depends on which pickers, spinners and checkboxes were used before it.
 */
public class Mdpickslipallocat extends Activity {
	TextView headerText;
	/**
	 * year, month and day start at today and are overwritten by whichever date picker was
	 * confirmed last; both pickers are built from them.
	 */
	private int year, month, day, day1;
	static final int DATE_DIALOG_ID = 1, DATE_DIALOG_ID2 = 2;

	private static final int REQUEST_CODE = 100;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	String person;
	/**
	 * Driver entries from the Driverlist response; this one list backs both spinners through a
	 * single adapter.
	 */
	ArrayList<formatclass> namessp = null;
	ArrayList<listclass> namessp1 = null;
	ArrayList<listclass> namessp2 = null;
	AlertDialog.Builder builder;

	DbHelper dbHelper;

	MyCustomAdapter spinnerArrayAdapter = null;
	TextView estartdate, eenddate;
	ImageView startIcon, endIcon;
	EditText searchItemBar;
	/**
	 * drivercode and drivercode1 stay null until the matching spinner reports a selection; the
	 * allocate step refuses to send while either is still null.
	 */
	String from, start, fromDate, endDateText, type1, drivername,
			drivername1, drivercode1, drivercode;
	/**
	 * Loaded pack-slip rows; the list adapter is built on this same list object, so the rows
	 * filtered here and their checked flags are exactly what the list shows.
	 */
	ArrayList<listclass> mExampleList = new ArrayList<listclass>();
	/**
	 * Holds only the ids of checked rows, rebuilt each time the allocation preview opens.
	 */
	ArrayList<listclass> mExampleList_temp = new ArrayList<listclass>();
	ListView lv;
	InteractiveListViewAdapter adapter;
	Button go, canbt1, canallbt2, deselect;
	CheckBox orderca;
	Spinner spinnerOsversions, spinnerOsversions1;
	String startDateText;

	StringBuilder startDateDisplay, endDateDisplay;

	@Override
	public void onBackPressed() {
		if (type1.equals("manager")) {
			Intent i = new Intent(getApplicationContext(),
					ManagergridExampleActivity.class);
			// finish runs before the next screen starts so this activity is dropped from the back
			// stack.
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
		if (person.equals("OFFICE")) {
			Intent i3 = new Intent(getApplicationContext(),
					OfficegridExampleActivity.class);
			finish();
			startActivity(i3);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}
		if (person.equals("ADMIN")) {
			Intent i = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packingslipallocation);
		builder = new AlertDialog.Builder(Mdpickslipallocat.this);

		lv = (ListView) findViewById(R.id.listledger);
		Button scanner = findViewById(R.id.qr_scan);
		orderca = findViewById(R.id.orderca);
		scanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A press without camera permission only requests it; a later press, once
				// permission is granted, starts the scan.
				if (ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {

					ActivityCompat.requestPermissions(Mdpickslipallocat.this,
							new String[] { Manifest.permission.CAMERA },
							REQUEST_CODE);
				} else {
					// The scan result comes back through onActivityResult, where IntentIntegrator
					// parses it.
					IntentIntegrator intentIntegrator = new IntentIntegrator(Mdpickslipallocat.this);
					intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
					intentIntegrator.setPrompt("Scan");
					intentIntegrator.setCameraId(0); // Use a specific camera of the device
					intentIntegrator.setOrientationLocked(true);
					intentIntegrator.setCaptureActivity(CaptureActivityPortrait.class);
					intentIntegrator.setBeepEnabled(false);
					intentIntegrator.setBarcodeImageEnabled(true);
					intentIntegrator.initiateScan();
				}
			}
		});

		startIcon = (ImageView) findViewById(R.id.imageView1);
		endIcon = (ImageView) findViewById(R.id.imageView2);
		estartdate = (TextView) findViewById(R.id.startdate);
		eenddate = (TextView) findViewById(R.id.enddate);
		searchItemBar = (EditText) this.findViewById(R.id.searchItemBar);
		go = (Button) findViewById(R.id.Godate);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// person and type1 are read later by onBackPressed; both default to empty strings when the
		// preference is unset.
		person = sharedPref.getString("per", "");
		type1 = sharedPref.getString("type", "");
		canbt1 = (Button) findViewById(R.id.cnbt1);
		canallbt2 = (Button) findViewById(R.id.cnallbt2);
		deselect = (Button) findViewById(R.id.cnall1);
		dbHelper = new DbHelper(getApplicationContext());
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		// month + 1 is needed because Calendar counts months from zero.
		endDateDisplay = new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" ");
		// This Date constructor counts years from 1900 and months from zero, so subtracting 1900
		// from the Calendar year gives the right date.
		Date time = new Date(year - 1900, month, day);
		Date time0 = new Date(year - 1900, month, day);
		Date time1 = new Date(year - 1900, month, day);
		endDateText = DateFormat.format("dd-MM-yyyy", time).toString();
		startDateText = DateFormat.format("dd-MM-yyyy", time0).toString();

		// getdate must run before the labels are filled because it sets fromDate; the start label
		// gets the server's from-date and the end label gets today.
		getdate();

		estartdate.setText(fromDate);
		eenddate.setText(startDateText);
		addListenerOnButton();
		JSONParser jParser = new JSONParser();
		// Each Driverlist entry becomes a formatclass holding the display name and the code that
		// is later sent as Drv_Code.
		String coupon_url = (jParser.shorturl + "/GetPartyList.aspx?Ftype=Driverlist");
		JSONObject json = jParser.getJSONFromUrl(coupon_url);
		namessp = new ArrayList<Mdpickslipallocat.formatclass>();
		try {
			// Getting the list of drivers
			JSONArray contacts = json.getJSONArray("Driverlist");
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject c1 = contacts.getJSONObject(i);

				formatclass st = new formatclass();
				st.setCompanyname2(c1.getString("Drv_Name"));
				st.setFormat2(c1.getString("Drv_Code"));
				namessp.add(st);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Because both spinners share this adapter they offer the same drivers, and both may end
		// up on the same one.
		spinnerArrayAdapter = new MyCustomAdapter(
				getApplicationContext(), R.layout.second1,
				namessp);
		spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
		spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd2);
		spinnerOsversions.setAdapter(spinnerArrayAdapter);
		spinnerOsversions1.setAdapter(spinnerArrayAdapter);
		spinnerOsversions
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// The selected driver is read back from the spinner itself, and its name
						// and code become the first driver of the pair.
						selectedItemView.setSelected(true);
						formatclass good = (formatclass) spinnerOsversions
								.getSelectedItem();
						drivername = good.getCompanyname2();
						drivercode = good.getFormat2();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});
		spinnerOsversions1
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Same as above for the second spinner, filling drivername1 and
						// drivercode1.
						selectedItemView.setSelected(true);
						formatclass good = (formatclass) spinnerOsversions1
								.getSelectedItem();
						drivername1 = good.getCompanyname2();
						drivercode1 = good.getFormat2();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});

		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from = estartdate.getText().toString();
				start = eenddate.getText().toString();
				// Go reads the label texts, which hold dd-MM-yyyy strings, and passes each through
				// dbHelper before filldata reloads the list.
				filldata(dbHelper.getStringFormatted(from),
						dbHelper.getStringFormatted(start));

			}
		});

		canallbt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// With no list loaded the loop body never runs, so the adapter, which stays null
				// until the first Go, is never touched.
				for (int i = 0; i <= mExampleList.size() - 1; i++) {

					mExampleList.get(i).setChecked(true);
					adapter.notifyDataSetChanged();
				}
			}

		});

		deselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				for (int i = 0; i <= mExampleList.size() - 1; i++) {

					mExampleList.get(i).setChecked(false);
					adapter.notifyDataSetChanged();
				}
			}

		});

		canbt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						Mdpickslipallocat.this);
				final View dialogView = getLayoutInflater().inflate(
						R.layout.allowcate_list, null);
				dialogBuilder.setView(dialogView);
				final ListView allo = (ListView) dialogView
						.findViewById(R.id.allowcate_listview);
				TextView totes = (TextView) dialogView.findViewById(R.id.toatal);
				// The preview holds new listclass objects carrying only the id of each checked
				// row, so the preview cannot change the main list's checked state.
				mExampleList_temp.clear();

				for (int i = 0; i < mExampleList.size(); i++) {
					listclass country = mExampleList.get(i);
					if (country.isChecked()) {
						mExampleList_temp.add(new listclass(country.getPacksip()));

					}
				}

				dataAdapter1 = new MyCustomAdapter1(
						Mdpickslipallocat.this, R.layout.allo_list,
						mExampleList_temp);

				allo.setAdapter(dataAdapter1);
				// The total equals the number of checked rows, because the preview adapter holds
				// exactly those.
				totes.setText(String.valueOf(allo.getAdapter().getCount()));
				dialogBuilder
						.setView(dialogView)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										// Returning here closes the dialog without sending
										// anything; the checked rows stay checked.
										if (drivercode == null || drivercode1 == null) {
											Toast.makeText(getApplicationContext(), "Please select driver", Toast.LENGTH_LONG).show();
											return;
										}
										int v1 = 0;
										// The button is disabled for the blocking SOAP call and
										// re-enabled at the end on every path past the driver
										// check.
										canbt1.setEnabled(false);
										StringBuffer responseText = new StringBuffer();
										responseText.append("[");

										// Each checked row adds one object; with drivers D1 and D2
										// and checked slips A and B the result is
										// [{"Drv_Code":"D1,D2","PACK_SLIP_ID":"A"},{"Drv_Code":"D1,D2","PACK_SLIP_ID":"B"}].
										for (int i = 0; i < mExampleList.size(); i++) {
											listclass order = mExampleList.get(i);
											if (order.isChecked()) {

												v1 = 1;
												responseText.append("{");
												responseText.append("\"Drv_Code\"");
												responseText.append(":");
												responseText
														.append("\""
																+ drivercode
																.trim()
																+ ","
																+ drivercode1
																.trim()
																+ "\"");
												responseText.append(",");

												responseText
														.append("\"PACK_SLIP_ID\"");
												responseText.append(":");
												responseText.append("\""
														+ order.getPacksip()
														.trim() + "\"");

												responseText.append("},");

											}

										}
										// Removes the comma after the last object; when nothing is
										// checked it removes the opening bracket instead, but v1
										// is then still 0 so the string is only logged.
										responseText.deleteCharAt(responseText
												.length() - 1);
										responseText.append("]");
										Log.d("data", responseText.toString());
										// v1 becomes 1 as soon as any checked row is found, which
										// decides between sending and the warning.
										if (v1 == 1) {

											String SOAP_ACTION_BASE = CallSoap.WSDL_TARGET_NAMESPACE;
											SoapObject request = new SoapObject(
													SOAP_ACTION_BASE, "Slipallocation");
											request.addProperty("slip",
													responseText.toString());

											// The service reply is shown as it is, and only the
											// exact text Save Successfully triggers the reload.
											String Strresult = CallSoap.doAction(
													request, "Slipallocation")
													.toString();
											Toast.makeText(getApplicationContext(),
													Strresult, Toast.LENGTH_LONG)
													.show();
											if (Strresult.equals("Save Successfully")) {
												try {
													// Clearing empties the list the current adapter
													// shows; filldata then fetches again with the same
													// label dates and builds fresh rows, so every check
													// is dropped.
													mExampleList.clear();
													mExampleList.removeAll(mExampleList);
													adapter.notifyDataSetChanged();
													from = estartdate.getText()
															.toString();
													start = eenddate.getText()
															.toString();
													filldata(dbHelper
																	.getStringFormatted(from),
															dbHelper.getStringFormatted(start));
												} catch (Exception e) {
													// Any failure during the reload is shown as the
													// exception message followed by the word clear.
													Toast.makeText(getApplicationContext(), e.getMessage()+"clear", Toast.LENGTH_LONG).show();
												}

											}

										} else {
											Toast.makeText(getApplicationContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
										}
										canbt1.setEnabled(true);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {

									}
								});
				AlertDialog b = dialogBuilder.create();
				// Outside touches cannot dismiss the dialog; the button colours are set only after
				// show, because the dialog's buttons do not exist before it is shown.
				b.setCanceledOnTouchOutside(false);
				b.show();
				Button bq = b.getButton(DialogInterface.BUTTON_POSITIVE);
				bq.setTextColor(Color.parseColor("#f55f20"));
				Button cq = b.getButton(DialogInterface.BUTTON_NEGATIVE);
				cq.setTextColor(Color.parseColor("#f55f20"));

			}

		});
		searchItemBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {
				// When user changed the Text
				if (adapter != null) {
					adapter.filter(cs.toString());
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

	public void getdate() {
		// Reads the FromAndTodate entries; fromDate ends up holding the frdate of the last entry,
		// and stays null if the array is empty or cannot be read.
		List<Map<String, String>> namess = new ArrayList<Map<String, String>>();
		JSONParser jParser = new JSONParser();
		String coupon_url = (jParser.shorturl + "/GetPartyList.aspx?Ftype=FromAndTodate");
		JSONObject json = jParser.getJSONFromUrl(coupon_url);
		try {
			// Getting the from and to dates
			JSONArray ledger1 = json.getJSONArray("FromAndTodate");
			for (int i = 0; i < ledger1.length(); i++) {
				JSONObject c = ledger1.getJSONObject(i);
				Map<String, String> namecurrentDataMap = new HashMap<String, String>();
				fromDate = c.getString("frdate");
				namecurrentDataMap.put("a", c.getString("frdate"));
				namecurrentDataMap.put("a", c.getString("todate"));

				namess.add(namecurrentDataMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts speech recognition with REQUEST_CODE; the recognized text reaches the search bar
	 * through onActivityResult and so runs the filter. A device without a recognizer is ignored
	 * silently.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException a) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// parseActivityResult returns null for results that are not scans, so speech results skip
		// this block and reach the switch below.
		IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);//zxing
		if(intentResult != null) {
			if(intentResult.getContents() == null) {
				Toast.makeText(Mdpickslipallocat.this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Mdpickslipallocat.this, intentResult.getContents(), Toast.LENGTH_SHORT).show();
				String v = getdata(intentResult.getContents());
				// Matching is by substring, so a scan of 12 checks rows with ids 112 and 1203
				// alike; only rows in the current, possibly filtered, list are searched.
				for (int i = 0; i <= mExampleList.size() - 1; i++) {
					if (mExampleList.get(i).getPacksip().contains(v)) {

						mExampleList.get(i).setChecked(true);
						adapter.notifyDataSetChanged();

					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

		// Speech results arrive ranked, and only the first one is put into the search bar.
		switch (requestCode) {
			case REQUEST_CODE:
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					searchItemBar.setText(result.get(0));
					break;
				}
				break;
		}
	}

	private void filldata(String from, String start) {
		// Both lists are replaced with new objects rather than cleared, so the preview and any
		// earlier adapter keep their own lists.
		mExampleList_temp = new ArrayList<listclass>();
		mExampleList = new ArrayList<listclass>();

		JSONParser jParser = new JSONParser();
		String coupon_url = (jParser.shorturl + "/GetPartyList.aspx?Ftype=Packslipdetails&todate="
				+ from + "&fromdate=" + start);
		JSONObject json = jParser.getJSONFromUrl(coupon_url);

		namessp1 = new ArrayList<Mdpickslipallocat.listclass>();
		namessp2 = new ArrayList<Mdpickslipallocat.listclass>();
		try {
			// Getting the list of pack slips
			JSONArray ledger = json.getJSONArray("Packslipdetails");

			// Each entry becomes one row holding the pack-slip id, party name, dispatch date and
			// total quantity as strings, unchecked.
			for (int i = 0; i < ledger.length(); i++) {
				JSONObject c = ledger.getJSONObject(i);
				listclass ledger1 = new listclass();
				ledger1.setPacksip(c.getString("PACK_SLIP_ID"));
				ledger1.setPartyname(c.getString("P_NAME"));
				ledger1.setDt(c.getString("DISP_DT"));
				ledger1.setQty(c.getString("DISP_TOT_QTY"));

				mExampleList.add(ledger1);
			}

			// A new adapter is set only after every entry parses; on a JSONException the list view
			// keeps its previous adapter.
			adapter = new InteractiveListViewAdapter(Mdpickslipallocat.this,
					mExampleList);
			lv.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	// datepicker
	public void addListenerOnButton() {

		estartdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog keeps the dialog per id, so onCreateDialog runs once for each id and
				// later taps reopen the same picker.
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

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:

				System.out.println("onCreateDialog  : " + id);
				cur = 1;
				return new DatePickerDialog(this, datePickerListener, year,
						month, day);
			case DATE_DIALOG_ID2:

				System.out.println("onCreateDialog  : " + id);
				cur = 1;
				return new DatePickerDialog(this, datepickDateSetListener, year,
						month, day);
		}

		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// Start-date picker: stores the chosen date in the shared fields and writes it as
		// dd-MM-yyyy into the start label, which Go reads.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			startDateDisplay = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");
			Date time = new Date(year - 1900, month, day);
			startDateText = DateFormat.format("dd-MM-yyyy", time).toString();
			estartdate.setText(startDateText);
		}
	};
	// end date
	private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// End-date picker: same steps, writing into the end label instead.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			endDateDisplay = new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" ");
			Date time = new Date(year - 1900, month, day);
			endDateText = DateFormat.format("dd-MM-yyyy", time).toString();
			eenddate.setText(endDateText);
		}
	};
	int cur = 0;
	MyCustomAdapter1 dataAdapter1 = null;

	/**
	 * Returns the scanned text unchanged, so the contents are matched against ids exactly as read.
	 */
	private String getdata(final String v) {
		return v;

	}

	/**
	 * One driver: companyname2 holds the name shown in the spinners and format2 the code sent as
	 * Drv_Code.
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

	/**
	 * Serves both the closed spinner and its dropdown through getCustomView, showing only the
	 * driver name.
	 */
	public class MyCustomAdapter extends ArrayAdapter<formatclass> {
		ArrayList<formatclass> obj = null;
		Context c = null;

		public MyCustomAdapter(Context context, int textViewResourceId,
							   ArrayList<formatclass> st) {
			super(context, textViewResourceId, st);
			this.obj = st;
			this.c = context;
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
			// A new row is inflated on every call; convertView is never reused.
			LayoutInflater layoutInflator = LayoutInflater.from(c);
			View view = layoutInflator.inflate(R.layout.second1, parent,
					false);
			TextView main_text = (TextView) view
					.findViewById(R.id.txtname);
			main_text.setText(obj.get(position).getCompanyname2());

			return view;

		}
	}

	/**
	 * One pack-slip row; checked is the selection that the row checkbox, select-all, deselect-all,
	 * scanning and allocation all share, and because it lives on the object it survives scrolling
	 * and filtering.
	 */
	public class listclass {

		private String packsip;
		private String partyname;
		private String dt;
		private String qty;
		public boolean checked = false;

		public String getPacksip() {
			return packsip;
		}

		public void setPacksip(String packsip) {
			this.packsip = packsip;
		}

		public String getPartyname() {
			return partyname;
		}

		public void setPartyname(String partyname) {
			this.partyname = partyname;
		}

		public String getDt() {
			return dt;
		}

		public void setDt(String dt) {
			this.dt = dt;
		}

		public String getQty() {
			return qty;
		}

		public void setQty(String qty) {
			this.qty = qty;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		/**
		 * Used for the preview copies, which carry only the id; the other fields stay null.
		 */
		public listclass(String packsip) {
			this.packsip = packsip;
		}

		private listclass() {

		}

	}

	/**
	 * Caches a row's widgets in the row's tag so getView skips repeated lookups.
	 */
	static class ViewHolder {
		protected TextView order1;
		protected TextView order6, order5;
		protected TextView order2, order3, order4;
		protected CheckBox canclecheckBox;
	}

	/**
	 * Preview adapter for the allocation dialog; each row shows only the pack-slip id.
	 */
	private class MyCustomAdapter1 extends ArrayAdapter<listclass> {

		TextView txtdesign, txtcolor, txtcut, txtrate, quantityi;
		private ArrayList<listclass> stateList = new ArrayList<listclass>();

		public MyCustomAdapter1(Context context, int textViewResourceId,
								ArrayList<listclass> stateList) {
			super(context, textViewResourceId, stateList);

			this.stateList.addAll(stateList);
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));

			// A recycled row is reused as it is, and only its text is replaced.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.allo_list, null);
			}
			AdapterView dataAdapter = (AdapterView) parent;
			// The item is read through the parent list view, which returns it from this adapter's
			// own list.
			listclass country = (listclass) dataAdapter
					.getItemAtPosition(position);

			TextView textViewToChange = (TextView) convertView
					.findViewById(R.id.allo_list1);

			textViewToChange.setText(country.getPacksip());

			return convertView;

		}

	}

	/**
	 * mExampleList is the very list passed in, the activity's list, while mExampleList1 is a copy
	 * made at construction that serves as the full source for filter.
	 */
	private class InteractiveListViewAdapter extends
			ArrayAdapter<Mdpickslipallocat.listclass> {
		private final Activity context;
		private ArrayList<Mdpickslipallocat.listclass> mExampleList = new ArrayList<Mdpickslipallocat.listclass>();
		private ArrayList<Mdpickslipallocat.listclass> mExampleList1 = new ArrayList<Mdpickslipallocat.listclass>();

		public InteractiveListViewAdapter(
				Activity context,
				ArrayList<Mdpickslipallocat.listclass> stationList1) {
			super(context, R.layout.packslipshow, stationList1);
			this.context = context;
			this.mExampleList = stationList1;

			mExampleList1.addAll(stationList1);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (view == null) {
				LayoutInflater inflator = context.getLayoutInflater();
				// Rows are inflated with no parent, so the row layout's own size settings are not
				// applied against the list view.
				view = inflator.inflate(R.layout.packslipshow, null);

				viewHolder = new ViewHolder();
				viewHolder.order1 = (TextView) view.findViewById(R.id.t2);
				viewHolder.order2 = (TextView) view.findViewById(R.id.t3);
				viewHolder.order3 = (TextView) view.findViewById(R.id.t4);
				viewHolder.order4 = (TextView) view.findViewById(R.id.t5);
				viewHolder.order5 = (TextView) view.findViewById(R.id.t6);
				// The sixth text view is hidden and never filled.
				viewHolder.order5.setVisibility(View.GONE);
				viewHolder.canclecheckBox = (CheckBox) view
						.findViewById(R.id.orderca);

				// Every widget is tagged with its row's item so the checkbox listener below can
				// find the listclass it belongs to.
				viewHolder.order1.setTag(mExampleList.get(position));
				viewHolder.order2.setTag(mExampleList.get(position));
				viewHolder.order3.setTag(mExampleList.get(position));
				viewHolder.order4.setTag(mExampleList.get(position));
				viewHolder.order5.setTag(mExampleList.get(position));
				viewHolder.canclecheckBox.setTag(mExampleList.get(position));
				viewHolder.canclecheckBox
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener copies the box's state to the item it is tagged
								// with, so checks persist when the row is recycled.
								listclass country = (listclass) v.getTag();

								if (((CheckBox) v).isChecked()) {
									country.setChecked(true);
								} else {
									country.setChecked(false);
								}

							}
						});
				view.setTag(viewHolder);
			} else {
				((ViewHolder) view.getTag()).canclecheckBox
						.setTag(mExampleList.get(position));

				viewHolder = (ViewHolder) view.getTag();
				viewHolder.order1.setTag(mExampleList.get(position));
				((ViewHolder) view.getTag()).order2.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order3.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order4.setTag(mExampleList
						.get(position));
				((ViewHolder) view.getTag()).order5.setTag(mExampleList
						.get(position));

			}
			viewHolder = (ViewHolder) view.getTag();
			viewHolder.order1.setText(mExampleList.get(position).getPacksip());
			// setChecked does not fire an OnClickListener, so restoring the box while scrolling
			// never writes back to the item.
			viewHolder.canclecheckBox
					.setChecked(mExampleList.get(position).isChecked());
			viewHolder.order2.setText(mExampleList.get(position).getDt());
			viewHolder.order3.setText(mExampleList.get(position).getPartyname());
			viewHolder.order4.setText(mExampleList.get(position).getQty());

			return view;

		}

		// Filters the list by party name or pack slip id
		public void filter(String charText) {
			// Lowercases with the default locale and keeps rows whose party name or id contains
			// the text, so ab matches the party Abc and the id XAB1; empty text restores every
			// row. Because mExampleList is the activity's list, select-all, deselect-all, scanning
			// and allocation then act only on the visible rows.
			charText = charText.toLowerCase(Locale.getDefault());
			mExampleList.clear();
			if (charText.length() == 0) {
				mExampleList.addAll(mExampleList1);
			} else {
				for (Mdpickslipallocat.listclass wp : mExampleList1) {
					if (wp.getPartyname().toLowerCase(Locale.getDefault())
							.contains(charText)
							|| wp.getPacksip().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						mExampleList.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

	}

}
