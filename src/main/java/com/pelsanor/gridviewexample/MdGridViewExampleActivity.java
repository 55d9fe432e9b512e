/*
 * Main menu screen: a grid of 22 labelled icons where a tap may write a 'dashboard' preference,
 * finishes this screen and opens the activity for the tapped label. During onCreate it also shows
 * the name stored under 'getadmin' and asks for fine location access. It compares the installed
 * release with the value returned by Playstore_updater, checks Play services, and re-runs GCM
 * registration when the local ID is missing, was saved under another version code, or differs from
 * the one in the local database. It may start FirstService once through loadfunction. The
 * sharedPref and editor fields are shared state: onCreate, the click listener, onBackPressed,
 * onCreateOptionsMenu and loadfunction all read or write through them.
 */
package com.pelsanor.gridviewexample;

import RegisterApp.RegisterApp_2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.material.snackbar.Snackbar;
import com.sd.vaishaligroup.Admin_Mark_Visit_Location;
import com.sd.vaishaligroup.BrokerMain;
import com.sd.vaishaligroup.CompanyComp_List;
import com.sd.vaishaligroup.DriverMain;
import com.sd.vaishaligroup.FirstService;
import com.sd.vaishaligroup.MDdriveview;
import com.sd.vaishaligroup.MainActivity;
import com.sd.vaishaligroup.Notificationmsg;
import com.sd.vaishaligroup.PackingSlip_Admin;
import com.sd.vaishaligroup.Playstore_updater;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.frlocation;
import com.sd.vaishaligroup.iteamdisplay;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import md.Ageing;
import md.Drlocation;
import md.MDAttendance;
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

 public class MdGridViewExampleActivity extends Activity {

   /**
    * sharedPref and editor point at the main preferences file; onCreate, onBackPressed and
    * onCreateOptionsMenu each reassign them, and the click listener and loadfunction write through
    * whichever editor is current.
    */
   SharedPreferences sharedPref;
  SharedPreferences.Editor editor;
  /**
   * mdname holds the 'getadmin' value shown in md, isVersionChecker holds the string from
   * Playstore_updater (left null when that call throws), and regid holds the result of
   * getRegistrationId.
   */
  String mdname,isVersionChecker,regid;
  TextView md;
	private GridView gridView;
	private ArrayList<Integer> listFlag;
	private ArrayList<String> listCountry;
	private GridviewAdapter mAdapter;
       public static final String EXTRA_MESSAGE = "message";
       /**
        * Both keys live in the separate file from getGCMPreferences; the stored version lets
        * getRegistrationId discard an ID saved under another version code.
        */
       public static final String PROPERTY_REG_ID = "registration_id";
       private static final String PROPERTY_APP_VERSION = "appVersion";
       /**
        * Request code handed to the Play services error dialog in checkPlayServices.
        */
       private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
       private static final String TAG = "GCMRelated";
       GoogleCloudMessaging gcm;
       AtomicInteger msgId = new AtomicInteger();
      /**
       * Read by the update dialog's cancel button; it starts true and nothing in this class
       * assigns it again, so declining the update closes this screen.
       */
      boolean isForceUpdate = true;
 
    /**
     * Request code 1, used by requestCameraPermission for its ACCESS_FINE_LOCATION request and
     * matched in onRequestPermissionsResult.
     */
    int REQUEST_CAMERA = 1;
    /**
     * Second request code handled in onRequestPermissionsResult, where a denial leads to a
     * snackbar that opens the app details settings.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Requested permissions
     */
    private String[] permissions;
    /**
     * Granted permission(s)
     */
    private int[] grantResults;

    /**
     * The request code
     */
    private int requestCode;
    /**
     * dbHelper is created once in onCreate; db first holds a writable handle and is later
     * reassigned to a readable one before the GCM ID lookup, which itself goes through
     * dbHelper.GetVal.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;

  /**
   * Back never leaves at once: a confirmation dialog is shown, and only YES ends the app.
   */
  @Override
  public void onBackPressed() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MdGridViewExampleActivity.this);
    alertDialog.setTitle("Exit");
    alertDialog.setMessage("Sure You want to Exit?");
    alertDialog.setIcon(R.drawable.confirm1);
    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Reloads the preferences and commits an editor with no puts before finishing.
        sharedPref= getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.commit();
        // finish() is followed by killing this process and System.exit, so no code after these
        // calls runs and every activity in the same process ends with it.
        MdGridViewExampleActivity.this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
      }
    });
    // No only closes the dialog; the activity stays as it was.
    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    AlertDialog alert = alertDialog.create();
    alert.show();
    // Change the color of the buttons
    Button bq = alert.getButton(DialogInterface.BUTTON_POSITIVE);
    // getButton returns the buttons only after show() has built the dialog, which is why the
    // recoloring follows alert.show(); both buttons get the same fixed color.
    bq.setTextColor(Color.parseColor("#f55f20"));
    Button bw = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
    bw.setTextColor(Color.parseColor("#f55f20"));
  }

    /**
     * Builds the whole screen in one pass; after the grid, the update check, GCM registration and
     * the optional service start run in that order on every creation.
     */
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.mdgridviewmain);

        // md shows the name stored under 'getadmin', or empty text when the key is absent.
        md=(TextView)findViewById(R.id.md);

        sharedPref= getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
        editor = sharedPref.edit();

    dbHelper = new DbHelper(getApplicationContext());
    db = dbHelper.getWritableDatabase();
       mdname=sharedPref.getString("getadmin","");
       md.setText(mdname);
  // emailid is read here but used only at the end of onCreate to decide whether loadfunction may
  // run.
  String emailid=sharedPref.getString("email_id","");
        final String Android_id;
        // The device's ANDROID_ID keys the usermst lookup of the stored GCM registration ID
        // further down.
        Android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The boolean result is ignored; the call only triggers the permission prompt when needed.
        checkCameraPermission();
   

		// Register GridView and assign its reference
		gridView = (GridView) findViewById(R.id.gridView1);
		
		// prepareList must run before the adapter is built, because listCountry and listFlag stay
		// null until it fills them.
		prepareList();

		// Create an Object for Adapter
		mAdapter = new GridviewAdapter(MdGridViewExampleActivity.this, listCountry, listFlag);
		
		// Assign adapter to gridview
		gridView.setAdapter(mAdapter);
		
		
		// Invoke this method on click on GV item
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> av, View arg1, int pos, long arg3) {
				// Each branch compares the adapter's item at pos with a label from prepareList, so
				// a label renamed there must be renamed here too, or the tap falls through every
				// branch and does nothing.
				if(mAdapter.getItem(pos).equals("Ledger")){
          Intent intdashboard=new Intent(getApplicationContext(),mdwelcome.class);
          // Ledger and Bill Outstanding open the same mdwelcome activity and differ only in the
          // 'dashboard' value written here; commit() writes synchronously, so the value is stored
          // before the next activity starts.
          editor.putString("dashboard","mledger");
          editor.commit();
          // finish() before startActivity still works because finish() only schedules destruction;
          // this grid is then removed from the back stack.
          finish();
          startActivity(intdashboard);
          // Every branch applies the same slide transition right after startActivity, where
          // overridePendingTransition takes effect.
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Bill Outstanding")){
          Intent intdashboard=new Intent(getApplicationContext(),mdwelcome.class);
          editor.putString("dashboard","mbill");
          editor.commit();
          finish();
          startActivity(intdashboard);

        	overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
   else  if(mAdapter.getItem(pos).equals("Overdue Outstanding")){
        	Intent intmh=new Intent(getApplicationContext(),mdoverdue.class);
          finish();
          // Here the editor write follows finish(); the activity and its editor stay usable until
          // destruction, so the value is still committed.
          editor.putString("dashboard","mdoverdue");
          editor.commit();
        	startActivity(intmh);
        	overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Sales/Colletion")){
          // From here on most branches only finish and start their activity without touching
          // preferences, leaving any earlier 'dashboard' value in place.
          Intent intmh=new Intent(getApplicationContext(),salescoletab.class);
          finish();
          startActivity(intmh);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Register")){
          Intent intmh=new Intent(getApplicationContext(),registerid.class);
          finish();
          startActivity(intmh);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("FR Location")){
        Intent admin_qr=new Intent(getApplicationContext(),frlocation.class);
        finish();
        startActivity(admin_qr);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

      } else if(mAdapter.getItem(pos).equals("DriverLocation")){
          Intent admin_qr=new Intent(getApplicationContext(),Drlocation.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

        }else if(mAdapter.getItem(pos).equals("Complaint Solution")){
          Intent admin_qr=new Intent(getApplicationContext(),CompanyComp_List.class);
          finish();
          startActivity(admin_qr);

          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

        } else if(mAdapter.getItem(pos).equals("Approve details")){
          Intent admin_qr=new Intent(getApplicationContext(),newapporve.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

        }else if(mAdapter.getItem(pos).equals("Pending/Cancel")){
          Intent admin_qr=new Intent(getApplicationContext(),mdpendingorder.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Notification")){
          Intent admin_qr=new Intent(getApplicationContext(), Notification.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Notification List")){
          Intent admin_qr=new Intent(getApplicationContext(), Notificationmsg.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Aging")){
          Intent admin_qr=new Intent(getApplicationContext(), Ageing.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Attendance Report")){
          Intent admin_qr=new Intent(getApplicationContext(), MDAttendance.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("FR Request")){
          Intent admin_qr=new Intent(getApplicationContext(), Mdshowreq.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Cheque Details")){
          Intent admin_qr=new Intent(getApplicationContext(), MDchequedetails.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Pick Slip Allocation")){
          Intent admin_qr=new Intent(getApplicationContext(), Mdpickslipallocat.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(mAdapter.getItem(pos).equals("New Driver")){
          Intent admin_qr=new Intent(getApplicationContext(), MDdriveview.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(mAdapter.getItem(pos).equals("Load Packing Report")){
          Intent admin_qr=new Intent(getApplicationContext(), Mdslipsignreport.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
else if(mAdapter.getItem(pos).equals("Display Mark Visit Report")){
          Intent admin_qr=new Intent(getApplicationContext(), Admin_Mark_Visit_Location.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(mAdapter.getItem(pos).equals("Add Packing Slip")){
          Intent admin_qr=new Intent(getApplicationContext(), PackingSlip_Admin.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(mAdapter.getItem(pos).equals("Cluster Payment")){
          Intent admin_qr=new Intent(getApplicationContext(), BrokerMain.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(mAdapter.getItem(pos).equals("Item Upload")){
          Intent admin_qr=new Intent(getApplicationContext(), DriverMain.class);
          // Item Upload opens DriverMain with 'dashboard' set to 'slipsignreport' before
          // finishing.
          editor.putString("dashboard","slipsignreport");
          editor.commit();
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }else if(mAdapter.getItem(pos).equals("Item Display")){
          Intent admin_qr=new Intent(getApplicationContext(), iteamdisplay.class);
          finish();
          startActivity(admin_qr);
          overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }

			}
			
		});
        

        // execute().get() waits on this thread for Playstore_updater's result before the rest of
        // onCreate runs; any exception leaves isVersionChecker null and skips the comparison.
        Playstore_updater apiCall1  = new Playstore_updater();
        try {
            isVersionChecker = apiCall1 .execute().get();
        } catch (Exception e) {}
        // Compare the installed version with the one published on the store
        if (isVersionChecker != null) {
            // Versions are compared as decimal numbers against the fixed installed value, e.g. a
            // returned '8.5' gives 8.45 < 8.5 and shows the prompt, while '8.45' or '8.40' shows
            // nothing; the returned string must parse as a double.
            double d1 = Double.parseDouble("8.45");
            double d2 = Double.parseDouble(isVersionChecker);
            if (d1 < d2) {
                Toast.makeText(getApplicationContext(), "Update Now", Toast.LENGTH_SHORT).show();
                // The toast and the modal update dialog both appear.
                showUpdateDialog();
            }
        }


        // checkPlayServices returns false both when it shows a resolution dialog and when it
        // finishes the activity, so GCM setup is skipped in either case.
        if (checkPlayServices()) {
            // If this check succeeds, proceed with normal processing.
            // Otherwise, prompt user to get valid Play Services APK.
            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

            // regid is empty when nothing is stored or when it was saved under a different version
            // code.
            regid = getRegistrationId(getApplicationContext());
            if (regid != "") {
                String s1 = "";
                db = dbHelper.getReadableDatabase();

                // The locally stored ID is compared with the GCM_REG_ID row for this device's
                // ANDROID_ID; when they differ, RegisterApp_2 is run with the context, the GCM
                // instance and the current version code.
                s1 = dbHelper.GetVal("Select GCM_REG_ID From usermst Where Android_id='" + Android_id + "'");
                if (!s1.equals(regid)) {
                    // Stored id differs from the local one, register again
                    new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext())).execute();
                }
            } else {
                // No valid local registration, register
                new RegisterApp_2(getApplicationContext(), gcm, getAppVersion(getApplicationContext())).execute();
            }
        }


            // Starting FirstService is skipped for one fixed e-mail address; for any other stored
            // address it depends on the SrvFlage preference.
            if(!emailid.equals("info@mail.example"))
            {
                String stfstservice=sharedPref.getString("SrvFlage","");

                // Only the exact string 'False' starts it: a missing key yields '' and skips it,
                // and storing 'True' before execute() makes later launches skip it until something
                // stores 'False' again.
                if(stfstservice.equals("False")) {
                    editor.putString("SrvFlage","True");

                    editor.commit();
                    new loadfunction().execute();




                }
           }

	}
    /**
     * Modal update prompt: setCancelable(false) blocks Back and outside taps, so the user has to
     * pick one of the two buttons.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MdGridViewExampleActivity.this);
        builder.setTitle(getString(com.karumi.dexter.R.string.app_name));
        builder.setMessage(getString(R.string.update_message));
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "market://details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dialog.cancel();

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With isForceUpdate true, declining finishes this menu screen before the dialog
                // is dismissed.
                if (isForceUpdate)
                    finish();

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Requests ACCESS_FINE_LOCATION only on API 28 and above and only if it is not yet granted; it
     * returns true in every case, since the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    boolean checkCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 28)
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            }
        return true;
    }

    private void requestCameraPermission() {
        // The request is asynchronous; its result comes back to onRequestPermissionsResult with
        // code REQUEST_CAMERA.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // The last request code, permissions and results are kept in fields before either code is
        // handled.
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
        // For code 1 a single granted result does nothing further; any other outcome, including an
        // empty array from an interrupted prompt, shows a long toast.
        if (requestCode == REQUEST_CAMERA) {


                Log.i("menupage", "Received response for Camera permission request.");

                // Check if the only required permission has been granted
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(MdGridViewExampleActivity.this, "You need to grant location permission to use camera", Toast.LENGTH_LONG).show();
                }
        }

        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {

            // For code 34 an empty array means the prompt was interrupted and is only logged.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.

                Log.i(TAG, "Permission granted, updates requested, starting location updates");

            } else {
                // Permission denied.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The app details settings screen is opened for the package named
                                // in this Uri; FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                                Uri uri = Uri.fromParts("package", "androidx.multidex", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }
                        });
            }
        }
    }
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the snackbar, anchored to the activity's content root, on screen
        // until its action is tapped or it is dismissed.
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE).setAction(getString(actionStringId), listener).show();
    }

	/**
	 * Prepare the menu labels and icons for the gridview
	 */

	public void prepareList(){
		// listCountry and listFlag are parallel lists: label i is shown with icon i, both hold 22
		// entries, and any insertion must go at the same index in each; this order is the grid
		// order.
		listCountry = new ArrayList<String>();
      listCountry.add("Ledger");
		listCountry.add("Bill Outstanding");
		listCountry.add("Cluster Payment");
		listCountry.add("Sales/Colletion");
		listCountry.add("Overdue Outstanding");
		listCountry.add("Complaint Solution");
		listCountry.add("Add Packing Slip");
		listCountry.add("Pick Slip Allocation");
		listCountry.add("Load Packing Report");
		listCountry.add("Aging");
		listCountry.add("Pending/Cancel");
		listCountry.add("Display Mark Visit Report");
    listCountry.add("DriverLocation");
		listCountry.add("FR Location");
		listCountry.add("Attendance Report");
		listCountry.add("Approve details");
		listCountry.add("Register");
		listCountry.add("FR Request");
		listCountry.add("New Driver");
		listCountry.add("Notification List");
		listCountry.add("Item Upload");
     listCountry.add("Item Display");


		listFlag = new ArrayList<Integer>();
      // Icons follow label order, e.g. index 0 'Ledger' and index 1 'Bill Outstanding' both use
      // ic_ledger, and index 12 'DriverLocation' and index 13 'FR Location' both use ic_location.
      listFlag.add(R.drawable.ic_ledger);
		listFlag.add(R.drawable.ic_ledger);
		listFlag.add(R.drawable.cs);
		listFlag.add(R.drawable.collection);
		listFlag.add(R.drawable.ic_alert);
		listFlag.add(R.drawable.ic_suggestionlist);
		listFlag.add(R.drawable.pickslip);
		listFlag.add(R.drawable.pickslip);
		listFlag.add(R.drawable.loadpac);
		listFlag.add(R.drawable.aging);
		listFlag.add(R.drawable.pending);
		listFlag.add(R.drawable.disreport);
		listFlag.add(R.drawable.ic_location);
     listFlag.add(R.drawable.ic_location);
		listFlag.add(R.drawable.ic_attendence);
		listFlag.add(R.drawable.approv);
		listFlag.add(R.drawable.regsister);
		listFlag.add(R.drawable.frreq);
		listFlag.add(R.drawable.handshake);
      listFlag.add(R.drawable.sendnoti);
		listFlag.add(R.drawable.chequeupload);
      listFlag.add(R.drawable.iteam);
	}

	
	/**
	 * Inflate the options menu and reload the preferences editor
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		/** Use menu inflater to inflate the options menu */
		MenuInflater menuInflater = getMenuInflater();
		// After inflating, the preferences and editor fields are reloaded; returning true makes
		// the menu show.
		menuInflater.inflate(R.menu.menu, menu);
		sharedPref= getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		return true;
		
}

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Any result other than SUCCESS returns false: a user-recoverable error shows the Play
        // services error dialog, and any other error is logged and finishes this activity.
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
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the app needs to register.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId == "") {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // Integer.MIN_VALUE as default means an ID saved without a version never matches a real
        // version code; a stored 41 against a current 42 likewise returns '' so the caller
        // registers again.
        int currentVersion = getAppVersion(getApplicationContext());
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // GCM data lives in a separate preferences file named after MainActivity's simple class
        // name, apart from the file holding the menu's other settings.
        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }


    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number; a missing package is rethrown as an
            // unchecked exception.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Stores SrvFlage as 'True' and starts FirstService: onPreExecute writes the flag on the main
     * thread, and doInBackground only posts work back to the main thread, where the flag is
     * written again and the service is started.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            editor.putString("SrvFlage","True");

            editor.commit();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Because the outer runnable already runs on the main thread, the inner runOnUiThread
            // call runs its runnable at once rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                editor.putString("SrvFlage","True");

                                editor.commit();


                                Intent serviceIntent = new Intent(getApplicationContext(), FirstService.class);
                                startService(serviceIntent);
                            }
                        });


                    } catch (Exception e) {
                        // The caught exception's message is shown as a long toast; this runs on
                        // the main thread, where Toast can be used.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Returns null right after posting; onPostExecute receives no result.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing beyond the base call happens on completion.
            super.onPostExecute(aVoid);
        }
    }
}
