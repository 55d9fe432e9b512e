/*
 * Shows a dashboard grid of three labelled tiles, each opening another screen. Before that it
 * shows the name stored under "getadmin" in the "vaishaligrp" preferences, opens the database
 * helper and asks for camera and location permissions. It also compares a version string fetched
 * by Playstore_updater with 8.45. onCreate calls prepareList before it builds GridviewAdapter,
 * because the adapter takes the two lists as they stand, and tile clicks are matched on the label
 * text at the clicked position. The back key asks for confirmation before ending the process, and
 * a newer version raises an update dialog.
 */
package com.pelsanor.gridviewexample;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.sd.vaishaligroup.BrokerMain;
import com.sd.vaishaligroup.Dereportclass;
import com.sd.vaishaligroup.Playstore_updater;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.Slipsignreport;
import com.vg.help.DbHelper;

import java.util.ArrayList;

public class DrGridViewExampleActivity extends Activity {
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	private Boolean isGranted = false;
	TextView dr;
	String driver;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	String isVersionChecker;
	boolean isForceUpdate = true;
	DbHelper ph;
	SQLiteDatabase db;
	int REQUEST_CAMERA = 1;

	/**
	 * Asks for confirmation instead of leaving at once; the buttons are recolored only after show,
	 * since an AlertDialog creates its buttons when it is shown.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				DrGridViewExampleActivity.this);
		// Setting Dialog Title
		alertDialogBuilder.setTitle("Exit");
		// Setting Dialog Message
		alertDialogBuilder.setMessage("Sure You want to Exit?");
		alertDialogBuilder.setIcon(R.drawable.confirm1);
		alertDialogBuilder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// Commits the shared editor and then ends the whole process, not just this
						// activity, so every other screen of the app goes with it.
						sharedPref = getSharedPreferences("vaishaligrp",
								Context.MODE_PRIVATE);
						editor = sharedPref.edit();
						editor.commit();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});

		// "No" only closes the dialog and leaves the user on the grid.
		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#f55f20"));
		alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#f55f20"));
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivergridview);
		dr = (TextView) findViewById(R.id.dri);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// Falls back to an empty label when nothing is stored under "getadmin".
		driver = sharedPref.getString("getadmin", "");
		dr.setText(driver);
		ph = new DbHelper(getApplicationContext());
		db = ph.getWritableDatabase();

		// The permission prompt is raised each time this activity is created.
		checkCameraPermission();

		// execute().get() waits here for the task's string; any exception leaves isVersionChecker
		// null, which skips the prompt. Example: "8.50" is above 8.45, so a toast and the update
		// dialog appear, while "8.45" shows nothing.
		Playstore_updater updateCheckThread = new Playstore_updater();
		try {
			isVersionChecker = updateCheckThread.execute().get();
		} catch (Exception e) {
		}
		double CURRENT_VERSION = Double.parseDouble("8.45");
		if (isVersionChecker != null && CURRENT_VERSION < Double.parseDouble(isVersionChecker)) {
			Toast.makeText(getApplicationContext(), "Update Now",
					Toast.LENGTH_SHORT).show();
			showUpdateDialog();
		}

		// prepareList has to run first, or the adapter would get null lists.
		prepareList();
		mAdapter = new GridviewAdapter(this, listCountry, listFlag);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tile is matched by its label, so renaming an entry in prepareList needs the
				// same string changed here. Each branch writes a "dashboard" value and commits it,
				// then calls finish before startActivity, so this grid is not left on the back
				// stack.
				if (mAdapter.getItem(position).equals("Load Packing Slip")) {
					Intent as = new Intent(getApplicationContext(),
							Dereportclass.class);
					editor.putString("dashboard", "drreport");
					editor.commit();
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}

				if (mAdapter.getItem(position).equals("Load Packing Report")) {
					Intent as = new Intent(getApplicationContext(),
							Slipsignreport.class);
					editor.putString("dashboard", "slipsignreport");
					editor.commit();
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Cluster Payment")) {
					Intent as = new Intent(getApplicationContext(),
							BrokerMain.class);
					editor.putString("dashboard", "slipsignreport");
					editor.commit();
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
			}

		});
	}

	/**
	 * Sends one permission request, for the camera and fine location, with request code 1. A second
	 * request sent while it is pending would be cancelled. isGranted is never assigned in this
	 * class, so the return value is its initial false.
	 */
	boolean checkCameraPermission() {
		//---------------request camera and location permissions of device
		requestCameraPermission();
		return isGranted;
	}

	/**
	 * requestPermissions exists on Activity only from API 23, which this annotation marks.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void requestCameraPermission() {
		requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
				REQUEST_CAMERA);
	}


	/**
	 * The dialog can't be cancelled by back or an outside touch. "Update now" opens the store
	 * details page for this package through the market: scheme. isForceUpdate starts true and is
	 * not reassigned in this class, so Cancel also finishes this activity.
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.update_message));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.update_now,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						final String appPackageName = getPackageName();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + appPackageName)));
						dialog.cancel();
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isForceUpdate)
							finish();
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * The two lists run in parallel, so label i is drawn with icon i; a label added without an
	 * icon would make GridviewAdapter.getView fail at that position.
	 */
	public void prepareList() {
		listCountry = new ArrayList<String>();
		listCountry.add("Load Packing Slip");
		listCountry.add("Load Packing Report");
		listCountry.add("Cluster Payment");

		/*---------icons of list--------*/
		listFlag = new ArrayList<Integer>();
		listFlag.add(R.drawable.picslip);
		listFlag.add(R.drawable.loadpac);
		listFlag.add(R.drawable.cs);
	}

	/**
	 * Inflates the options menu and reloads the preferences and the editor each time the menu is
	 * built.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		return true;


	}
}
