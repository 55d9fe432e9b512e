/*
 * Runs the manager's home screen. onCreate shows the stored admin name and compares a version
 * string from Playstore_updater with a fixed value to offer an update. It then makes sure the
 * device's GCM registration id matches the one saved in the local usermst table, and may start
 * FirstService once through loadfunction. Finally it fills a grid from prepareList. Tapping a tile
 * matches its label against fixed strings, writes "dashboard" and "type" keys to shared
 * preferences, finishes this activity and starts the chosen screen. The preferences editor set up
 * in onCreate is shared by the click handler and loadfunction, so onCreate must run before either
 * of them.
 */
package com.pelsanor.gridviewexample;

import RegisterApp.RegisterApp_2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sd.vaishaligroup.Admin_Mark_Visit_Location;
import com.sd.vaishaligroup.CompanyComp_List;
import com.sd.vaishaligroup.DriverMain;
import com.sd.vaishaligroup.FirstService;
import com.sd.vaishaligroup.MainActivity;
import com.sd.vaishaligroup.Notificationmsg;
import com.sd.vaishaligroup.Playstore_updater;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.frlocation;
import com.sd.vaishaligroup.iteamdisplay;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import md.Ageing;
import md.Drlocation;
import md.MDchequedetails;
import md.Mdpickslipallocat;
import md.Mdshowreq;
import md.Mdslipsignreport;
import md.Notification;
import md.mdoverdue;
import md.mdpendingorder;
import md.mdwelcome;
import md.newapporve;
import md.registerid;
import md.salescoletab;

public class ManagergridExampleActivity extends Activity {
	
	/**
	 * Grid labels and their drawable ids. prepareList fills both lists in matching order, and both
	 * are handed to GridviewAdapter together. Adding a label without its icon at the same index
	 * would misalign every later tile.
	 */
	private ArrayList<String> listCountry;
    private ArrayList<Integer> listFlag;
    private GridviewAdapter mAdapter;
    private GridView gridView;
    /**
     * The same preferences file is opened again in onBackPressed and onCreateOptionsMenu. The
     * editor assigned in onCreate is the one the click handler and loadfunction write through.
     */
    SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	SQLiteDatabase db;
	DbHelper dbHelper;
	TextView ma;
	String manager;
	   /**
	    * PROPERTY_REG_ID and PROPERTY_APP_VERSION are keys in the GCM preference file read by
	    * getRegistrationId. PLAY_SERVICES_RESOLUTION_REQUEST is the request code given to the Play
	    * services error dialog.
	    */
	   public static final String EXTRA_MESSAGE = "message";
	    public static final String PROPERTY_REG_ID = "registration_id";
	    private static final String PROPERTY_APP_VERSION = "appVersion";
	    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
	    String regid;

	    GoogleCloudMessaging gcm;
	    AtomicInteger msgId = new AtomicInteger();
	    private static final String TAG = "GCMRelated";
	    /**
	     * Holds the result of Playstore_updater. It stays null if execute().get() throws, and
	     * onCreate treats null as version 0.
	     */
	    String isVersionChecker;
    /**
     * Never changed in this class, so the Cancel button of the update dialog always finishes the
     * activity.
     */
    boolean isForceUpdate = true;
	PendingIntent pendingIntent;
    AlarmManager alarmManager;
	@Override
	public void onBackPressed() {
	    // Asks for confirmation before leaving. "No" has an empty handler, so the dialog simply
	    // closes.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Exit");
	    builder.setMessage("Sure You want to Exit?");
	    builder.setIcon(R.drawable.confirm1);
	    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	sharedPref = getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
	    		editor= sharedPref.edit();
	    		editor.commit();
	    		finish();
	    		// Finishing and then killing the process ends the whole app, not just this screen.
	    		android.os.Process.killProcess(android.os.Process.myPid());
	            System.exit(0);
	          

	        }

	       

	    });
	  
	    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	    // getButton returns the dialog's buttons only after show(), which is why both button
	    // colours are set after alert.show().
	    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
	    nbutton.setTextColor(Color.parseColor("#f55f20"));
	    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
	    pbutton.setTextColor(Color.parseColor("#f55f20"));
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managergrid);
		ma = (TextView) findViewById(R.id.mang);
		sharedPref = getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
    	editor = sharedPref.edit();
    	
    	dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		// If the "getadmin" key was never stored, the default empty string leaves the header
		// TextView blank.
		manager = sharedPref.getString("getadmin","");
		ma.setText(manager);
	    	String check=sharedPref.getString("email_id","");
	    	// The device's ANDROID_ID is the key used to find this device's row in usermst during
	    	// the GCM check below.
	    	String Android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
	    	Playstore_updater obj2 = new Playstore_updater();
			try {
				// get() waits until the task finishes and returns its string. Any exception is
				// swallowed, leaving isVersionChecker null.
				isVersionChecker = obj2.execute().get();
			} catch (Exception e) {
			}
			double vercode = Double.parseDouble("8.45");
			// Example: a checker result of "8.50" parses to 8.50, and 8.45 < 8.50 shows the update
			// toast and dialog. A null result becomes 0, so no dialog appears.
			double isVercode = isVersionChecker == null ? 0 : Double.parseDouble(isVersionChecker);
			if (vercode < isVercode) {
				Toast.makeText(getApplicationContext(), "Update Now",
						Toast.LENGTH_SHORT).show();
				showUpdateDialog();
			}
			// When Play services are unavailable, registration is skipped entirely;
			// checkPlayServices has already shown an error dialog or finished the activity.
			if (checkPlayServices()) {
	            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	            // An empty result means that either no id was saved or it was saved under a
	            // different app version code.
	            regid = getRegistrationId(getApplicationContext());

	            if (regid != "") {
	                // Device is already registered on GCM
					db = dbHelper.getReadableDatabase();
					// Looks up the GCM id stored in usermst for this device. If it differs from
					// the id in the GCM preferences, the device registers again so the two can
					// match.
					String csck1="Select GCM_REG_ID From usermst Where Android_id='" + Android_id+"'";
					String regqu  = dbHelper.GetVal(csck1);
					if (regqu.equals(regid)) {
					}else {
						// RegisterApp_2 receives the application context, the GCM instance and the
						// current version code, and runs as an AsyncTask.
						new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext())).execute();
					}
	            } else {
	                // Try to register again, but not in the UI thread.
	                new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext())).execute();
	            }
	        }
	    	// FirstService is started only for accounts other than one fixed email, and only while
	    	// SrvFlage is exactly "False". An unset flag reads as "" and starts nothing. The flag
	    	// is set to "True" before the task runs, so a later onCreate does not start it again.
	    	if (!check.equals("info@vendor.example")) {

				String srvFlag = sharedPref.getString("SrvFlage", "");
				if (srvFlag.equals("False")) {
					editor.putString("SrvFlage", "True");
					editor.commit();

					new loadfunction().execute();
				}
			}
		
	    
    
		// Calling The pre list Func
		prepareList();

		// Add the lists to the Custom Adapter
		mAdapter = new GridviewAdapter(this, listCountry, listFlag);

		// get grid view
		gridView = (GridView) findViewById(R.id.gridView1);

		// Assign adapter to grid
		gridView.setAdapter(mAdapter);

		// Grid item select listener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Matches the label at the tapped position against fixed strings. A label with no
			// matching branch does nothing.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				
				// Every branch commits its preference writes before startActivity so the next
				// screen can read them, and calls finish() so this screen leaves the back stack.
				// Example: "Ledger" stores dashboard=mledger and type=manager and opens mdwelcome,
				// while "Bill Outstanding" opens the same screen with dashboard=mbill.
				if(mAdapter.getItem(position).equals("Ledger")){
					Intent s = new Intent(getApplicationContext(),mdwelcome.class);
					editor.putString("dashboard", "mledger");
					editor.putString("type", "manager");
					editor.commit();
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Bill Outstanding")){
					Intent s = new Intent(getApplicationContext(),mdwelcome.class);
					editor.putString("dashboard", "mbill");
					editor.putString("type", "manager");
					editor.commit();
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Overdue Outstanding")){
					// finish() only marks the activity for finishing, so the commit and
					// startActivity that follow still run in this call.
					Intent s = new Intent(getApplicationContext(), mdoverdue.class);
					finish();
					editor.putString("dashboard", "mdoverdue");
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Sales/Colletion")){
					Intent s = new Intent(getApplicationContext(), salescoletab.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Register")){
					Intent s = new Intent(getApplicationContext(), registerid.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Location")){
					Intent s = new Intent(getApplicationContext(), frlocation.class);
					editor.putString("type", "manager");
					editor.commit();
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Approve details")){
					Intent s = new Intent(getApplicationContext(), newapporve.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Pending/Cancel")){
					Intent s = new Intent(getApplicationContext(), mdpendingorder.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("Notification")){
					Intent s = new Intent(getApplicationContext(), Notification.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}else if(mAdapter.getItem(position).equals("Notification List")){
					Intent s = new Intent(getApplicationContext(), Notificationmsg.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}	
				else if(mAdapter.getItem(position).equals("Aging")){
					Intent s = new Intent(getApplicationContext(), Ageing.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("FR Request")){
					Intent s = new Intent(getApplicationContext(), Mdshowreq.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("Cheque Details")){
					Intent s = new Intent(getApplicationContext(), MDchequedetails.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("Pick Slip Allocation")){
					Intent s = new Intent(getApplicationContext(), Mdpickslipallocat.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("Load Packing Report")){
					Intent s = new Intent(getApplicationContext(), Mdslipsignreport.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("DriverLocation")){
					Intent s = new Intent(getApplicationContext(), Drlocation.class);
					finish();
					editor.putString("type", "manager");
					editor.commit();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				else if(mAdapter.getItem(position).equals("Complaint Solution")){
					Intent s = new Intent(getApplicationContext(), CompanyComp_List.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				
				else if(mAdapter.getItem(position).equals("Display Mark Visit Report")){
					Intent s = new Intent(getApplicationContext(), Admin_Mark_Visit_Location.class);
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				
				 // Starts a separate if chain rather than continuing the else-if one. Because
				 // every label is distinct, at most one branch across the two chains matches a
				 // tap.
				 if(mAdapter.getItem(position).equals("Item Upload")){

					Intent s = new Intent(getApplicationContext(), DriverMain.class);
					// Item Upload reuses the "dashboard" key with the value slipsignreport before
					// opening DriverMain.
					editor.putString("dashboard", "slipsignreport");
					editor.commit();
					finish();
					startActivity(s);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
					
					else if(mAdapter.getItem(position).equals("Item Display")){

						Intent s = new Intent(getApplicationContext(), iteamdisplay.class);
						finish();
						startActivity(s);
						overridePendingTransition(R.anim.activity_slide_in_left,
								R.anim.activity_slide_out_right);
					
					
				}
			}
		});
	}

	// Force update dialog

	public void showUpdateDialog() {

		// Builds the update prompt shown when the store version is higher than the fixed one in
		// onCreate.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// The title string comes from the R class of the com.karumi.dexter library rather than the
		// app's own R.
		alertDialogBuilder.setTitle(getString(com.karumi.dexter.R.string.app_name));

		alertDialogBuilder.setMessage(getString(R.string.update_message));

		// A non-cancelable dialog can't be dismissed with back or an outside tap; only its two
		// buttons close it.
		alertDialogBuilder.setCancelable(false);

		// Setting Update Button
		alertDialogBuilder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Getting Package name
				final String appName = getPackageName();
				// Setting Intent
				Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appName));
				// Sending Intent
				startActivity(playStoreIntent);
				dialog.cancel();
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Finishing Activity
				if (isForceUpdate)
					finish();
				dialog.dismiss();
			}
		});

		alertDialogBuilder.show();
	}

	
	
	// Set the menu titles and icons

	public void prepareList() {

		// The order of these labels sets the tile order in the grid. Fifteen labels are added
		// here, matching the fifteen icons below.
		this.listCountry = new ArrayList<String>();
		this.listCountry.add("Ledger");
		this.listCountry.add("Bill Outstanding");
		this.listCountry.add("Overdue Outstanding");
		this.listCountry.add("Location");
		this.listCountry.add("Pending/Cancel");
		this.listCountry.add("Aging");
		this.listCountry.add("FR Request");
		this.listCountry.add("Cheque Details");
		this.listCountry.add("Pick Slip Allocation");
		this.listCountry.add("Load Packing Report");
		this.listCountry.add("DriverLocation");
		this.listCountry.add("Complaint Solution");
		this.listCountry.add("Display Mark Visit Report");
		this.listCountry.add("Item Upload");
		this.listCountry.add("Item Display");
		
		
	
		

		// Icons are listed in the same order as the labels. For example, index 0 "Ledger" and
		// index 1 "Bill Outstanding" both use ic_ledger, and "Location" and "DriverLocation" both
		// use ic_location.
		this.listFlag = new ArrayList<Integer>();
		this.listFlag.add(R.drawable.ic_ledger);
		this.listFlag.add(R.drawable.ic_ledger);
		this.listFlag.add(R.drawable.ic_alert);
		this.listFlag.add(R.drawable.ic_location);
		this.listFlag.add(R.drawable.pending);
		this.listFlag.add(R.drawable.aging);
		this.listFlag.add(R.drawable.frreq);
		this.listFlag.add(R.drawable.cheque);
		this.listFlag.add(R.drawable.pickslip);
		this.listFlag.add(R.drawable.loadpac);
		this.listFlag.add(R.drawable.ic_location);
		this.listFlag.add(R.drawable.ic_suggestionlist);
		this.listFlag.add(R.drawable.disreport);
		this.listFlag.add(R.drawable.chequeupload);
		this.listFlag.add(R.drawable.iteam);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Reopens the preferences and replaces the editor field with a fresh editor.
		sharedPref = getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
	    editor = sharedPref.edit();

		return true;
	}
	private boolean checkPlayServices() {
        // Any result other than SUCCESS returns false. A user-recoverable error shows Play
        // services' own dialog with request code 1000; any other error logs and finishes the
        // activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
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
	 * Returns the saved GCM id, or "" when none is saved or the app's version code has changed
	 * since it was saved. Example: an id saved under version code 41 is dropped once the app runs
	 * as 42.
	 */
	private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId == "") {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // An ID stored by another app version is not used.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(getApplicationContext());
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }
	/**
	 * The GCM values live in a preference file named after MainActivity's simple class name, so
	 * any code using that name shares the same storage.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }
	/**
	 * Reads versionCode from the app's own PackageInfo. A NameNotFoundException for its own
	 * package is rethrown unchecked, so callers don't handle it.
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
	/**
	 * Starts FirstService without blocking onCreate. onPreExecute sets SrvFlage to "True", then
	 * doInBackground posts a runnable to the main thread, which posts another that sets the flag
	 * again and starts the service.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			editor.putString("SrvFlage", "True");
			editor.commit();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			runOnUiThread(new Runnable() {
				public void run() {
					// The try block only covers posting the inner runnable; an exception thrown
					// later, when that runnable runs, is outside it.
					try {
						runOnUiThread(new Runnable() {
							public void run() {

								editor.putString("SrvFlage", "True");
								editor.commit();
								Intent j = new Intent(getApplicationContext(), FirstService.class);
								startService(j);

							}
						});

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			// doInBackground returns right after posting, so the task completes before the service
			// is actually started.
			return null;
		}

		/**
		 * Nothing is done after the task finishes.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

}
