/*
 * Runs the main dashboard: a grid of labelled tiles, each of which opens another screen, usually
 * after committing a "dashboard" value to the app's main preferences file and finishing this
 * activity. onCreate checks the Play Store version, shows a summary dialog of collection and sales
 * targets and aging outstanding fetched as JSON, registers for GCM when no valid id is stored,
 * builds the grid and restores the attendance icon from the local usermst table. The Attendance
 * tile flips Loginstatus between "T" and "F", and logging in runs InsertData, which sets an alarm
 * and starts the background service. The "firstStart" flag in the "prefs" file controls the
 * summary: confirming exit sets it true and showing the dialog sets it false.
 */
package com.pelsanor.gridviewexample;

import RegisterApp.RegisterApp_2;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sd.vaishaligroup.BRslipsignreport;
import com.sd.vaishaligroup.BrokerMain;
import com.sd.vaishaligroup.CompanyComp_List_broker;
import com.sd.vaishaligroup.Complain;
import com.sd.vaishaligroup.FRreq;
import com.sd.vaishaligroup.FRvisit;
import com.sd.vaishaligroup.FirstService;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.MainActivity;
import com.sd.vaishaligroup.MarkVisit;
import com.sd.vaishaligroup.MyBroadCastReceiver;
import com.sd.vaishaligroup.NewFirstService;
import com.sd.vaishaligroup.Notificationmsg;
import com.sd.vaishaligroup.PdfGrid_Report_Activity;
import com.sd.vaishaligroup.Pdf_report;
import com.sd.vaishaligroup.Playstore_updater;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.Saldataclass;
import com.sd.vaishaligroup.UsersAdapter;
import com.sd.vaishaligroup.WebService;
import com.sd.vaishaligroup.cancleorder;
import com.sd.vaishaligroup.draftdetails;
import com.sd.vaishaligroup.iteamdisplay;
import com.sd.vaishaligroup.newparty;
import com.sd.vaishaligroup.ordernotpick;
import com.sd.vaishaligroup.overdue;
import com.sd.vaishaligroup.pendingorder;
import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewExampleActivity extends Activity implements View.OnClickListener {

	/**
	 * Intent action handled by the ZXing barcode scanner app; the QR Scanner tile starts it.
	 */
	static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

	Button saveButton;
	/**
	 * Read from the "andname" preference, shown in the header and sent as BR_NAME to both target
	 * queries in showdia and getsaldata.
	 */
	public String brokername;
	public String aaa;
	SimpleDateFormat simpleDateFormat;
	/**
	 * Achievement percentage text built in showdia, such as "75.00", or "0" when either the target
	 * or the achievement is empty.
	 */
	public String s1;

	/**
	 * Created in loadfunction.onPreExecute, which also makes the registration status call.
	 */
	WebService webService = null;
	ImageView refreshImage;
	TextView brname;

	/**
	 * Editor on the app's main preferences file; the tile handlers and the aging bucket rows
	 * commit through it before starting the next screen.
	 */
	SharedPreferences.Editor editor;
	DbHelper dbHelper;
	/**
	 * Reassigned to a readable or writable handle just before each query or update.
	 */
	SQLiteDatabase db;

	public String andid;

	/**
	 * Assigned in loadfunction.onPreExecute, which runs inside execute(), so it is set before
	 * onCreate attaches the click listener.
	 */
	private GridView gridView;
	private GridviewAdapter mAdapter;
	/**
	 * Tile labels; index i pairs with icon i in listFlag, and the click handler matches these
	 * exact strings.
	 */
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	/**
	 * Initialised true and not changed here, so cancelling the update dialog closes the dashboard.
	 */
	boolean isForceUpdate = true;
	/**
	 * Version text returned by Playstore_updater; it stays null when the check throws.
	 */
	public String isVersionChecker;
	/**
	 * Code from the "getbrcode" preference, sent as frcode in the aging outstanding query.
	 */
	public String loaddata;
	/**
	 * Sale rows appended by getsaldata and bound to the summary dialog's list.
	 */
	ArrayList<Saldataclass>addsdc = new ArrayList<Saldataclass>();
	SharedPreferences sharedPref;
	Calendar calander;

	public String time;

	/**
	 * Set inside InsertData just before StartAlarm uses it.
	 */
	AlarmManager alarmManager;
	/**
	 * Asks for confirmation before leaving; YES arms the summary dialog for the next launch and
	 * finishes, No only dismisses.
	 */
	@Override
	public void onBackPressed() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit");

		builder.setMessage("Sure You want to Exit?");

		builder.setIcon(R.drawable.confirm1);

		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					sharedPref = GridViewExampleActivity.this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
					editor = sharedPref.edit();
					editor.commit();
					// exit code here
					SharedPreferences settings = getSharedPreferences("prefs", 0);
					// This local editor shadows the field, so the field keeps pointing at the main
					// preferences file while this one writes to "prefs".
					SharedPreferences.Editor editor = settings.edit();
					// Setting firstStart true makes onCreate show the summary dialog again on the
					// next launch.
					editor.putBoolean("firstStart", true);

				// apply
					editor.apply();
					finish();
				}
				catch (Exception ex)
				{
					// Any failure is shown as a toast and the activity stays open.
					Toast.makeText(getApplicationContext() , ex.getMessage() , Toast.LENGTH_LONG).show();
				}
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Do nothing
			}
		});
		AlertDialog alert = builder.create();

		alert.show();

		// The buttons are recoloured after show() because AlertDialog only creates its buttons
		// when it is shown.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#f55f20"));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#f55f20"));
	}

	/**
	 * The order of steps matters: the version check, the summary dialog and GCM registration come
	 * first, then loadfunction builds the grid before the tile listener is attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridviewmain);
		brname=(TextView)findViewById(R.id.fr);
		dbHelper = new DbHelper(getApplicationContext());
		// Opens the local database that holds usermst, which stores Loginstatus and GCM_REG_ID for
		// each Android id.
		db = dbHelper.getWritableDatabase();

		sharedPref = GridViewExampleActivity.this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// An empty default leaves the header blank and sends an empty BR_NAME to the target
		// queries.
		brokername = sharedPref.getString("andname", "");
		brname.setText(brokername);
		loaddata=sharedPref.getString("getbrcode", "");
		SharedPreferences settings = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install shows the summary dialog.
		Boolean firstStart = settings.getBoolean("firstStart", true);
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The request is made only when both fine and coarse location are denied; it uses request
		// code 0.
		if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
			Log.d(TAG,"== Error On onConnected() Permission not granted");
		}
		Playstore_updater check=new Playstore_updater();
		try
		{
			// get() blocks onCreate until the version task finishes; any exception is swallowed
			// and leaves isVersionChecker null.
			isVersionChecker = check.execute().get();
		}
		catch (Exception e) {
		}
		// The installed version is compared as a number; for example, a store value of "8.46"
		// gives 8.45 < 8.46, so the toast and the update dialog appear.
		double Appversion=8.45;
		// A missing store value counts as 0, so no update prompt is shown.
		double Playstoreversion=isVersionChecker == null ? 0 : Double.parseDouble(isVersionChecker);

		if(Appversion<Playstoreversion)
		{
			Toast.makeText(getApplicationContext(), "Update Now", Toast.LENGTH_SHORT).show();
			showUpdateDialog();
		}

		// showdia fetches the summary data, shows it and clears firstStart.
		if (firstStart) {
			showdia();

		}

		/*
		* Start code for Gcm Registration
		*/

		if (checkPlayServices()) {
			// Obtain GCM Instance.
			gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

			// getRegistrationId returns "" when no id is stored or when it was stored under a
			// different app versionCode.
			regid = getRegistrationId(getApplicationContext());

			/*
             *	Register again when no id is stored or the stored one differs from the database
 			*/
			if (regid != "") {

				// Reads the id saved in usermst for this device; when it differs from the one in
				// preferences, RegisterApp_2 registers again.
				db = dbHelper.getReadableDatabase();
				String getDataFromDb = "Select GCM_REG_ID From usermst Where Android_id='" + androidId + "'";
				String desc = dbHelper.GetVal(getDataFromDb);

				if (!desc.equals(regid)) {
					RegisterApp_2 rgApp = new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext()));
					rgApp.execute();
				}
			} else {
				// With no usable stored id, registration always runs.
				RegisterApp_2 rgApp = new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext()));
				rgApp.execute();
			}
		}

        /*
        * End code for GCM Registration
        *
        * */

		new loadfunction().execute();

		// Sets the attendance icon from Loginstatus and, if the user is already logged in,
		// restarts the alarm and service.
		PageLoade();
		andid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		refreshImage =(ImageView)findViewById(R.id.downloadrefereshi);
		// Tiles are told apart by their label text, which prepareList defines, not by position.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
									int position, long id) {
				String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				// Attendance first asks for location on Android O and later, then toggles the
				// login state.
				if(mAdapter.getItem(position).equals("Attendance")){
					checkCameraPermission();
					checkloginfunction();
				}

				else if (mAdapter.getItem(position).equals("Order Form")) {
					// Several tiles open IndexBar; the only difference between them here is the
					// "dashboard" value committed just before.
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					// finish() only marks this activity to close, so startActivity below still
					// runs and Back from the next screen does not return here.
					finish();
					editor.putString("dashboard", "order");
					// commit() writes synchronously, so the value is stored before the next screen
					// starts.
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Ledger/Bill")) {
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "ledger");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Bill Outstanding")) {
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "bill");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Payment Info")) {
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "info");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Add Complaint")) {

					Intent order = new Intent(getApplicationContext(), Complain.class);
					finish();
					editor.putString("dashboard", "comp");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("Add Mark Visit")) {

					// No "dashboard" value is written here, so the value left by the previous tile
					// remains in preferences.
					Intent order = new Intent(getApplicationContext(), MarkVisit.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("NewParty")) {

					Intent in = new Intent(getApplicationContext(), newparty.class);
					finish();
					editor.putString("dashboard", "Partyform");
					editor.commit();
					startActivity(in);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);


				}
				else if (mAdapter.getItem(position).equals("Darft details")) {

					// The label "Darft details" must stay spelled the same as in prepareList or
					// the tile does nothing.
					Intent in = new Intent(getApplicationContext(), draftdetails.class);

					finish();
					startActivity(in);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Overdue Outstanding")) {

					Intent order = new Intent(getApplicationContext(), overdue.class);
					finish();
					editor.putString("dashboard", "overdue");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("PDF REPORT")) {

					Intent order = new Intent(getApplicationContext(), Pdf_report.class);
					finish();
					editor.putString("dashboard", "PDF");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Not Picked")) {

					Intent in = new Intent(getApplicationContext(), ordernotpick.class);

					finish();
					startActivity(in);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Report")){
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "Report");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Cancel Order"))
				{
					Intent in = new Intent(getApplicationContext(), cancleorder.class);

					finish();
					startActivity(in);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("QR Scanner")) {

					try {
						//start the scanning activity from the com.google.zxing.client.android.SCAN intent
						Intent intent = new Intent(ACTION_SCAN);
						// Limits the scanner to QR codes; the result comes back to
						// onActivityResult with request code 0.
						intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
						startActivityForResult(intent, 0);
					} catch (ActivityNotFoundException e) {
						//no scanner installed, open its store page
						Uri marketUri = Uri.parse("market://details?id=com.google.zxing.client.android");
						// Reached when no app handles the scan action; it opens the scanner's
						// store page.
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
						startActivity(marketIntent);
					}


				}
				else if (mAdapter.getItem(position).equals("Pending/Cancel")) {

					Intent in = new Intent(getApplicationContext(), pendingorder.class);

					finish();
					startActivity(in);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("Old Party Details")) {
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "oldparty");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Notification")) {
					Intent order = new Intent(getApplicationContext(), Notificationmsg.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("FR Request")) {
					Intent order = new Intent(getApplicationContext(), FRreq.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Aging Report")) {
					Intent order = new Intent(getApplicationContext(), IndexBar.class);
					finish();
					editor.putString("dashboard", "Aging");
					editor.commit();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("FR Visit Days")) {
					Intent order = new Intent(getApplicationContext(), FRvisit.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Load Packing Report")) {
					Intent order = new Intent(getApplicationContext(), BRslipsignreport.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
				else if (mAdapter.getItem(position).equals("Cluster Payment")) {
					Intent order = new Intent(getApplicationContext(), BrokerMain.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("Complaint Solution")) {
					Intent order = new Intent(getApplicationContext(), CompanyComp_List_broker.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				}
				else if (mAdapter.getItem(position).equals("Item Display"))
				{
					Intent order = new Intent(getApplicationContext(), iteamdisplay.class);
					finish();
					startActivity(order);
					overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

				}
			}

			private Object checkSelfPermission(GridViewExampleActivity activity, String permission) {
				return null;
			}

			private void requestPermissions(GridViewExampleActivity activity, String[] permissions, int requestCode) {
			}
		});

		try {
			// Asks again for fine location alone with code 101 when it is not granted; exceptions
			// are only printed.
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(GridViewExampleActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,


				}, 101);


			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The preferences are re-read at the end of onCreate to load the broker code ("br_code")
		// and party name ("pr_name").
		saveButton = (Button) findViewById(R.id.save);
		sharedPref = GridViewExampleActivity.this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// Empty when "br_code" was never stored.
		BrokerCode = sharedPref.getString("br_code", "");

		party_name = sharedPref.getString("pr_name", "");

	}


	/**
	 * Not cancellable by tapping outside; "update now" opens this package's store page, and cancel
	 * finishes the activity while isForceUpdate is true.
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(GridViewExampleActivity.this);
		builder.setTitle(getString(com.karumi.dexter.R.string.app_name));
		builder.setMessage(getString(R.string.update_message));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// getPackageName() makes the store link follow this package's own id.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				dialog.cancel();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (isForceUpdate) {
					finish();
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Toggles attendance by reading Loginstatus for this device: "T" becomes "F" with the offline
	 * icon, "F" becomes "T" with the online icon and a new InsertData run; any other value leaves
	 * the table unchanged with the online icon already set.
	 */
	private void checkloginfunction() {

		ImageView image =(ImageView)findViewById(R.id.downloadrefereshi);
		Bitmap bitmapdrink= BitmapFactory.decodeResource(getResources(),
				R.drawable.greenonline);

		// The online icon is set before the lookup, so only the "T" branch replaces it with the
		// offline one.
		image.setImageBitmap(bitmapdrink);

		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		db = dbHelper.getReadableDatabase();
		// The device id is placed inside the quoted WHERE clause; the same id is used as the key
		// in every usermst query in this class.
		String getDataFromDb = "Select Loginstatus From usermst Where Android_id='" + androidId + "'";
		String desc = dbHelper.GetVal(getDataFromDb);


		if(desc.equals("T")){
			try{
				ImageView image1 =(ImageView)findViewById(R.id.downloadrefereshi);
				Bitmap bitmap= BitmapFactory.decodeResource(getResources(),
						R.drawable.dboard);

				image1.setImageBitmap(bitmap);
				db = dbHelper.getWritableDatabase();

				ContentValues editloginstatus = new ContentValues();
				editloginstatus.put("Loginstatus", "F");
				// Only rows whose Android_id matches this device are updated, and no rows change
				// if none match.
				db.update("usermst", editloginstatus, "Android_id=" + "'" + androidId + "'", null);

				Toast.makeText(getApplicationContext(), "Logout Success...", Toast.LENGTH_LONG).show();

			}
			catch (Exception ex)
			{
				Toast.makeText(getApplicationContext(), ex.getMessage().toString(), Toast.LENGTH_LONG).show();
			}
		}
		else if(desc.equals("F"))
		{
			try{

				db = dbHelper.getWritableDatabase();

				ContentValues editloginstatus = new ContentValues();
				editloginstatus.put("Loginstatus", "T");
				db.update("usermst", editloginstatus, "Android_id=" + "'" + androidId + "'", null);
				// Logging in sets the alarm and starts the location service through InsertData.
				InsertData insertdata = new InsertData();
				insertdata.execute();
				Toast.makeText(getApplicationContext(), "Log in Success...", Toast.LENGTH_LONG).show();

			}
			catch (Exception ex)
			{
				Toast.makeText(getApplicationContext(), ex.getMessage().toString(), Toast.LENGTH_LONG).show();
			}

		}

	}



	/**
	 * Runs at startup: it shows the offline icon, then switches to the online icon when
	 * Loginstatus is "T".
	 */
	private void PageLoade()

	{
		ImageView image =(ImageView)findViewById(R.id.downloadrefereshi);
		Bitmap bitmapdrink= BitmapFactory.decodeResource(getResources(),
				R.drawable.dboard);

		image.setImageBitmap(bitmapdrink);

		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		db = dbHelper.getReadableDatabase();
		String getDataFromDb = "Select Loginstatus From usermst Where Android_id='" + androidId + "'";
		String desc = dbHelper.GetVal(getDataFromDb);

		if(desc.equals("T"))
		{
			ImageView image1 =(ImageView)findViewById(R.id.downloadrefereshi);
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(),
					R.drawable.greenonline);

			image1.setImageBitmap(bitmap);
			calander = Calendar.getInstance();

			// The 12-hour pattern with AM/PM produces text such as "02:05:09 PM", which is shown
			// as a toast.
			simpleDateFormat = new SimpleDateFormat("hh:mm:ss a");

			time = simpleDateFormat.format(calander.getTime());

			Toast.makeText(getApplicationContext(), time, Toast.LENGTH_LONG).show();

			// Because a logged-in state survives restarts, the alarm and service are started again
			// on every launch while it is "T".
			InsertData insertdata = new InsertData();
			insertdata.execute();

		}
	}
	/**
	 * Builds the two parallel lists, 21 labels and 21 icons, in the same order; adding a tile
	 * means adding to both lists at the same index and a matching branch in the click handler.
	 */
	public void prepareList() {
		listCountry = new ArrayList<String>();
		listCountry.add("Attendance");
		listCountry.add("Order Form");
		listCountry.add("Ledger/Bill");
		listCountry.add("Overdue Outstanding");
		listCountry.add("Not Picked");
		listCountry.add("Pending/Cancel");
		listCountry.add("Report");
		listCountry.add("Load Packing Report");
		listCountry.add("Add Complaint");
		listCountry.add("Complaint Solution");
		listCountry.add("PDF REPORT");
		listCountry.add("FR Request");
		listCountry.add("Aging Report");
		listCountry.add("Cluster Payment");
		listCountry.add("FR Visit Days");
		listCountry.add("Add Mark Visit");
		listCountry.add("Notification");
		listCountry.add("NewParty");
		listCountry.add("Darft details");
		listCountry.add("Old Party Details");
		listCountry.add("Item Display");

		listFlag = new ArrayList<Integer>();
		// Each icon belongs to the label at the same index above, for example ic_attendence to
		// "Attendance".
		listFlag.add(R.drawable.ic_attendence);
		listFlag.add(R.drawable.ic_order);
		listFlag.add(R.drawable.ic_ledger);
		listFlag.add(R.drawable.ic_alert);
		listFlag.add(R.drawable.notpic);
		listFlag.add(R.drawable.pending);
		listFlag.add(R.drawable.ic_salestockreport);
		listFlag.add(R.drawable.loadpac);
		listFlag.add(R.drawable.comp);
		listFlag.add(R.drawable.ic_suggestionlist);
		listFlag.add(R.drawable.ic_samplestock);
		listFlag.add(R.drawable.frreq);
		listFlag.add(R.drawable.aging);
		listFlag.add(R.drawable.cs);
		listFlag.add(R.drawable.frvist);
		listFlag.add(R.drawable.markvsit);
		listFlag.add(R.drawable.notificatio);
		listFlag.add(R.drawable.handshake);
		listFlag.add(R.drawable.draft);
		listFlag.add(R.drawable.party1w);
		listFlag.add(R.drawable.iteam);
	}



	/**
	 * Inflates the menu and reopens the main preferences editor; returning true displays the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		sharedPref = GridViewExampleActivity.this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		return true;
	}

	/*
	 * Code for GCM Registration and registration various methods
	 *
	 * */
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Key for the versionCode stored with the registration id, used to spot an app update.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";

	/* Defining value for play services */

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
	/**
	 * Log tag for both the GCM and the permission messages.
	 */
	private static final String TAG = "GCMRelated";
	/* Defining object for GoogleCloudMessaging */

	GoogleCloudMessaging gcm;
	/**
	 * Registration id loaded in onCreate; "" means none is stored or it belongs to an older app
	 * version.
	 */
	public String regid;
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Returns true only when Play services report SUCCESS. A recoverable problem shows the
	 * platform's fix dialog with code 1000; an unrecoverable one logs and finishes the activity.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the stored id only if it was saved under the current versionCode; a missing version
	 * defaults to Integer.MIN_VALUE, which is counted as changed.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId == "") {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(getApplicationContext());
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * The preferences file takes MainActivity's simple class name, so any code that opens the same
	 * name shares these values.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns the manifest versionCode; NameNotFoundException for its own package is wrapped in an
	 * unchecked exception.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/*
	 * End Code For GCM Registration
	 */

	// Permission request codes
	int REQUEST_CAMERA = 1;
	/**
	 * Request code checked in onRequestPermissionsResult for the snackbar branch.
	 */
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	/**
	 * These three fields keep the most recent permission result passed to
	 * onRequestPermissionsResult.
	 */
	private int requestCode;
	private String[] permissions;
	private int[] grantResults;

	public String party_name;
	/**
	 * Loaded from "br_code" at the end of onCreate.
	 */
	String BrokerCode;


	// Requests the fine location permission on Android O and later
	boolean checkCameraPermission(){
		// On Android O and later, requests fine location with code REQUEST_CAMERA when it is
		// missing; on earlier versions nothing is asked. It returns true right away, before the
		// user answers.
		int permissionCheck;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				requestCameraPermission();
			}
		}
		return true;
	}

	private void requestCameraPermission() {
		// The answer arrives in onRequestPermissionsResult with requestCode 1.
		requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA);
	}

	/**
	 * Handles two request codes: for REQUEST_CAMERA it shows a toast unless exactly one permission
	 * was granted; for code 34 it logs a grant or a cancel, or shows a snackbar that opens the
	 * app's settings after a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		this.requestCode = requestCode;
		this.permissions = permissions;
		this.grantResults = grantResults;
		if (requestCode == REQUEST_CAMERA) {

			Log.i("menupage", "Received response for Camera permission request.");

			// Check if the only required permission has been granted
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

				//Permission not granted
				Toast.makeText(this, "You need to grant location permission to use camera", Toast.LENGTH_LONG).show();
			}

		}


		// Make sure it's our original location request.
		if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
			// An empty result array means the request was interrupted rather than answered.
			if (grantResults.length <= 0) {
				// If user interaction was interrupted, the permission request
				// is cancelled and you receive empty arrays.
				Log.i(TAG, "User interaction was cancelled.");
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.i(TAG, "Permission granted, updates requested, starting location updates");
			} else {

				//Permission not granted
				showSnackbar(1, 1, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Build intent that displays the App settings screen.
						Intent intent = new Intent();
						// Opens the system app details screen, where the user can grant the
						// permission manually.
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", "com.sd.vaishaligroup", null);
						intent.setData(uri);
						// NEW_TASK lets the settings screen start from the listener's context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

			}
		}
	}


	/**
	 * parseActivityResult returns null for results that are not scans, and those are passed to
	 * super. Null contents mean the user backed out; otherwise the scanned text is shown and kept
	 * in party_code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		//retrieve scan result

		IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanningResult != null) {
			//we have a result
			if (scanningResult.getContents() == null) {
				Toast.makeText(this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, scanningResult.getContents(), Toast.LENGTH_LONG).show();

				// The scanned text is stored as-is in party_code.
				party_code = String.valueOf(scanningResult.getContents());

			}


		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}


	}
	/**
	 * Holds the most recent scanned QR text.
	 */
	String party_code;
	private IntentIntegrator qrScan;




	@Override
	public void onClick(View v) {
		//initiating the qr code scan
		qrScan.initiateScan();
	}

	/**
	 * Builds the summary dialog from three blocking JSON fetches: collection target vs
	 * achievement, aging outstanding buckets and sale rows. It shows the dialog titled with the
	 * last row's date, then clears firstStart.
	 */
	private void showdia() {
		// custom dialog

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_sample);
		TextView target = (TextView)dialog.findViewById(R.id.tar);
		TextView achived = (TextView)dialog.findViewById(R.id.arch);
		TextView pending = (TextView)dialog.findViewById(R.id.pen);
		ListView list =(ListView)dialog.findViewById(R.id.list1);
		TextView per = (TextView)dialog.findViewById(R.id.per);
		TextView age_pending= (TextView)dialog.findViewById(R.id.pending);
		TextView age_0= (TextView)dialog.findViewById(R.id.zerodays);
		TextView age_16= (TextView)dialog.findViewById(R.id.sixteendays);
		TextView age_31= (TextView)dialog.findViewById(R.id.thirstyfirstday);
		TextView age_46= (TextView)dialog.findViewById(R.id.fortysixdays);
		TextView age_61= (TextView)dialog.findViewById(R.id.sixtyonedays);
		TextView age_90= (TextView)dialog.findViewById(R.id.nintydays);
		LinearLayout  ln_0=(LinearLayout)dialog.findViewById(R.id.lin_0);
		LinearLayout  ln_16=(LinearLayout)dialog.findViewById(R.id.lin_16);
		LinearLayout  ln_31=(LinearLayout)dialog.findViewById(R.id.lin_31);
		LinearLayout  ln_46=(LinearLayout)dialog.findViewById(R.id.lin_46);
		LinearLayout  ln_61=(LinearLayout)dialog.findViewById(R.id.lin_61);
		LinearLayout  ln_90=(LinearLayout)dialog.findViewById(R.id.lin_90);
		// Remains null when the collection query returns no rows, leaving the dialog without a
		// title.
		String dateFR = null;
		JSONParser sh = new JSONParser();

		// Making a request to url and getting response

		JSONObject tarach = sh.getJSONFromUrl(sh.shorturl+"/GetPartyList.aspx/FRColwise?Ftype=Col_tarvsach&BR_NAME="+brokername);
		try {
			// Each row overwrites the same four views, so only the last row stays visible.
			JSONArray jsonArray = tarach.getJSONArray("FRColwise");

			// looping through all rows
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				JSONObject outObject = jsonArray.getJSONObject(i);

				String targetValue = outObject.getString("COL_TGT");
				String  achievement= outObject.getString("COL_ACH");
				String  penfing= outObject.getString("pending");
				dateFR= outObject.getString("date");

				// Minus signs are removed from the achievement, so "-1500" becomes "1500" before
				// display and percentage.
				String new_ach=achievement.replace("-","");
				if(new_ach.equals(""))
				{
					s1="0";
				}
				else if(targetValue.equals("")){
					s1="0";

				}
				else {
					// With target "2000" and achievement "1500": 1500 * 100 / 2000 = 75.0,
					// formatted as "75.00" and shown as "75.00%".
					double percent = Double.parseDouble(new_ach) * 100 / Double.parseDouble(targetValue);
					float f = Float.parseFloat(String.valueOf(percent));
					s1 = String.format("%.2f", f);
				}
				target.setText("₹"+targetValue);
				achived.setText("₹"+new_ach);
				pending.setText("₹"+penfing);
				per.setText(s1+"%");
			}
		}
		catch (JSONException t){

		}

		JSONParser age = new JSONParser();

		// Making a request to url and getting response

		JSONObject agevalue = age.getJSONFromUrl(age.shorturl+"/GetPartyList.aspx?Ftype=FRAGINGOUTSTANDING"+"&frcode="+loaddata);
		try {
			// The bucket keys must match the server's field names exactly, including "0-15Days"
			// and ">@90Days".
			JSONArray jsonArray = agevalue.getJSONArray("FRAGINGOUTSTANDING");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject dataobj = jsonArray.getJSONObject(i);
				String pendingValue = dataobj.getString("Pending");
				String A0to15 = dataobj.getString("0-15Days");
				String A15to30 = dataobj.getString("16-30Days");
				String A30to45 = dataobj.getString("31-45Days");
				String A45to60 = dataobj.getString("46-60Days");
				String A60to90 = dataobj.getString("61-90Days");
				String Aabove90 = dataobj.getString(">@90Days");

				age_pending.setText(pendingValue);
				age_0.setText(A0to15);
				age_16.setText(A15to30);
				age_31.setText(A30to45);
				age_46.setText(A45to60);
				age_61.setText(A60to90);
				age_90.setText(Aabove90);

			}
		}
		catch (JSONException e)
		{
		}

		// Each aging row commits its bucket as "report" (15, 30, 45, 60, 90 or >90) to the main
		// preferences before opening PdfGrid_Report_Activity, so the report screen can read it
		// after it starts.
		ln_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", "15");
				editor.commit();
				startActivity(order);
				Toast.makeText(GridViewExampleActivity.this,"0-15Days PDF", Toast.LENGTH_SHORT).show();
			}
		});
		ln_16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", "30");
				editor.commit();
				startActivity(order);
				Toast.makeText(GridViewExampleActivity.this,"16-30Days PDF", Toast.LENGTH_SHORT).show();
			}
		});
		ln_31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", "45");
				editor.commit();
				startActivity(order);
				Toast.makeText(GridViewExampleActivity.this,"31-45Days PDF", Toast.LENGTH_SHORT).show();
			}
		});
		ln_46.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", "60");
				editor.commit();
				startActivity(order);
                Toast.makeText(GridViewExampleActivity.this,"46-60Days",Toast.LENGTH_SHORT).show();
			}
		});
		ln_61.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", "90");
				editor.commit();
				startActivity(order);
				Toast.makeText(GridViewExampleActivity.this,"61-90Days",Toast.LENGTH_SHORT).show();
			}
		});
		ln_90.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent order = new Intent(GridViewExampleActivity.this, PdfGrid_Report_Activity.class);
				editor.putString("report", ">90");
				editor.commit();
				startActivity(order);
				Toast.makeText(GridViewExampleActivity.this,"> 90Days PDF",Toast.LENGTH_SHORT).show();
			}
		});
		// Fills addsdc before the adapter is created, so the list shows every sale row from this
		// fetch.
		getsaldata();


		UsersAdapter adapter = new UsersAdapter(this, addsdc);
		list.setAdapter(adapter);
		dialog.setTitle(dateFR);
		dialog.show();
		// This local editor shadows the field and writes only to "prefs".
		SharedPreferences settings = getSharedPreferences("prefs",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// With firstStart false the summary stays hidden on later launches until the user confirms
		// exit through the back dialog.
		editor.putBoolean("firstStart",false);

		// apply
		editor.apply();
	}


	/**
	 * Posts the toast to the UI thread, so it can be called from a background thread.
	 */
	private void DisplayMsg(final String msg)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GridViewExampleActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Adds one Saldataclass per sale row with a percentage. When SAL_ACH or SA_TGT is empty, "0"
	 * is used. Otherwise the raw ratio is kept, for example 300 * 100 / 400 = "75.0". Unlike
	 * showdia, minus signs are not stripped.
	 */
	private void getsaldata() {
		JSONParser sal = new JSONParser();

		// Making a request to url and getting response

		JSONObject tarach = sal.getJSONFromUrl(sal.shorturl+"/GetPartyList.aspx/FRSalewise?Ftype=Sale_tarvsach&BR_NAME="+brokername);
		try {
			JSONArray jsonArray = tarach.getJSONArray("FRSalewise");

			// looping through all rows
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				JSONObject outObject = jsonArray.getJSONObject(i);

				// The achievement is checked first, so a row with both fields empty also gets "0".
				if(outObject.getString("SAL_ACH").equals("")){
					Saldataclass addsale = new Saldataclass(outObject.getString("date"), outObject.getString("BM_NAME"), outObject.getString("BR_NAME"), outObject.getString("SA_TGT"), outObject.getString("SAL_ACH"), outObject.getString("SAL_RET"), "0");
					addsdc.add(addsale);
				}
				else if(outObject.getString("SA_TGT").equals(""))
				{

					Saldataclass addsale = new Saldataclass(outObject.getString("date"), outObject.getString("BM_NAME"), outObject.getString("BR_NAME"), outObject.getString("SA_TGT"), outObject.getString("SAL_ACH"), outObject.getString("SAL_RET"), "0");

					addsdc.add(addsale);
				}
				else {
					double getpercent = Double.parseDouble(outObject.getString("SAL_ACH")) * 100 / Double.parseDouble(outObject.getString("SA_TGT"));
					Saldataclass addsale = new Saldataclass(outObject.getString("date"), outObject.getString("BM_NAME"), outObject.getString("BR_NAME"), outObject.getString("SA_TGT"), outObject.getString("SAL_ACH"), outObject.getString("SAL_RET"), String.valueOf(getpercent));
					addsdc.add(addsale);
				}
			}
		}
		catch (JSONException e)
		{
		}

	}

	/**
	 * Picks the alarm call by API level: setAndAllowWhileIdle on M and later also fires in Doze,
	 * setExact on KitKat and later fires at the exact time. A trigger time of 0 is already past,
	 * so the broadcast fires as soon as the alarm is set. alarmManager and pendingIntent must be
	 * assigned before this is called.
	 */
	private void StartAlarm() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, 0, pendingIntent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, 0, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, 0, pendingIntent);
		}

	}

	/**
	 * Broadcast to MyBroadCastReceiver with request code 1, created in InsertData.
	 */
	PendingIntent pendingIntent;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows an indefinite snackbar built from two string resource ids, with the given listener on
	 * its action button.
	 */
	private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
		Snackbar.make(
				findViewById(android.R.id.content),
				getString(mainTextStringId),
				Snackbar.LENGTH_INDEFINITE)
				.setAction(getString(actionStringId), listener).show();
	}


	//Code for Online Status
	private class InsertData extends AsyncTask<Void, Void, Void> {

		/**
		 * doInBackground passes all of its work to runOnUiThread, so the alarm is set and the
		 * service started on the main thread; the background thread only queues that work.
		 */
		@Override
		protected Void doInBackground(Void... param) {
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						Intent intent = new Intent(getApplicationContext(), FirstService.class);
							// The alarm manager and pending intent are assigned before StartAlarm,
							// which reads both fields.
							alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
							Intent myIntent = new Intent(getApplicationContext(), MyBroadCastReceiver.class);
							pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, myIntent, 0);
							StartAlarm();
							myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// started service as foreground for Android O or later

								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
									// On Android O and later a background start must go through
									// startForegroundService, and the platform then requires the
									// service to call startForeground soon afterwards.
									Intent intentStartService = new Intent(getApplicationContext(), NewFirstService.class);
									getApplicationContext().startForegroundService(intentStartService);
								}

								// before android O
								else{
									Intent intentStartService = new Intent(getApplicationContext(), NewFirstService.class);
									// Before O a plain startService is enough.
									startService(intentStartService);
								}

					}
				});
			}
			catch (Exception ex)
			{

				Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * All work runs in onPreExecute, which runs inside execute() on the calling thread: it finds
	 * the grid, asks the web service for the registration status, stores that under "brname", and
	 * binds the adapter. doInBackground does nothing.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			gridView = (GridView)findViewById(R.id.gridView1);

			webService = new WebService();
			andid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// This call runs on the thread that called execute(), so onCreate waits until it
			// returns.
			String getbrcode = webService.CheckRegStatus(andid, "CheckRegStatus","getbroker");
			editor.putString("brname", getbrcode);
			editor.commit();
			// The lists must be built before the adapter, which reads listCountry and listFlag.
			prepareList();
			mAdapter = new GridviewAdapter(GridViewExampleActivity.this, listCountry, listFlag);
			gridView.setAdapter(mAdapter);

		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


		}
	}

}
