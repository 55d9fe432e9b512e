/*
 * Shows the chat rows addressed to the group stored as "company" in preferences, and refreshes
 * them whenever GroupChatService broadcasts. onResume starts the service and registers the
 * receiver, and onPause undoes both. Each broadcast runs updateUI, which rereads ChatMst and
 * builds a new ChatListAdapter. The delete button asks for confirmation and then removes the rows
 * exchanged between the stored sender and company. The send button only clears the text field.
 */
package com.briratia.groupchat.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.briratia.MemberList;
import com.sd.vaishaligroup.R;
import com.briratia.help.Database_Helper;
import com.briratia.help.MemberHelp;

import java.util.ArrayList;

public class GroupChatTest extends Activity {
	private static final String TAG = "GroupChatTest";
	SQLiteDatabase db;
	Database_Helper ph;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	ChatListAdapter boxAdapter;

	String group;
	String sender;
	String company;

	EditText Message;
	TextView title;
	ArrayList<MemberHelp> memberList = new ArrayList<MemberHelp>();
	ImageButton delchat;
	ImageView login;
	Button send;
	TextView lastseen;
	String lastDate = "";
	private Intent intent;

	@Override
	public void onBackPressed() {
		// Finishing before starting MemberList keeps this screen off the back stack.
		Intent intent = new Intent(getApplicationContext(), MemberList.class);
		finish();
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messaging);
		ph = new Database_Helper(getApplicationContext());
		NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Kept in a field so that startService in onResume and stopService in onPause target the
		// same service.
		intent = new Intent(this, GroupChatService.class);
		Message = (EditText) findViewById(R.id.edtmsg);
		send = (Button) findViewById(R.id.rlSender);
		title = (TextView) findViewById(R.id.txttitle);
		login = (ImageView) findViewById(R.id.imgLogin);
		login.setImageResource(R.drawable.group1);
		delchat = (ImageButton) findViewById(R.id.imgdelchat);
		lastseen = (TextView) findViewById(R.id.txtlastseen);
		lastseen.setVisibility(View.INVISIBLE);
		// Must run before the title is set and before any query, because both read company and
		// sender.
		getpreferen();
		title.setText(company);
		delchat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						GroupChatTest.this, R.style.MyAlertDialogStyle);
				alertDialogBuilder.setTitle("Confirmation?");
				alertDialogBuilder.setMessage("Do you want to delete chat history?");
				alertDialogBuilder.setIcon(android.R.drawable.ic_menu_delete);

				alertDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// The parameters match both directions, sender to company and
								// company to sender. The list on screen changes only at the next
								// broadcast, which comes within ten seconds.
								db = ph.getWritableDatabase();
								db.execSQL("delete from chatmst where (sender=?"
										+ " and receiver=?"
										+ ") or (sender=?"
										+ " and receiver=?)",
										new Object[] { sender, company, company, sender });
							}
						});

				alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface
						.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		// Only attaches the click listener; nothing is sent here.
		send();
	}

	@Override
	public void onResume() {
		super.onResume();
		startService(intent);
		// Registered on every resume and unregistered on every pause, so broadcasts reach the
		// screen only while it is in the foreground.
		registerReceiver(broadcastReceiver, new IntentFilter(
				GroupChatService.BROADCAST_ACTION));

	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
		stopService(intent);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	private void updateUI(Intent intent) {
		boxAdapter = null;
		// The list is cleared first so rows from earlier refreshes do not pile up; the whole list
		// is rebuilt on each broadcast.
		memberList.clear();
		Cursor DBCursor = null;
		try {
			db = ph.getReadableDatabase();
			
			// Only rows whose receiver is company are read, sorted by chat_id and then date_time,
			// so the newest message comes last. The indexes below follow ChatMst's column order:
			// chat_id, date_time, message, read, groups, loginstatus, sender, receiver.
			DBCursor = db.rawQuery("select distinct * from chatmst where receiver=?"
					+ "  order by chat_id,date_time", new String[] { company });
			DBCursor.moveToFirst();
			// Loop ends after the last row has been read
			while (!DBCursor.isAfterLast()) {
				String Doc_No = String.valueOf(DBCursor.getInt(0));
				String last_datetime = DBCursor.getString(1);
				String msg = DBCursor.getString(2);
				String read = DBCursor.getString(3);
				String Groups = DBCursor.getString(4);
				// An empty or null loginstatus throws here. The catch below then ends the loop,
				// and the rows read so far are still shown.
				char loginstatus = DBCursor.getString(5).charAt(0);
				String Sender = DBCursor.getString(6);
				String Receiver = DBCursor.getString(7);
					
				MemberHelp letter = new MemberHelp(Doc_No, last_datetime, msg,
						read, Groups, loginstatus, Sender, Receiver);
				memberList.add(letter);
				DBCursor.moveToNext();
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not read chat rows", e);
		} finally {
			if (DBCursor != null) {
				DBCursor.close();
			}
		}
		// The adapter holds a reference to memberList itself, not a copy.
		boxAdapter = new ChatListAdapter(this, memberList);
		ListView listVchat = (ListView) findViewById(R.id.lvchatSumm);
		boxAdapter.notifyDataSetChanged();
		listVchat.setAdapter(boxAdapter);
		// Both calls aim at the last index, the newest message in the query's sort order.
		listVchat.smoothScrollToPosition(boxAdapter.getCount() - 1);
		listVchat.setSelection(boxAdapter.getCount() -1);
		listVchat.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listVchat.setItemsCanFocus(false);
	}

	public void getpreferen() {
		sharedPref = getSharedPreferences("briratia", 0);
		group = sharedPref.getString("group", "");
		company = sharedPref.getString("company", "");
		sender = sharedPref.getString("sender", "");
	}

	public void send() { 

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Clearing the field is all the click does; no row is written to ChatMst.
					Message.setText("");
				} catch (Exception e) {
					Log.e("Error", e.getMessage());
				}
			}
		});
	}

	/**
	 * Draws each MemberHelp as one row. Rows from the stored sender go in the sender layout and
	 * all other rows in the receiver layout, and a date header appears on the first row of each
	 * day.
	 */
	private class ChatListAdapter extends BaseAdapter {
		Context ctx;
		LayoutInflater lInflater;
		ArrayList<MemberHelp> objects;
		String pos;

		ChatListAdapter(Context context, ArrayList<MemberHelp> data) {
			ctx = context;
			objects = data;
			lInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int position) {
			return objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Views are recycled, so every branch below must set the visibility of both
				// layouts and of the date header. Otherwise a reused view would keep what it
				// showed for an earlier row.
				view = lInflater.inflate(R.layout.membertitle, parent, false);
			}
			
			TextView Rmessage = (TextView) view.findViewById(R.id.txtRmsg);
			TextView Smessage = (TextView) view.findViewById(R.id.txtSmsg);
			TextView Rname = (TextView) view.findViewById(R.id.txtRName);
			TextView Sname = (TextView) view.findViewById(R.id.txtSName);
			TextView stime = (TextView) view.findViewById(R.id.txtSTime);
			TextView rtime = (TextView) view.findViewById(R.id.txtRtime);
			TextView date = (TextView) view.findViewById(R.id.txtDate);
			RelativeLayout rlSender = (RelativeLayout) view
					.findViewById(R.id.rlSnder);
			ImageView imgread = (ImageView) view.findViewById(R.id.imgread);
			RelativeLayout rlReceiver = (RelativeLayout) view
					.findViewById(R.id.rlRceiver);

			// Fetched through the parent list, which returns the same item as
			// objects.get(position) while this adapter is attached.
			MemberHelp letter = (MemberHelp) ((AdapterView) parent)
					.getItemAtPosition(position);
				// Expects date_time as "yyyy-MM-dd HH:mm..." with at least 16 characters. Chars
				// 0–9 give the date and 11–15 give "HH:mm". A header is shown when the date differs
				// from the previous row's date.
				if (position == 0
						|| !letter.get_datetime().substring(0, 10)
								.equals(objects.get(position - 1).get_datetime().substring(0, 10))) {
					// The header date is also stored in the activity-wide lastDate field.
					lastDate = letter.get_datetime().substring(0, 10);
					date.setText(lastDate);
					date.setVisibility(View.VISIBLE);
				} else {
					date.setText("");
					date.setVisibility(View.INVISIBLE);
				}
			// A date_time shorter than 16 characters throws StringIndexOutOfBoundsException here.
			String times = letter.get_datetime().substring(11, 16);
			// Matching uses equals on the stored sender, so the match is exact and case-sensitive.
			// Own rows are labelled "ME" and always get the read icon; other rows show the
			// sender's name and no icon.
			if (letter.get_sender().equals(sender)) {
				rlReceiver.setVisibility(View.INVISIBLE);
				Sname.setText("ME");
				Smessage.setText(letter.get_message());
				stime.setText(times);
				imgread.setImageResource(R.drawable.read);
				rlSender.setVisibility(View.VISIBLE);
			} else {
				rlSender.setVisibility(View.INVISIBLE);
				Rname.setText(letter.get_sender());
				Rmessage.setText(letter.get_message());
				rtime.setText(times);
				rlReceiver.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
}
