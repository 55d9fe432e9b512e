/*
 * Activity that plots on a map the points a web service returns for a chosen FR name and date. A
 * date field and picker set a yyyy-MM-dd date in fromto1[0]. getspinner loads the FR names for
 * that date into a spinner, and the spinner listener stores the chosen name in selState. Pressing
 * OK clears the map, fetches that name's points for that date, drops a marker per point plus start
 * and end markers, and joins the points with a red polyline. At start-up LoadData also marks every
 * point from a separate location query. googleMap arrives asynchronously through onMapReady, and
 * the OK handler calls it directly, so it needs the map to be ready first.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frlocation extends Activity implements
		OnMapReadyCallback {

	SQLiteDatabase db;
	DbHelper dbHelper;

	String type;
	private GoogleMap googleMap;
	ArrayList<String> namesfr = new ArrayList<String>();
	Button okButton;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	String androidId;
	int cur = 0;

	@Override
	public void onBackPressed() {
		// type comes from shared preferences with an empty-string default, so any value other than
		// "manager" goes to MdGridViewExampleActivity.
		if (type.equals("manager")) {
			Intent main = new Intent(getApplicationContext(),
					ManagergridExampleActivity.class);
			finish();
			startActivity(main);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		} else {
			Intent main = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);
			finish();
			startActivity(main);
			overridePendingTransition(R.anim.activity_slide_in_left,
					R.anim.activity_slide_out_right);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frlocation);
		dbHelper = new DbHelper(getApplicationContext());
		// This writable handle is used for logging JSON errors in the OK handler. The helper
		// behind it is closed in onDestroy.
		db = dbHelper.getWritableDatabase();

		selectdate = (EditText) findViewById(R.id.selectdate);
		okButton = (Button) findViewById(R.id.okbtn);
		sharedPref = getSharedPreferences("vaishaligrp",
				android.content.Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		type = sharedPref.getString("type", "");

		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH);
		day = now.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH is zero-based, hence the +1: month index 2, day 5 gives "3-5-<year> ".
		dateText = new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year).append(" ");
		// The deprecated Date(int, int, int) constructor counts years from 1900, which is why 1900
		// is subtracted.
		formattedDate = DateFormat.format("yyyy-MM-dd",
				new Date(year - 1900, month, day)).toString();

		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.getDefault());
		final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		final Calendar c = Calendar.getInstance();
		// The field shows dd-MM-yyyy. fromto1[0] holds the same day as yyyy-MM-dd, the form both
		// web queries send as the date.
		selectdate.setText(sdf.format(c.getTime()));
		fromto1[0] = sdf1.format(c.getTime());

		selectdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFromDate();
			}
		});
		addListenerOnButton();
		// Must run after fromto1[0] is set above, because getspinner puts that date in its query.
		getspinner();
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// "Select FR.." is the placeholder at spinner index 0, so OK does nothing until a
				// real name is chosen.
				if (!selState.equals("Select FR..")) {

					geocoder = new Geocoder(getApplicationContext(),
							Locale.getDefault());
					List<LatLng> geopoint = new ArrayList<LatLng>();

					// Removes the previous plot, including LoadData's markers, before the new
					// route is drawn.
					googleMap.clear();
					try {
						androidId = Settings.Secure.getString(
								getContentResolver(), Settings.Secure.ANDROID_ID);
						// Encodes spaces and ampersands so the name stays a single query value: "A
						// & B" becomes "A%20%26%20B". selState is overwritten in place. A second
						// press leaves it unchanged, since the encoded form has no spaces or
						// ampersands.
						selState = selState.replace(" ", "%20").replace("&", "%26");
						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=frmap&name="
										+ selState + "&dt=" + fromto1[0]);

						JSONArray frmap = null;
						try {
							frmap = json.getJSONArray("frmap");
							// An empty array ends the handler with the map already cleared.
							if (frmap.length() == 0) {
								DisplayMsg("No Data Found For this Fr.");
								return;
							}
							LatLng startpoint = null;
							LatLng endpoint = null;
							for (int i = 0; i < frmap.length(); i++) {
								JSONObject c = frmap.getJSONObject(i);
								// Rows stop the plot only when both coordinates are empty. Markers
								// already added stay, and no polyline or start and end markers are
								// drawn. If just one coordinate is empty, parseDouble throws and
								// the outer catch shows the exception.
								if (c.getString("Lat_id").equals("")
										&& c.getString("Lan_id").equals("")) {
									Toast.makeText(getApplicationContext(),
											"No Data Found For this Fr.",
											Toast.LENGTH_LONG).show();
									return;
								}
								double lat = Double.parseDouble(c
										.getString("Lat_id"));
								double log = Double.parseDouble(c
										.getString("Lan_id"));

								LatLng latLng = new LatLng(lat, log);

								// Reverse-geocodes one result per point into the addresses field.
								// An IOException here goes to the outer catch and ends the plot.
								addresses = geocoder.getFromLocation(lat, log, 1);

								if (googleMap != null) {

									// Each point's marker takes hue 30, unlike the start (0) and
									// end (210) markers added after the loop.
									googleMap
											.addMarker(
													new MarkerOptions()
															.position(latLng)
															.title(c.getString("name"))
															.icon(BitmapDescriptorFactory
																	.defaultMarker(30.0f)))
											.showInfoWindow();
								}
								// The camera follows each point in turn. The final move after the
								// loop replaces this.
								googleMap.moveCamera(CameraUpdateFactory
										.newLatLng(latLng));
								googleMap.animateCamera(CameraUpdateFactory
										.zoomTo(15));
								// The first row is the start and the last row the end. With a
								// single row both are the same point and the two markers overlap.
								if (i == 0)
									startpoint = latLng;
								if (i == frmap.length() - 1)
									endpoint = latLng;
								geopoint.add(latLng);

							}
							// startpoint and endpoint are non-null here: the array has at least
							// one row, and every early exit in the loop returns.
							Marker m1 = googleMap.addMarker(new MarkerOptions()
									.position(startpoint).title("Start Point")
									.icon(BitmapDescriptorFactory
											.defaultMarker(0.0f)));
							Marker m2 = googleMap.addMarker(new MarkerOptions()
									.position(endpoint).title("End Point")
									.icon(BitmapDescriptorFactory
											.defaultMarker(210.0f)));

							m1.showInfoWindow();
							m2.showInfoWindow();

							// The line joins the points in row order, drawn as geodesic segments.
							googleMap.addPolyline(new PolylineOptions()
									.addAll(geopoint).width(5f).color(Color.RED)
									.geodesic(true));

							// Leaves the view centred on the start point at zoom 13.
							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(startpoint, 13));

						} catch (JSONException e) {
							// JSON errors are written to Error_Mst under the page name
							// "FirstService" and then shown as a toast.
							db = dbHelper.getWritableDatabase();
							ContentValues values = new ContentValues();
							values.put("pagename", "FirstService");
							values.put("Error", e.getMessage());
							db.insert("Error_Mst", null, values);
							DisplayMsg(e.getMessage().toString());
						}
					} catch (Exception ex) {
						// Other failures (network, number parsing, geocoder) are shown as the
						// exception's text.
						DisplayMsg(String.valueOf(ex));
					}
				}
			}
		});
		try {
			// getMapAsync returns before the map exists, so LoadData may run first. Its marker
			// code is skipped while googleMap is still null.
			initilizeMap();
			new LoadData().execute();

		} catch (Exception ex) {
			DisplayMsg(ex.getMessage().toString());
		}

	}

	Spinner frSpinner;
	ArrayAdapter<String> adapter;
	/**
	 * Only index 0 of either array is written in this class. fromto holds the dd-MM-yyyy display
	 * text, fromto1 the yyyy-MM-dd query text.
	 */
	private String[] fromto = new String[2];
	private String[] fromto1 = new String[2];
	/**
	 * Holds the spinner's current text, either the placeholder or an FR name. The OK handler
	 * percent-encodes it in place.
	 */
	String selState;

	/**
	 * Rebuilds namesfr with the placeholder first, followed by each name returned for fromto1[0].
	 * On a JSONException the list keeps the placeholder and any names added before the error, and
	 * the spinner is still bound to it.
	 */
	public void getspinner() {
		namesfr.clear();

		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=FRlistdate&dr_date="
				+ fromto1[0]);
		JSONArray frlist = null;
		frlist = new JSONArray();
		try {
			namesfr.clear();
			namesfr.add("Select FR..");
			frlist = json.getJSONArray("frlistmap");
			for (int i = 0; i < frlist.length(); i++) {
				JSONObject c = frlist.getJSONObject(i);
				namesfr.add(c.getString("name"));
			}
			adapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namesfr);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			DisplayMsg(e.getMessage().toString());
		}
		frSpinner = new Spinner(this);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, namesfr);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		frSpinner = (Spinner) findViewById(R.id.spinner1);
		frSpinner.setAdapter(spinnerArrayAdapter);

		// Stores the selected text in selState, which the OK handler reads.
		frSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedView,
							int position, long id) {

						frSpinner.setSelection(position);
						selState = (String) frSpinner.getSelectedItem();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}

				});
	}

	private Calendar calendar;
	private DatePickerDialog datePickerDialog1;
	private DatePickerDialog datePickerDialog2;
	EditText selectdate;
	private int year;
	private int month;
	private int day;
	String formattedDate;
	StringBuilder dateText;

	static final int DATE_DIALOG_ID = 1;

	/**
	 * Opens a picker at today's date. On a chosen date, both formatted fields are updated and the
	 * spinner reloads names for that date. Cancel reopens the picker instead of leaving it closed.
	 */
	public void getFromDate() {
		calendar = Calendar.getInstance();

		datePickerDialog1 = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int selectedYear,
							int selectedMonth, int selectedDay) {
						// DatePicker months are zero-based like Calendar's, so they are set
						// without adjustment.
						calendar.set(selectedYear, selectedMonth, selectedDay);
						final SimpleDateFormat sdf = new SimpleDateFormat(
								"dd-MM-yyyy", Locale.getDefault());
						final SimpleDateFormat sdf1 = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						fromto[0] = sdf.format(calendar.getTime());
						fromto1[0] = sdf1.format(calendar.getTime());
						selectdate.setText(fromto[0]);
						// Reloading replaces the spinner's list, so the name has to be picked
						// again for the new date.
						getspinner();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		datePickerDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							datePickerDialog1.dismiss();
							DisplayMsg("Date is necessary");
							getFromDate();
						}
					}
				});
		datePickerDialog1.setTitle("From");
		datePickerDialog1.show();
	}

	private void addListenerOnButton() {
		selectdate.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Returning false leaves the long press unconsumed.
				showDialog(DATE_DIALOG_ID);
				return false;
			}

		});

	}

	// google map
	@Override
	public void onMapReady(GoogleMap gMap) {
		// Stored before the permission check, so the OK handler and LoadData can use the map even
		// when location permission is absent.
		googleMap = gMap;
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// Without either location permission, the method returns before the zoom, compass and
		// gesture settings are applied.
		if (ActivityCompat
				.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		googleMap.setMyLocationEnabled(false);

		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests the map again on resume, but only while none has been stored yet.
		initilizeMap();
	}

	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}

	private void initilizeMap() {
		// The null check keeps getMapAsync from being called again once onMapReady has stored a
		// map.
		if (googleMap == null) {
			MapFragment defaultMap = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.map);
			defaultMap.getMapAsync(this);

		}
	}

	Geocoder geocoder;
	List<Address> addresses;

	private void DisplayMsg(final String messagetoDisplay) {
		// Posting to the UI thread lets this be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(frlocation.this, messagetoDisplay.toString(),
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * doInBackground only posts a Runnable to the UI thread and returns null at once, so the fetch
	 * and plotting run on the UI thread.
	 */
	private class LoadData extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {

		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {
				public void run() {

					ArrayList<LatLng> geopoint = new ArrayList<LatLng>();
					try {
						androidId = Settings.Secure.getString(
								getContentResolver(), Settings.Secure.ANDROID_ID);
						JSONParser jParser = new JSONParser();
						JSONObject json = jParser
								.getJSONFromUrl(jParser.shorturl
										+ "/GetPartyList.aspx?Ftype=frlocation");

						JSONArray frmap = null;
						try {
							// Adds a default marker per returned location without clearing the
							// map. The camera ends on the last point at zoom 15.
							frmap = json.getJSONArray("frlocation");
							for (int i = 0; i < frmap.length(); i++) {
								JSONObject c = frmap.getJSONObject(i);

								double lat = Double.parseDouble(c
										.getString("Lat_id"));
								double log = Double.parseDouble(c
										.getString("Lan_id"));

								LatLng latLng = new LatLng(lat, log);

								if (googleMap != null) {

									googleMap
											.addMarker(
													new MarkerOptions()
															.position(latLng)
															.title(c.getString("name")))
											.showInfoWindow();
									googleMap.moveCamera(CameraUpdateFactory
											.newLatLng(latLng));
									googleMap.animateCamera(CameraUpdateFactory
											.zoomTo(15));
								}

								geopoint.add(latLng);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									e.getMessage(), Toast.LENGTH_LONG).show();
						}

					} catch (Exception ex) {
						DisplayMsg(String.valueOf(ex));
					}
				}
			});
			return null;
		}
	}

	/**
	 * Each coordinate moves by (random − 0.5) / 500, a value in [−0.001, 0.001). The third value
	 * is 150 ± 5, in [145, 155).
	 */
	private double[] createRandLocation(double latitude, double longitude) {

		return new double[] { latitude + ((Math.random() - 0.5) / 500),
				longitude + ((Math.random() - 0.5) / 500),
				150 + ((Math.random() - 0.5) * 10) };
	}

	/**
	 * Request code for the location permission request. onRequestPermissionsResult matches
	 * responses on this value.
	 */
	int REQUEST_CAMERA = 1;

	boolean checklocationPermission() {
		// Both version tests together mean API level 21 or higher. Fine location is checked first
		// and coarse only when fine is granted. The result is always true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");
			} else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");

			}

		}
		return true;
	}

	/**
	 * Checks only coarse location, but requests the same pair as the method above. The result is
	 * always true.
	 */
	boolean checklocationPermission1() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

				requestlocationPermission("Manifest.permission.ACCESS_COARSE_LOCATION");
			}
		}
		return true;
	}

	/* Request coarse and fine location permissions */
	private void requestlocationPermission(String s) {
		// The argument s is not read. Coarse and fine location are requested together every time.
		final String[] PERMISSIONS_STORAGE = {
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION };
		requestPermissions(PERMISSIONS_STORAGE, REQUEST_CAMERA);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA) {

			Log.i("menupage", "Received response for lOCATION permission request.");

			// Check if the only required permission has been granted
			if (grantResults.length != 1
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						frlocation.this,
						"You need to grant lOCATION permission to use camera",
						Toast.LENGTH_LONG).show();

			}

		}
	}

	private boolean checkWriteExternalPermission() {
		// True only when fine location is granted to the caller or to this app.
		String permission = Manifest.permission.ACCESS_FINE_LOCATION;
		int res = getApplicationContext().checkCallingOrSelfPermission(
				permission);

		return (res == PackageManager.PERMISSION_GRANTED);
	}

}
