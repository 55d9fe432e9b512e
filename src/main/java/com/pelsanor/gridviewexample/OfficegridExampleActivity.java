package com.pelsanor.gridviewexample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.ArrayList;

import com.sd.vaishaligroup.Complain;
import com.sd.vaishaligroup.CompanyComp_List;
import com.sd.vaishaligroup.DriverMain;
import com.sd.vaishaligroup.iteamdisplay;

import md.Mdpickslipallocat;
import md.Mdslipsignreport;

/**
 * OFFICE home grid: each tile opens one of the office screens, which come back here on Back when
 * the user is OFFICE.
 */
public class OfficegridExampleActivity extends Activity {
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	TextView office;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPref;

	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Exit");
		alertDialogBuilder.setMessage("Sure You want to Exit?");
		alertDialogBuilder.setIcon(R.drawable.confirm1);
		alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f55f20"));
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#f55f20"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdgridviewmain);
		office = (TextView) findViewById(R.id.md);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		office.setText(sharedPref.getString("andname", ""));

		prepareList();
		mAdapter = new GridviewAdapter(this, listCountry, listFlag);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tile = mAdapter.getItem(position);
				Class<?> screen = null;
				if (tile.equals("Pick Slip Allocation")) {
					screen = Mdpickslipallocat.class;
				} else if (tile.equals("Load Packing Report")) {
					screen = Mdslipsignreport.class;
				} else if (tile.equals("Complaint Solution")) {
					screen = CompanyComp_List.class;
				} else if (tile.equals("Add Complaint")) {
					screen = Complain.class;
					editor.putString("dashboard", "comp");
				} else if (tile.equals("Item Upload")) {
					screen = DriverMain.class;
					editor.putString("dashboard", "slipsignreport");
				} else if (tile.equals("Item Display")) {
					screen = iteamdisplay.class;
				}
				editor.commit();
				finish();
				startActivity(new Intent(getApplicationContext(), screen));
				overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
			}
		});
	}

	/**
	 * Labels and icons are paired by index in the adapter.
	 */
	public void prepareList() {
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
