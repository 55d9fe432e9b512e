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

import party.Partybrandselection;
import party.Partyslipsignreport;
import party.partybill;
import party.partyinquiry;
import party.partyledger;
import party.partyordernotpick;

/**
 * PARTY home grid: each tile opens one of the party screens, which come back here on Back.
 */
public class PartyGridViewExampleActivity extends Activity {
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	TextView party;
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
		setContentView(R.layout.gridviewmain);
		party = (TextView) findViewById(R.id.fr);
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		party.setText(sharedPref.getString("andname", ""));

		prepareList();
		mAdapter = new GridviewAdapter(this, listCountry, listFlag);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tile = mAdapter.getItem(position);
				Class<?> screen = null;
				if (tile.equals("Ledger")) {
					screen = partyledger.class;
				} else if (tile.equals("Bill Outstanding")) {
					screen = partybill.class;
				} else if (tile.equals("Order Form")) {
					screen = Partybrandselection.class;
				} else if (tile.equals("Not Picked")) {
					screen = partyordernotpick.class;
				} else if (tile.equals("Load Packing Report")) {
					screen = Partyslipsignreport.class;
				} else if (tile.equals("Inquiry")) {
					screen = partyinquiry.class;
				}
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
		listCountry.add("Ledger");
		listCountry.add("Bill Outstanding");
		listCountry.add("Order Form");
		listCountry.add("Not Picked");
		listCountry.add("Load Packing Report");
		listCountry.add("Inquiry");

		listFlag = new ArrayList<Integer>();
		listFlag.add(R.drawable.ic_ledger);
		listFlag.add(R.drawable.pending);
		listFlag.add(R.drawable.ic_order);
		listFlag.add(R.drawable.notpic);
		listFlag.add(R.drawable.loadpac);
		listFlag.add(R.drawable.ic_suggestionlist);
	}
}
