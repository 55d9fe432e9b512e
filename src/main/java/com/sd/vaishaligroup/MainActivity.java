/*
 * Launcher activity that finds out which server to use, records it in local SQLite tables, then
 * decides which screen the device goes to next. onCreate opens the database and starts
 * GetNotePadFileFromServer, which reads a two-line text file off the main thread. Its
 * onPostExecute builds primary and alternate web service URLs and stores them. After delayTime it
 * looks up this device's registration by Android ID, saves it to usermst and SharedPreferences,
 * and opens a role screen, a denial screen or registration. The activity and the task share the
 * dbHelper/db fields and the name/stat/chkexist fields, which the JSON loop fills and the routing
 * reads.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pelsanor.gridviewexample.DrGridViewExampleActivity;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.vg.help.DbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MainActivity extends Activity {
	private static final int REQUEST_RUNTIME_PERMISSION = 123;
	DbHelper dbHelper;
	SQLiteDatabase db;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * Static field that doInBackground sets to the config file URL before opening its stream.
	 */
	static URL url;

	/**
	 * The first line of this file is taken as the primary host and the second as the alternate
	 * host; only host text is read, and the scheme and paths are added in onPostExecute.
	 */
	static String TextFileURL = "http://config.example/sdappconfig.txt";
	BufferedReader bufferReader;

	String GCM_REG_ID;
	String frname;
	boolean isForceUpdate = true;

	String pendingA;
	String pendingB;
	String pendingLabel;
	protected boolean active = true;
	/**
	 * Delay in milliseconds between onPostExecute and the registration lookup it posts to a
	 * Handler.
	 */
	protected int delayTime = 300;
	Context mContext = this;
	boolean isAppInstalled = false;

	String name = "";
	/**
	 * Server "count" as a string, read by Integer.parseInt during routing; if no JSON entry sets
	 * it, the "" default makes parseInt throw, and the outer catch shows "Connection not Found".
	 */
	String chkexist = "";
	/**
	 * Server "status"; the exact value "False" sends the user to the access-denied screen.
	 */
	String stat = "";
	String Andver = "";
	String mobileno, password, emailid, isVersionChecker;

	WebService webService = null;
	String installionapp, androidId = null;

	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	SharedPreferences appPreferences;

	private Boolean isGranted = false;
	private String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	int REQUEST_location=1;
	int REQUEST_CAMERA=2;
	int REQUEST_external=3;
	AnimationDrawable Anim;
	ImageView iv1;
	TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sceen);
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();

		// A permit-all thread policy stops StrictMode from flagging blocking work on the main
		// thread, where onPostExecute and the delayed runnable call the server helpers.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Started before the permission prompts; the rest of the start-up flow runs from this
		// task's onPostExecute.
		GetNotePadFileFromServer getNotePadFileFromAurl = new GetNotePadFileFromServer();
		getNotePadFileFromAurl.execute();

		checkCameraPermission();
		checkLocationPermission();
		checkstoragepermission();
		androidId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 

		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, cancelling the AsyncTask means onPostExecute is not called, so no URLs are
		// stored and no routing happens before the activity finishes.
		if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			DisplayMsg("no sim card available" + androidId);
			getNotePadFileFromAurl.cancel(true);
			finish();
		}
	}



	/**
	 * Posts the toast through runOnUiThread, so it can be called from any thread.
	 */
	private void DisplayMsg(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Schema upgrade run on each launch that has a connection; each step checks first, so repeated
	 * calls are harmless, and failures are swallowed so one failed step does not stop the rest.
	 */
	private void dbchange() {
		db = dbHelper.getWritableDatabase();
		if (!dbHelper.isFieldExist("usermst", "GCM_REG_ID")) {
			try {
				db.execSQL("Alter table usermst add column GCM_REG_ID TEXT");
			} catch (Exception e) {
			}
		}
		if (!dbHelper.isFieldExist("usermst", "Frname")) {
			try {
				db.execSQL("Alter table usermst add column Frname TEXT");
			} catch (Exception e) {
			}
		}
		// Runs before the table-existence check below, so on a database without Notficationmsg_Mst
		// this ALTER fails and is ignored, and the column is added on a later call.
		if (!dbHelper.isFieldExist("Notficationmsg_Mst", "MsgStatus")) {
			try {
				db.execSQL("Alter table Notficationmsg_Mst add column MsgStatus TEXT");
			} catch (Exception e) {
			}
		}

		if (!dbHelper.isTableExists(db, "Notficationmsg_Mst")) {
			try {
				db.execSQL("create table Notficationmsg_Mst (Message TEXT)");
			} catch (Exception e) {
			}
		}
		if (!dbHelper.isFieldExist("Notficationmsg_Mst", "DATE1")) {
			try {
				db.execSQL("Alter table Notficationmsg_Mst add column DATE1 TEXT");
			} catch (Exception e) {
			}
		}


	}

	/**
	 * If both location permissions are denied, asks for WRITE_EXTERNAL_STORAGE and shows a toast;
	 * otherwise asks for CAMERA. Both requests use REQUEST_CAMERA, so both answers reach the same
	 * branch of onRequestPermissionsResult. The returned isGranted field starts false and is not
	 * changed here.
	 */
	boolean checkCameraPermission() {
		if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
			requestCameraPermission();
			Toast.makeText(this, "Camera permission is already granted", Toast.LENGTH_SHORT).show();
		} else {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA);
		}
		return isGranted;

	}
	/**
	 * Asks only on API 28 and above; on older versions nothing is requested, and the result is
	 * true in every case.
	 */
	boolean checkLocationPermission() {
		if (Build.VERSION.SDK_INT >= 28) {
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestlocationPermission();
			}
		}
		return true;
	}
	/**
	 * Same pattern as the location check: on API 28 and above it asks for READ_EXTERNAL_STORAGE if
	 * it is not granted, and returns true either way.
	 */
	boolean checkstoragepermission() {
		if (Build.VERSION.SDK_INT >= 28) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requeststoragePermission();
			}
		}
		return true;
	}
	private void requestlocationPermission() {

		String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
		requestPermissions(permission, REQUEST_location);
	}
	private void requestCameraPermission() {
		String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		requestPermissions(permission, REQUEST_CAMERA);
	}
	private void requeststoragePermission() {
		String[] permission = { Manifest.permission.READ_EXTERNAL_STORAGE};

		requestPermissions(permission, REQUEST_external);

	}
	/**
	 * Sorts answers by request code; each branch only shows a warning when the result is not
	 * exactly one grant, and nothing is asked again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		if (requestCode== REQUEST_CAMERA) {
			Log.i("menupage", "Received response for Camera permission request.");
			// Check if the only required permission has been granted
			if (grantResults.length != 1 || grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
				//Permission not granted
				Toast.makeText(this,"You need to grant camera permission to use camera",Toast.LENGTH_LONG).show();
			}
		}else if (requestCode== REQUEST_location) {
			Log.i("menupage", "Received response for Camera permission request.");
			// Check if the only required permission has been granted
			if (grantResults.length != 1 || grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
				//Permission not granted
				Toast.makeText(this,"You need to grant location permission",Toast.LENGTH_LONG).show();
			}
		}else if (requestCode== REQUEST_external) {
			Log.i("menupage", "Received response for Camera permission request.");
			// Check if the only required permission has been granted
			if (grantResults.length != 1 || grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
				//Permission not granted
				Toast.makeText(this,"You need to grant location permission",Toast.LENGTH_LONG).show();
			}
		}
	}
	private boolean checkWriteExternalPermission()
	{
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// checkCallingOrSelfPermission reports this app's own grant when no IPC caller is
		// involved.
		int res = getApplicationContext().checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}
	/**
	 * Two-stage task: doInBackground stores the host strings in fields rather than returning them,
	 * and onPostExecute turns them into URLs on the main thread and starts the routing.
	 */
	public class GetNotePadFileFromServer extends AsyncTask<Void, Void, String> {
		String TextHolder, TextHolder2, TextHolder1 = "",extraText;
		String serviceUrl, altServiceUrl, serviceBaseUrl, altServiceBaseUrl,pass="";

		@Override
		protected String doInBackground(Void... params) {
			try {
				url = new URL(TextFileURL);
				// Passing URL to Buffered Reader.
				bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));
				// First line holds the primary host.
				TextHolder2 = bufferReader.readLine();
				// readLine returns null for an empty file; delete-then-insert keeps exactly one
				// row in table ftp.
				if (TextHolder2 != null) {
					TextHolder = TextHolder2;
					db = dbHelper.getWritableDatabase();
					db.delete("ftp", null, null);
					db = dbHelper.getWritableDatabase();
					ContentValues cv6 = new ContentValues();
					cv6.put("ftplink", TextHolder);
					db.insert("ftp", null, cv6);
				}
				// Second line holds the alternate host.
				TextHolder1 = bufferReader.readLine();
				// If the file has no second line, pass keeps its "" default and the alternate URLs
				// get an empty host.
				if (TextHolder1 != null) {
					pass=TextHolder1;
				}
				bufferReader.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// On failure the exception text becomes TextHolder, so the URLs built in
				// onPostExecute contain that text in place of a host.
				TextHolder = e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				TextHolder = e.toString();
			} finally {
				if (bufferReader != null) {
					try {
						bufferReader.close();
					} catch (IOException e) {
					}
				}
			}
			// Always null; the results travel through TextHolder and pass.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			serviceUrl = "http://" + TextHolder + "/WebService1/Service.asmx";
			serviceBaseUrl = "http://" + TextHolder + "/WebService1";
			altServiceUrl = "http://" + pass + "/WebService1/Service.asmx";
			altServiceBaseUrl = "http://" + pass + "/WebService1";
			// Reopens the helper and then uses delete-then-insert, so web holds one row (sever,
			// link) with the primary URLs and txtfile holds one row (pass, pass1) with the
			// alternate ones.
			dbHelper.close();
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getWritableDatabase();
			db.delete("web", null, null);
			db.delete("txtfile", null, null);
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			ContentValues value = new ContentValues();
			values.put("sever", serviceUrl);
			values.put("link", serviceBaseUrl);
			value.put("pass", altServiceUrl);
			value.put("pass1", altServiceBaseUrl);
			db.insert("txtfile", null, value);
			db.insert("web", null, values);
			super.onPostExecute(result);
			webService = new WebService();
			appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
			// This flag lives in the default SharedPreferences, not in the "vaishaligrp" file. It
			// is set true before the SOAP call, so the shortcut broadcast and the install report
			// are tried once per install even if the call fails.
			isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
			if (isAppInstalled == false) {
				Intent shortcutIntent = new Intent(getApplicationContext(),MainActivity.class);
				shortcutIntent.setAction(Intent.ACTION_MAIN);
				Intent addIntent = new Intent();
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Transport App");
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.mainpic));
				addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
				getApplicationContext().sendBroadcast(addIntent);
				SharedPreferences.Editor editor = appPreferences.edit();
				editor.putBoolean("isAppInstalled", true);
				editor.commit();
				try {
					SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "installionapp");
					request.addProperty("AndroidId", androidId);
					CallSoap.doAction(request, "installionapp").toString();
				} catch (Exception e) {
					if (e.getMessage() != null) {
						DisplayMsg(e.getMessage().toString());
					}
				}

			}
			// Runs on the main thread delayTime milliseconds later; routing and every finish()
			// call happen inside it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!serviceUrl.equals("null")) {
						cd = new ConnectionDetector(getApplicationContext());
						isInternetPresent = cd.isConnectingToInternet();
						if (isInternetPresent) {
							dbchange();
							try {
								String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
								JSONParser jsonParser = new JSONParser();
								// The query carries this device's Android ID; the response is
								// expected to hold an "andreg" array.
								String geturl = jsonParser.shorturl+"/GetPartyList.aspx?Ftype=GetRegDetail&andid="+android_id;
								JSONObject json = jsonParser.getJSONFromUrl(geturl);
								try {
									JSONArray persons = json.getJSONArray("andreg");
									// Each entry overwrites the shared fields, so with several
									// entries the last one decides routing; each value is
									// committed to the "vaishaligrp" preferences as it is read.
									for (int i = 0; i < persons.length(); i++) {
										JSONObject c = persons.getJSONObject(i);
										stat = c.getString("status");
										chkexist = c.getString("count");
										name = c.getString("person");
										editor.putString("per", c.getString("person"));
										editor.commit();
										editor.putString("andname", c.getString("name"));
										editor.commit();
										emailid = c.getString("email_id");
										editor.putString("email_id", c.getString("email_id"));
										editor.commit();
										editor.putString("SrvFlage", "False");
										editor.commit();
										Andver = c.getString("Andversion");
										mobileno = c.getString("mobileno");
										password = c.getString("password");
										GCM_REG_ID = c.getString("GCM_REG_ID");
										frname = c.getString("name");
										// An empty usermst gets a new row with Loginstatus "F";
										// otherwise the row with this Android ID is updated and
										// Loginstatus is left as it is. On an empty table the
										// delete below removes nothing.
										int count = dbHelper.GetCode("select count(*) from usermst");
										if (count == 0) {
											db = dbHelper.getWritableDatabase();
											db.delete("usermst", null, null);
											db = dbHelper.getWritableDatabase();
											ContentValues cv1 = new ContentValues();
											cv1.put("Android_id", android_id);
											cv1.put("Person", name);
											cv1.put("And_version", Andver);
											cv1.put("Mobileno", mobileno);
											cv1.put("Password", password);
											cv1.put("Loginstatus", "F");
											cv1.put("Email_id", emailid);
											cv1.put("GCM_REG_ID", GCM_REG_ID);
											cv1.put("Frname", frname);
											db.insert("usermst", null, cv1);
										} else {
											ContentValues cv1 = new ContentValues();
											db = dbHelper.getWritableDatabase();
											cv1.put("Android_id", android_id);
											cv1.put("Person", name);
											cv1.put("And_version", Andver);
											cv1.put("Mobileno", mobileno);
											cv1.put("Password", password);
											cv1.put("Email_id", emailid);
											cv1.put("Frname", frname);
											cv1.put("GCM_REG_ID", GCM_REG_ID);
											db.update("usermst", cv1, "Android_id=?", new String[]{android_id});
										}
									}
								} catch (JSONException e) {
									DisplayMsg(e.getMessage().toString());
								}
								// Example: count "1", status "True", person "BROKER" opens
								// GridViewExampleActivity; count "0" goes to register. A person
								// value outside the six listed roles starts nothing and leaves
								// this activity open.
								if (Integer.parseInt(chkexist) != 0) {
									String person = name;
									if (stat != null) {
										if (stat.equals("False")) {
											// finish() only marks the activity to close, so
											// startActivity and the toast after it still run.
											Intent i = new Intent(getApplicationContext(),accessdenided.class);
											finish();
											startActivity(i);
											Toast.makeText(getApplicationContext(),"Access Denied. Contact to Administrator.",Toast.LENGTH_LONG).show();
										}else {
											//if status flag true
											try{
												String nm = name;
												String nm1=nm;

												if (nm1.equals("ADMIN")) {
													Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
												}
												else if (nm1.equals("BROKER")) {
													Intent i = new Intent(getApplicationContext(),GridViewExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);

												}
												else if (nm1.equals("PARTY")) {
													Intent i = new Intent(getApplicationContext(),PartyGridViewExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
												}
												else if (nm1.equals("DRIVER")) {
													Intent i = new Intent(getApplicationContext(),DrGridViewExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
												}
												else if (nm1.equals("MANAGER")) {
													Intent i = new Intent(getApplicationContext(),ManagergridExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
												}
												else if (nm1.equals("OFFICE")) {
													Intent i = new Intent(getApplicationContext(),OfficegridExampleActivity.class);
													finish();
													startActivity(i);
													overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
												}

											} catch (Exception e) {
												if (e.getMessage() != null) {
													DisplayMsg(e.getMessage().toString());
												}
											}
										}
									}
								} else {
									Intent i = new Intent(MainActivity.this,register.class);
									finish();
									startActivity(i);
									overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);
								}
							} catch (Exception e) {
								try {
									DisplayMsg("Connection not Found");
								} catch (Exception k) {
									if (k.getMessage() != null) {
										DisplayMsg(k.getMessage().toString());
									}
								}
							}
						} else {
							// Without a connection, no routing happens and the activity stays on
							// this screen.
							DisplayMsg("No Internet Connection You don't have internet connection.");
						}
					}
				}
			}, delayTime);
		}
	}
}
