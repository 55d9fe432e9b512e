/*
 * Shows the office home menu as a grid of six labelled tiles and sends a tapped tile to its
 * screen. onCreate puts the name saved under pref andname in the header, then runs
 * Playstore_updater and waits for its result. When that reported version is above the one built in
 * here, it raises the update dialog before it builds the grid. prepareList fills two parallel
 * lists that GridviewAdapter pairs by position, and the click listener matches the tapped tile's
 * label against fixed strings. Every route finishes this activity before it starts the next
 * screen, and Back offers to end the whole app process.
 */
package com.pelsanor.gridviewexample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.vaishaligroup.Playstore_updater;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.Complain;
import com.sd.vaishaligroup.CompanyComp_List;
import com.sd.vaishaligroup.DriverMain;
import com.sd.vaishaligroup.iteamdisplay;

import md.Mdpickslipallocat;
import md.Mdslipsignreport;

import java.util.ArrayList;

/**
 * OFFICE home grid: each tile opens one of the office screens, which come back here on Back
 * when the user is OFFICE.
 */
public class OfficegridExampleActivity extends Activity {
	private GridviewAdapter mAdapter;
	private GridView gridView;
	/**
	 * Tile labels in grid order. The same strings are the keys onItemClick compares against, so a
	 * label edited only here stops its tile from opening anything.
	 */
	private ArrayList<String> listCountry;
	/**
	 * Drawable ids, one for the label at the same index.
	 */
	private ArrayList<Integer> listFlag;
	TextView office;
	SharedPreferences sharedPref;
	/**
	 * Kept as a field so the tile listener can store the dashboard entry through it.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Version text from Playstore_updater. It stays null if the task throws, and null skips the
	 * update check.
	 */
	String isVersionChecker;
	/**
	 * Read by the Cancel button of the update dialog.
	 */
	boolean isForceUpdate = true;

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving. No just closes the dialog, and the grid
		// stays.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				OfficegridExampleActivity.this);
		// Setting Dialog Title
		alertDialogBuilder.setTitle("Exit");
		// Setting Dialog Message
		alertDialogBuilder.setMessage("Sure You want to Exit?");
		alertDialogBuilder.setIcon(R.drawable.confirm1);
		alertDialogBuilder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						sharedPref = getSharedPreferences("vaishaligrp",
								Context.MODE_PRIVATE);
						editor = sharedPref.edit();
						editor.commit();
						// YES ends the whole app process, not just this activity, so any other
						// screens of the app in that process go with it.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// getButton returns the buttons only once the dialog is shown, so the colouring has to
		// come after show().
		alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#f55f20"));
		alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(
				Color.parseColor("#f55f20"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdgridviewmain);
		office = (TextView) findViewById(R.id.md);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// The header is blank when andname was never saved.
		office.setText(sharedPref.getString("andname", ""));

		Playstore_updater updateCheckThread = new Playstore_updater();
		try {
			// get() makes onCreate wait for the task's result. Any exception, interruption
			// included, is swallowed and leaves isVersionChecker null.
			isVersionChecker = updateCheckThread.execute().get();
		} catch (Exception e) {
		}
		double CURRENT_VERSION = Double.parseDouble("8.45");
		// The versions are compared as numbers: a reported 8.5 is above 8.45 and opens the dialog,
		// while 8.45 itself does not. Text that is not a number throws NumberFormatException at
		// this line.
		if (isVersionChecker != null && CURRENT_VERSION < Double.parseDouble(isVersionChecker)) {
			Toast.makeText(getApplicationContext(), "Update Now",
					Toast.LENGTH_SHORT).show();
			// The grid is still built below, behind the dialog.
			showUpdateDialog();
		}

		// This must run before the adapter is made, because the adapter takes the two lists that
		// prepareList fills.
		prepareList();
		mAdapter = new GridviewAdapter(this, listCountry, listFlag);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each tap runs through all six checks. The labels all differ, so at most one
				// matches.
				if (mAdapter.getItem(position).equals("Pick Slip Allocation")) {
					Intent as = new Intent(getApplicationContext(),
							Mdpickslipallocat.class);
					// The grid is finished before the next screen starts, so it is no longer on
					// the back stack.
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Load Packing Report")) {
					Intent as = new Intent(getApplicationContext(),
							Mdslipsignreport.class);
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Complaint Solution")) {
					Intent as = new Intent(getApplicationContext(),
							CompanyComp_List.class);
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Add Complaint")) {
					Intent as = new Intent(getApplicationContext(),
							Complain.class);
					// commit writes synchronously, so dashboard=comp is saved before Complain
					// starts.
					editor.putString("dashboard", "comp");
					editor.commit();
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Item Upload")) {
					Intent as = new Intent(getApplicationContext(),
							DriverMain.class);
					// Same pattern as Add Complaint, with dashboard set to slipsignreport before
					// DriverMain starts.
					editor.putString("dashboard", "slipsignreport");
					editor.commit();
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
				if (mAdapter.getItem(position).equals("Item Display")) {
					Intent as = new Intent(getApplicationContext(),
							iteamdisplay.class);
					finish();
					startActivity(as);
					overridePendingTransition(R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_right);
				}
			}

		});
	}

	/**
	 * Only called from onCreate, when the fetched version is newer.
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.update_message));
		// With cancelable set to false, Back cannot close the dialog. The user has to press one of
		// the two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.update_now,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// Opens the store listing for this app's own package through the market:
						// scheme.
						final String appPackageName = getPackageName();
						// If no installed app handles market: URIs, startActivity throws
						// ActivityNotFoundException.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + appPackageName)));
						dialog.cancel();
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// isForceUpdate starts as true and is never changed here, so Cancel also
						// closes this screen.
						if (isForceUpdate)
							finish();
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * Labels and icons are paired by index in the adapter.
	 */
	public void prepareList() {
		// Both lists need the same length and order. Adding a tile means a label here, an icon at
		// the same index below, and a matching branch in onItemClick.
		listCountry = new ArrayList<String>();
		listCountry.add("Pick Slip Allocation");
		listCountry.add("Load Packing Report");
		listCountry.add("Complaint Solution");
		listCountry.add("Add Complaint");
		listCountry.add("Item Upload");
		listCountry.add("Item Display");

		listFlag = new ArrayList<Integer>();
		listFlag.add(R.drawable.pickslip);
		listFlag.add(R.drawable.loadpac);
		listFlag.add(R.drawable.ic_suggestionlist);
		listFlag.add(R.drawable.comp);
		listFlag.add(R.drawable.chequeupload);
		listFlag.add(R.drawable.iteam);
	}
}
