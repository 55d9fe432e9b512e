package com.example.briratia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.briratia.groupchat.service.GroupChatTest;
import com.briratia.help.Database_Helper;
import com.briratia.help.MemberHelp;
import com.briratia.service.BroadcastTest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberList extends Activity {
	ListView lv;
	MemListAdapter adap = null;
	ArrayList<MemberHelp> memloglist = new ArrayList<MemberHelp>();
	ImageView iconcha;
	SharedPreferences sharedPref;
	SQLiteDatabase db;
	SharedPreferences.Editor editor;
	String group ,sender,saveList;
	Database_Helper dbHelper;
	public void onBackPressed() {
		SharedPreferences pref = getSharedPreferences("vaishaligrp", 0);
		if (pref.getString("dashboard", "").toString().equals("frtalk")) {
			Intent intent = new Intent(getApplicationContext(),
					GridViewExampleActivity.class);

			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
		}
		if (pref.getString("dashboard", "").toString().equals("mdtalk")) {
			Intent intent = new Intent(getApplicationContext(),
					MdGridViewExampleActivity.class);

			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberlist);
		setTitle("Chats");
		getpreferen();
		lv = (ListView) findViewById(R.id.lvmemlist);
		iconcha = (ImageView) findViewById(R.id.iconebutton);
		dbHelper = new Database_Helper(getApplicationContext());
		LoadData loaddata = new LoadData();
		loaddata.execute();
		
	}

	private class LoadData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {

				public void run() {

					String androidId = Settings.Secure.getString(
							getContentResolver(), Settings.Secure.ANDROID_ID);
					JSONParser jparser = new JSONParser();
					String url = jparser.shorturl
							+ "/GetPartyList.aspx?Ftype=registerpartyname&str="
							+ androidId;
					JSONObject jobj = jparser.getJSONFromUrl(url);
					try {
						JSONArray c = jobj
								.getJSONArray("registerpartyname");
						Log.v("", c.toString());
						for (int i = 0; i < c.length(); i++) {
							JSONObject childobj = c.getJSONObject(i);
							
							editor.putString("sender",
									childobj.getString("name"));
							
							sender = childobj.getString("name");
							editor.commit();

						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								e.toString(), Toast.LENGTH_LONG).show();

					}

					ArrayList<MemberHelp> memlistnm = new ArrayList<MemberHelp>();
					try {
						String spaceReplace = sender.replace(" ",
								"%20");
						String andReplace=spaceReplace.replace("&","%26");
						new JSONParser();

						String memurl = jparser.shorturl
								+ "/GetPartyList.aspx?Ftype=Memberlist&sender="
								+ andReplace;
						
						JSONObject jobjeye = jparser.getJSONFromUrl(memurl);
						try {

							JSONArray c = jobjeye.getJSONArray("Memberlist");

							for (int i = 0; i < c.length(); i++) {

								JSONObject childobj = c.getJSONObject(i);
								if (childobj.getString("person").equals(
										"ADMIN")) {
									MemberHelp mhb = new MemberHelp("", "",
											"", childobj.getString("urmsg"),
											"", 'a', childobj
													.getString("name")
													+ " (ADMIN)", childobj
													.getString("loginstatus"));
									memloglist.add(mhb);
								} else {
									MemberHelp mhb = new MemberHelp("", "",
											"", childobj.getString("urmsg"),
											"", 'a', childobj
													.getString("name"),
											childobj.getString("loginstatus"));
									memloglist.add(mhb);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									e.getMessage(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Log.e("ERROR", e.getMessage());
						Toast.makeText(getApplicationContext(),
								e.getMessage(), Toast.LENGTH_LONG).show();
					}

					adap = new MemListAdapter(MemberList.this, memloglist);
					((ListView) findViewById(R.id.lvmemlist)).setAdapter(adap);
					editor.putString("group",
							group);
					editor.commit();
				}
			});
			return null;
		}
	}

	int parenIndex;

	public void getpreferen() {
		sharedPref = getSharedPreferences("briratia",Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		group = sharedPref.getString("group", "");
		saveList = sharedPref.getString("savelist","");
	}

	private class MemListAdapter extends BaseAdapter {
		Context ctx;
		LayoutInflater lInflater;
		ArrayList<MemberHelp> objects;
		String pos;
		String[] s;

		MemListAdapter(Context context, ArrayList<MemberHelp> memarr) {
			ctx = context;
			objects = memarr;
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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = lInflater
						.inflate(R.layout.memberlistchild, parent, false);
			}

			final MemberHelp mexamp = ((MemberHelp) ((AdapterView) parent)
					.getItemAtPosition(position));
			((TextView) view.findViewById(R.id.txtmemnm)).setText(mexamp.get_sender());
			final TextView login = ((TextView) view.findViewById(R.id.txtnewcht));
			final RelativeLayout rlclick=((RelativeLayout)view.findViewById(R.id.rllog));
			ImageView icon=(ImageView) view.findViewById(R.id.iconebutton);
			try {
				db = dbHelper.getReadableDatabase();
				Cursor cmd = db.rawQuery("select noOfMsg from NewArrive where sender=?", new String[] { mexamp.get_sender() });
				cmd.moveToFirst();
				if(cmd.getCount()>0 && cmd.getInt(0)!=0){
					login.setText(String.valueOf(cmd.getInt(0)));
					login.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {

			}
			((TextView) view.findViewById(R.id.txtmemnm)).setText(mexamp.get_sender());
			if(mexamp.get_reciever().equals("T")){
				icon.setImageResource(R.drawable.gree);
			}else{
				icon.setImageResource(R.drawable.red);
			}
			((TextView) view.findViewById(R.id.txtnewcht)).setText(mexamp.get_read());
			 rlclick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 MemberHelp mb = ((MemberHelp) ((AdapterView) parent)
							 .getItemAtPosition(position));
					 editor.putString("group", group);
						editor.commit();
					try {						
						db.execSQL("update NewArrive set noOfMsg=0 where sender=? ",
								new Object[] { mb.get_sender() });
						
					} catch (Exception ex) {
						
					}
					

					// the first row is the group chat, the others are single members
					if (position == 0) {
						// the first row's name is the group's
						group = mb.get_sender();
						editor.putString("group", group);
						editor.putString("company", group);
						editor.commit();
						Intent in = new Intent(getApplicationContext(),
								GroupChatTest.class);
						startActivity(in);
						finish();
					} else {
						parenIndex = mb.get_sender().indexOf("(");
						String use;
						if (parenIndex == -1) {
							use = mb.get_sender();
						} else {
							use = mb.get_sender().substring(0,
									parenIndex);
						}
						editor.putString("company", use.trim());
						editor.commit();

						Intent intent = new Intent(
								getApplicationContext(),
								BroadcastTest.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);

					}
					
				}
			});
			
			

			return view;
		}

	}

}
