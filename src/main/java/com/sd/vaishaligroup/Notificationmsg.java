package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.messageadpater;
import com.vg.help.msgclass;

import java.util.ArrayList;

/**
 * Lists the notifications GcmIntentService stored in Notficationmsg_Mst (newest first) and marks
 * them read (MsgStatus "1"), so the next notification counts unread messages from zero. Back goes
 * to the grid of the role in pref "per" (ADMIN, MANAGER, BROKER: the grids that open it and
 * register for GCM).
 */
public class Notificationmsg extends Activity {

	ListView list;
	DbHelper dbHelper;
	SQLiteDatabase db;
	SharedPreferences sharedPref;
	String person;
	ArrayList<msgclass> messages = new ArrayList<msgclass>();

	@Override
	public void onBackPressed() {
		if (person.equals("ADMIN")) {
			Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
		if (person.equals("MANAGER")) {
			Intent i = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
		if (person.equals("BROKER")) {
			Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationmsg);
		list = (ListView) findViewById(R.id.notificationmsg_list);

		sharedPref = getSharedPreferences("vaishaligrp", MODE_PRIVATE);
		person = sharedPref.getString("per", "");

		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();

		Cursor c = db.rawQuery("Select Message,DATE1 From Notficationmsg_Mst Order By rowid Desc", null);
		while (c.moveToNext()) {
			messages.add(new msgclass(c.getString(0), c.getString(1)));
		}
		c.close();

		// Everything shown is now read.
		ContentValues cv = new ContentValues();
		cv.put("MsgStatus", "1");
		db.update("Notficationmsg_Mst", cv, "MsgStatus=?", new String[]{"0"});

		list.setAdapter(new messageadpater(this, R.layout.notificationmsg_row, messages));
	}
}
