/*
 * Broadcasts a refresh signal on a timer so a registered activity can reload its chat list.
 * onStart schedules the runnable one second later, and each run reloads preferences, calls
 * getData, sends the broadcast and re-posts itself ten seconds later. The loop keeps going until
 * onDestroy removes the pending callback.
 */
package com.briratia.groupchat.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import com.briratia.help.Database_Helper;
import com.briratia.help.MemberHelp;

import java.sql.Connection;
import java.text.ParseException;
import java.util.ArrayList;

public class GroupChatService extends Service {
	Intent intent;
	int counter = 0;
	private final Handler handler = new Handler();
	public static final String BROADCAST_ACTION = "com.briratia.groupchat.service.displayevent";
    
    SQLiteDatabase db;
	Database_Helper ph;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	private static final String TAG = "GroupChatService";
	String group;
	String sender;
	String company;

	ArrayList<MemberHelp> memberList = new ArrayList<MemberHelp>();
	Connection con;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Built once and reused for every broadcast; it carries only the action and no extras.
		intent = new Intent(BROADCAST_ACTION);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		// Clearing any pending run before posting means repeated start requests reset the timer
		// instead of starting a second loop.
		handler.removeCallbacks(sendUpdatesToUI);
		handler.postDelayed(sendUpdatesToUI, 1000); // 1 second
		 
	}

	private Runnable sendUpdatesToUI = new Runnable() {
		public void run() {
			DisplayLoggingInfo();
			// Re-posting itself makes the loop repeat; only removeCallbacks stops it.
			handler.postDelayed(this, 10000); // 10 seconds
		}
	};

	public void getpreferen() {

		// Mode 0 is private mode; a missing key yields an empty string rather than null.
		sharedPref = getSharedPreferences("briratia", 0);
		group = sharedPref.getString("group", "");
		sender = sharedPref.getString("sender", "");
		company = sharedPref.getString("company", "");
	}

	private void getData(String group) throws ParseException {

	}
	private void DisplayLoggingInfo() {
		getpreferen();
		try {
			getData(group);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		sendBroadcast(intent);
	}
	
	@Override
	public void onDestroy() {
		handler.removeCallbacks(sendUpdatesToUI);
		super.onDestroy();
	}

}
