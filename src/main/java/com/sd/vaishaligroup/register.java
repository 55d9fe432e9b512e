/*
 * Runs a registration screen that first downloads lists of companies, brokers, parties or drivers
 * as JSON through JSONParser, depending on the role picked in the person spinner. It fills the
 * text fields and a list of company checkboxes from those lists, then sends the details as a
 * SaveRegistration SOAP request through CallSoap when the register button is pressed. onCreate
 * binds the views and starts loadfunction, whose onPreExecute calls regfunction, and regfunction
 * installs the role listener and the button listener. The role branches and the button share state
 * through fields: names (the checkbox rows), txtcom, txtemail, txtmobile and the preferences
 * editor, which records the codes and names that were picked. If the "register" preferences
 * already hold logged=true, onCreate moves straight to MdGridViewExampleActivity.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.cmp_help;

import java.io.BufferedReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class register extends Activity {
	String format, versionName, androidId;
	Button register_2;

	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	Spinner cmpspname, fr, person;
	MyCustomAdapter dataAdapter = null;

	EditText txtcom, txtemail, txtmobile, txtbr, txtsdreg, txtpwd;

	/**
	 * Required length of the mobile number on the non-PARTY path; only the length is tested, so
	 * digits are not checked.
	 */
	public static final int NUMBER_LENGTH = 10;
	String radiost, phone, get1, drvname, drvcode, drvmobile;

	/**
	 * spinnname comes from the stored "positionspinner" preference and drives the
	 * ADMIN/PARTY/BROKER presets; it is a different value from the person spinner text read when
	 * register is pressed.
	 */
	String sdCode, name, name1, party1, party2, party, spinnname,
			dash, email, sht, party3;
	ArrayList<String> namessp1 = new ArrayList<>();
	String selState = "";
	/**
	 * Company rows behind the checkbox ListView, rebuilt by fullbrand and detailsfetch; the
	 * register button reads each row's status to find the ticked companies.
	 */
	ArrayList<cmp_help> names = new ArrayList<cmp_help>();
	cmp_help state;

	ArrayList<String> namesfr = new ArrayList<String>();
	ArrayList<String> namesfr1 = new ArrayList<String>();
	ArrayAdapter<String> brokerAdapter;
	DbHelper dbHelper;
	SQLiteDatabase db;

	ConnectionDetector connectionDetector = null;
	String broker;

	// Connection
	Connection con;
	BufferedReader bufferReader;
	URL url;
	ArrayList<String> namescmp = new ArrayList<String>();
	ArrayAdapter<String> companyAdapter;
	String selectedCompany;

	PreparedStatement statement = null;
	String tcode, tname, getbrcode, brokeecode;
	ListView lv;

	EditText partyname;
	PreparedStatement statem = null;
	String[] namesparty = {};
	ArrayAdapter<String> adparty;

	// for showing party and driver lists
	SimpleAdapter partyListAdapter;
	List<Map<String, String>> data = null;

	WebService webService = null;

	String TextFileURL = "http://www.appvendor.example/sdappconfig.txt";
	String aa;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newregister);

		// The database is opened here and closed in onDestroy.
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();

		androidId = Settings.Secure
				.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), androidId, Toast.LENGTH_LONG)
				.show();
		setTitle("Registration");

		webService = new WebService();

		// editor is taken from this preferences file, so every later editor write lands here even
		// after sharedPref is switched to "register" below.
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();

		// dash is the company text shown when the stored role is PARTY.
		dash = sharedPref.getString("newwelregister", "");
		spinnname = sharedPref.getString("positionspinner", "");

		person = (Spinner) findViewById(R.id.spinnerperson);
		fr = new Spinner(getApplicationContext());
		fr = (Spinner) findViewById(R.id.spinnerfr);
		cmpspname = (Spinner) findViewById(R.id.spinnercmpname);
		lv = (ListView) findViewById(R.id.listcheckbox);

		txtcom = (EditText) findViewById(R.id.txtcomapnyname);
		txtemail = (EditText) findViewById(R.id.regmail);
		txtbr = (EditText) findViewById(R.id.editbr);
		txtsdreg = (EditText) findViewById(R.id.sdregmail);
		txtmobile = (EditText) findViewById(R.id.editMOB);
		register_2 = (Button) findViewById(R.id.btnregister);
		// The list loading and listener setup happen before the logged check, so they still run
		// once even when the screen is about to redirect.
		new loadfunction().execute();

		// Only sharedPref is rebound; editor still points at the first preferences file.
		sharedPref = getSharedPreferences("register", Context.MODE_PRIVATE);

		if (sharedPref.getBoolean("logged", false)) {
			goToMainActivity();
		}

	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	public void goToMainActivity() {
		Intent i = new Intent(register.this, MdGridViewExampleActivity.class);
		// Finishing before starting the next screen keeps this screen off the back stack.
		finish();
		startActivity(i);
	}

	/**
	 * Loads the broker names into the fr spinner; choosing a broker copies its name into txtcom
	 * and calls detailsfetch to fill email, mobile, broker code and that broker's brands.
	 */
	private void filldata() {
		JSONParser jParser = new JSONParser();
		String URL2 = jParser.shorturl + "/GetPartyList.aspx?Ftype=Brokerlist";

		JSONObject json1 = jParser.getJSONFromUrl(URL2);
		JSONArray arrJson = new JSONArray();
		try {
			// Cleared first so that picking role 1 again does not append a second copy of the
			// brokers.
			namesfr.clear();
			arrJson = json1.getJSONArray("BrokerList");
			for (int i = 0; i < arrJson.length(); i++) {

				JSONObject c = arrJson.getJSONObject(i);

				String sdname1 = c.getString("Br_Name");

				namesfr.add(sdname1);

			}
			brokerAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namesfr);
			brokerAdapter.notifyDataSetChanged();
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());
		}
		fr = new Spinner(register.this);

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namesfr);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		fr = (Spinner) findViewById(R.id.spinnerfr);
		fr.setAdapter(dataAdapter1);
		fr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				fr.setSelection(position);
				String state = (String) fr.getSelectedItem();

				// For every role txtcom ends up holding the selected broker name, because the
				// unconditional setText below runs after both role checks.
				names.clear();
				if (spinnname.equals("ADMIN")) {

					txtcom.setText("");

				}
				if (spinnname.equals("BROKER")) {
					txtcom.setText(state);

				}
				txtcom.setText(state);
				detailsfetch(state);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Makes two lookups for one broker, its contact details and then its brands, and replaces the
	 * company checkbox rows with those brands. For example "A & B" is sent as "A%20%26%20B".
	 */
	private void detailsfetch(String state) {
		// Spaces and "&" are escaped for the query string. Other characters in the name are sent
		// as they are.
		String state1 = state.replace(" ", "%20").replace("&", "%26");

		JSONParser jParser1 = new JSONParser();
		String URL1 = jParser1.shorturl
				+ "/GetPartyList.aspx?Ftype=Brokerdetails&brname="
				+ state1;

		JSONObject json = jParser1.getJSONFromUrl(URL1);

		email = "";
		phone = "";
		getbrcode = "";
		try {
			JSONArray code1 = json.getJSONArray("Brokerdetails");
			// If several rows come back, the last row's values win. If none come back, the fields
			// are left empty.
			for (int j = 0; j < code1.length(); j++) {
				JSONObject c = code1.getJSONObject(j);
				email = c.getString("br_email").trim();
				phone = c.getString("br_phone").trim();
				getbrcode = c.getString("BR_CODE").trim();

				// The preference stores BR_CODE untrimmed, while txtbr shows the trimmed value.
				editor.putString("getbrcode", c.getString("BR_CODE"));
				editor.commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		txtemail.setText(email);
		txtmobile.setText(phone);

		txtbr.setText(getbrcode);

		JSONParser jParser = new JSONParser();
		String URL2 = jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=SelectedBrokerbrand&brand="
				+ state1;

		JSONObject json1 = jParser.getJSONFromUrl(URL2);
		JSONArray arrJson = new JSONArray();
		try {
			names.clear();
			arrJson = json1.getJSONArray("SelectedBrokerbrand");
			for (int i = 0; i < arrJson.length(); i++) {

				JSONObject c = arrJson.getJSONObject(i);

				cmp_help country = new cmp_help(c.getString("brand"), true,
						1);
				names.add(country);

			}
			// Every brand starts ticked, because cmp_help is built with status true.
			dataAdapter = new MyCustomAdapter(register.this,
					R.layout.cmpre, names);
			lv.setAdapter(dataAdapter);
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());
		}

	}

	/**
	 * Looks up a driver's mobile number by name. Only spaces are escaped. When no row comes back,
	 * drvmobile keeps its previous value, unlike the fields that detailsfetch resets.
	 */
	private void drvmobile(String drvname) {
		String state1 = drvname.replace(" ", "%20");

		JSONParser jParser = new JSONParser();
		String URL1 = jParser.shorturl
				+ "/GetPartyList.aspx?Ftype=drvmobile&drvname="
				+ state1;

		JSONObject json = jParser.getJSONFromUrl(URL1);

		try {
			JSONArray code1 = json.getJSONArray("drvmobile");
			for (int j = 0; j < code1.length(); j++) {
				JSONObject c = code1.getJSONObject(j);
				drvmobile = c.getString("drvmob").trim();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		txtmobile.setText(drvmobile);

	}

	/**
	 * Fills the checkbox rows with every company, all ticked, for roles 0, 4 and 5.
	 */
	private void fullbrand() {

		JSONParser jParser = new JSONParser();
		String URL2 = jParser.shorturl + "/GetPartyList.aspx?Ftype=Cmplist";

		JSONObject json1 = jParser.getJSONFromUrl(URL2);
		JSONArray arrJson = new JSONArray();
		try {
			names.clear();
			arrJson = json1.getJSONArray("Cmplist");
			for (int i = 0; i < arrJson.length(); i++) {

				JSONObject c = arrJson.getJSONObject(i);

				cmp_help country = new cmp_help(c.getString("companyname"),
						true, 1);
				names.add(country);

			}
			dataAdapter = new MyCustomAdapter(register.this,
					R.layout.cmpre, names);
			lv.setAdapter(dataAdapter);
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());
		}

	}

	/**
	 * Called from loadfunction.onPreExecute, so it runs on the main thread. It applies the stored
	 * role preset, fills the company spinner and installs the role and register listeners.
	 */
	private void regfunction() {
		if (spinnname.equals("PARTY")) {
			txtcom.setText(dash);
			person.setSelected(true);
			// The selection is set before the listener below is attached; the spinner reports its
			// selection once laid out, so the listener still receives position 2 or 0.
			person.setSelection(2);
		}
		if (spinnname.equals("ADMIN")) {
			txtcom.setText("");
			person.setSelected(true);
			person.setSelection(0);
		}

		JSONParser jParser = new JSONParser();
		String URL2 = jParser.shorturl + "/GetPartyList.aspx?Ftype=Cmplist";

		JSONObject json1 = jParser.getJSONFromUrl(URL2);
		JSONArray arrJson = new JSONArray();
		try {
			namescmp.clear();
			arrJson = json1.getJSONArray("Cmplist");
			for (int i = 0; i < arrJson.length(); i++) {

				JSONObject c = arrJson.getJSONObject(i);

				String sdname1 = c.getString("companyname");

				namescmp.add(sdname1);

			}
			companyAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.second, R.id.txtname, namescmp);
			companyAdapter.notifyDataSetChanged();
		} catch (JSONException e1) {
			DisplayMsg(e1.getMessage().toString());
		}
		cmpspname = new Spinner(register.this);

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, namescmp);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		cmpspname = (Spinner) findViewById(R.id.spinnercmpname);
		cmpspname.setAdapter(dataAdapter1);

		person.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions map to actions: 0, 4 and 5 load all companies, 1 shows the broker
				// spinner, 2 opens the party picker and 3 opens the driver picker. For 2 and 3 the
				// checkbox list is hidden, but names keeps whatever was loaded before, and the
				// register check still reads it.
				if (position == 0) {

					lv.setVisibility(View.VISIBLE);

					txtemail.setVisibility(View.VISIBLE);

					txtcom.setText("");
					txtemail.setText("");
					txtmobile.setText("");

					fullbrand();

					cmpspname.setVisibility(View.GONE);
				}
				if (position == 1) {
					lv.setVisibility(View.VISIBLE);

					txtemail.setVisibility(View.VISIBLE);
					fr.setVisibility(View.VISIBLE);
					filldata();
					cmpspname.setVisibility(View.GONE);
				} else {

					fr.setVisibility(View.GONE);
					txtcom.setText("");

				}

				if (position == 4) {

					txtemail.setVisibility(View.VISIBLE);

					txtcom.setText("");
					txtemail.setText("");
					txtmobile.setText("");

					lv.setVisibility(View.VISIBLE);

					fullbrand();
					cmpspname.setVisibility(View.GONE);
				}
				if (position == 3) {
					lv.setVisibility(View.GONE);
					txtemail.setVisibility(View.GONE);
					txtcom.setText("");
					txtemail.setText("");
					txtmobile.setText("");
					txtmobile.setText("");

					new InsertData1().execute();
					cmpspname.setVisibility(View.GONE);
				}
				if (position == 5) {
					txtemail.setVisibility(View.VISIBLE);

					txtcom.setText("");
					txtemail.setText("");
					txtmobile.setText("");

					lv.setVisibility(View.VISIBLE);

					fullbrand();

					cmpspname.setVisibility(View.GONE);
				}
				if (position == 2) {

					txtemail.setText("");
					txtmobile.setText("");
					txtemail.setVisibility(View.VISIBLE);

					new InsertData().execute();

					lv.setVisibility(View.GONE);

					cmpspname.setVisibility(View.GONE);
				
					// The picked company name is saved as "spinnername" each time this spinner's
					// selection changes.
					cmpspname
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> arg0, View arg1,
										int pos, long arg3) {

									cmpspname
											.setSelection(pos);

									selState = (String) cmpspname
											.getSelectedItem();

									editor.putString(
											"spinnername",
											selState);
									editor.commit();

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> arg0) {

								}
							});

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		register_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The name in txtcom is saved as "getadmin" before any validation, so it is stored
				// even when registration is refused.
				String getname = txtcom.getText().toString();
				editor.putString("getadmin", getname);
				editor.commit();

				// An empty company spinner gives "" rather than a null company name.
				String spinnnername1 = cmpspname.getSelectedItem() == null ? ""
						: cmpspname.getSelectedItem().toString();
				String phone = txtmobile.getText().toString();
				// The branch chosen below uses the person spinner text, not the stored spinnname.
				String spinname = person.getSelectedItem().toString();

				if (spinname.equals("ADMIN")) {
				} else if (spinname.equals("PARTY")) {
				} else if (spinname.equals("MANAGER")) {
				} else if (spinname.equals("DRIVER")) {
				} else if (spinname.equals("OFFICE")) {
				} else {
					// Only roles outside the five listed names read the broker spinner here.
					String registername = fr.getSelectedItem().toString();
				}
				String sdreg = txtsdreg.getText().toString();

				String status;

				// Asks the server whether the name is already registered; "1" means taken. If the
				// call throws, status is null, which passes the "1" test further down and so
				// counts as free.
				try {
					status = new WebService().CheckRegStatus(getname,
							"CheckRegStatus", "Checkregistername");
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());
					status = null;
				}

				// find the first company that is still checked
				int i = 0;
				// i stops at the first ticked row, or equals names.size() when none is ticked. For
				// example, with rows unticked, ticked and ticked, i is 1.
				for (i = 0; i < names.size(); i++) {

					cmp_help country = names.get(i);
					if (country.get_status().equals(true)) {
						break;
					}
				}

				// PARTY registrations check only the email and send the single company from
				// cmpspname. Other roles go through the full validation below.
				if (spinname.equals("PARTY")) {

					String email = txtemail.getText().toString();

					if (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.[a-zA-Z]+")
							&& txtemail.getText().length() > 0) {

						String email1 = txtemail.getText().toString();
						// Values pass through jsonString so that quotes inside them are escaped;
						// status "0", group "SD" and login_status "F" are fixed values.
						StringBuffer userDetails = new StringBuffer()
								.append("{").append("\"email_id\"").append(":")
								.append(jsonString(email1)).append(",")
								.append("\"android_id\"").append(":")
								.append(jsonString(androidId)).append(",")
								.append("\"status\"").append(":").append("\"0\"")
								.append(",").append("\"group_name\"").append(":")
								.append("\"SD\"").append(",").append("\"person\"")
								.append(":").append(jsonString(spinname))
								.append(",").append("\"login_status\"").append(":")
								.append("\"F\"").append(",").append("\"name\"")
								.append(":").append(jsonString(getname))
								.append(",").append("\"password\"").append(":")
								.append(jsonString(sdreg)).append(",")
								.append("\"mobileno\"").append(":")
								.append(jsonString(phone)).append(",")
								.append("\"Andversion\"").append(":")
								.append(jsonString(versionName)).append("}");

						// A one-element array with the fixed companyid "3" and the spinner's
						// company name, which may be "".
						StringBuffer company = new StringBuffer()
								.append("[")
								.append("{")
								.append("\"email_id\"")
								.append(":")
								.append(jsonString(email1))
								.append(",")
								.append("\"android_id\"")
								.append(":")
								.append(jsonString(androidId))
								.append(",")
								.append("\"companyid\"")
								.append(":")
								.append("\"3\"")
								.append(",")
								.append("\"companyname\"")
								.append(":")
								.append(jsonString(spinnnername1))
								.append("}")
								.append("]");

						// The two JSON strings travel as the SOAP properties "name" and "name1".
						SoapObject agentRequest = new SoapObject(
								CallSoap.WSDL_TARGET_NAMESPACE, "SaveRegistration");

						agentRequest.addProperty("name", userDetails.toString());
						agentRequest.addProperty("name1", company.toString());

						String regsave = CallSoap.doAction(agentRequest,
								"SaveRegistration").toString();

						Toast.makeText(getApplicationContext(), regsave,
								Toast.LENGTH_LONG).show();

						// Only the exact reply "Save Successfully" moves on to accessdenided; any
						// other reply is just shown as a toast.
						if (regsave.equals("Save Successfully")) {

							Intent intent = new Intent(getApplicationContext(),
									accessdenided.class);
							finish();
							startActivity(intent);

						}
						if (dataAdapter != null) {
							dataAdapter.notifyDataSetChanged();
						}

					} else {

						Toast.makeText(getApplicationContext(),
								"Write valid Email-ID", Toast.LENGTH_LONG)
								.show();
					}

				}

				else {

					// Checks run in this order: a ticked company, a name, a password, a mobile
					// number, exactly 10 characters of mobile, and then the name not being taken.
					// The first failure shows its toast and stops. For example, "98765" gives the
					// 10-digit message.
					if (i == names.size()) {
						Toast.makeText(getApplicationContext(),
								"Please Select Atleast 1 Company",
								Toast.LENGTH_LONG).show();
					} else if (getname.equals("")) {

						Toast.makeText(getApplicationContext(),
								"Please write ur name", Toast.LENGTH_LONG)
								.show();

					} else {
						String email = txtemail.getText().toString();

							if (sdreg.equals("")) {
								Toast.makeText(
										getApplicationContext(),
										"You have to must write password. ",
										Toast.LENGTH_LONG).show();

							} else if (phone.equals("")) {

								Toast.makeText(getApplicationContext(),
										"Write your Mobile No . ",
										Toast.LENGTH_LONG).show();
							} else if (phone.length() != NUMBER_LENGTH) {
								Toast.makeText(
										getApplicationContext(),
										"Write your Mobile No in 10 didgit. ",
										Toast.LENGTH_LONG).show();

							} 
						 else {
							if ("1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"Please write another name",
										Toast.LENGTH_LONG).show();

							} else {

								email = txtemail.getText().toString();

								StringBuffer userDetails = new StringBuffer()
										.append("{").append("\"email_id\"")
										.append(":")
										.append(jsonString(email))
										.append(",").append("\"android_id\"")
										.append(":")
										.append(jsonString(androidId))
										.append(",").append("\"status\"")
										.append(":").append("\"0\"")
										.append(",").append("\"group_name\"")
										.append(":").append("\"SD\"")
										.append(",").append("\"person\"")
										.append(":").append(jsonString(spinname))
										.append(",")
										.append("\"login_status\"").append(":")
										.append("\"F\"").append(",")
										.append("\"name\"").append(":")
										.append(jsonString(getname))
										.append(",").append("\"password\"")
										.append(":").append(jsonString(sdreg))
										.append(",").append("\"mobileno\"")
										.append(":").append(jsonString(phone))
										.append(",").append("\"Andversion\"")
										.append(":").append(jsonString(versionName))
										.append("}");

								// Only the ticked companies are written, by their name.
								StringBuffer pmc = new StringBuffer();
								pmc.append("[");
								// At least one row is written, because the check above already
								// required a ticked company, so the closing "}]" always matches an
								// open "{".
								for (int i1 = 0; i1 < names.size(); i1++) {

									cmp_help state12 = names
											.get(i1);
									if (!state12.get_status()) {
										continue;
									}
									// Each object after the first is opened by closing the one
									// before with "},"; the last one is closed by the "}]" after
									// the loop. For example, two companies give [{...},{...}].
									if (pmc.length() > 1) {
										pmc.append("},");
									}

									pmc.append("{");
									pmc.append("\"email_id\"");
									pmc.append(":");
									pmc.append(jsonString(email));
									pmc.append(",");
									pmc.append("\"android_id\"");
									pmc.append(":");
									pmc.append(jsonString(androidId));
									pmc.append(",");
									pmc.append("\"companyid\"");
									pmc.append(":");
									pmc.append("\"" + 3 + "\"");
									pmc.append(",");
									pmc.append("\"companyname\"");
									pmc.append(":");
									pmc.append(jsonString(state12.get_cname()));

								}
								pmc.append("}]");

								SoapObject agentRequest = new SoapObject(
										CallSoap.WSDL_TARGET_NAMESPACE,
										"SaveRegistration");

								agentRequest.addProperty("name",
										userDetails.toString());
								agentRequest.addProperty("name1",
										pmc.toString());

								String regsave = CallSoap
										.doAction(agentRequest,
												"SaveRegistration")
										.toString();

								Toast.makeText(getApplicationContext(),
										regsave, Toast.LENGTH_LONG).show();

								if (regsave.equals("Save Successfully")) {

									Intent intent = new Intent(
											getApplicationContext(),
											accessdenided.class);
									finish();
									startActivity(intent);

								}

								dataAdapter.notifyDataSetChanged();

							}
						}

					}

				}

			}

		});

	}

	/**
	 * String.valueOf turns null into the text "null", so a missing versionName is sent as "null".
	 * JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes.
	 */
	private static String jsonString(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	/**
	 * Posts the toast to the UI thread, so it can be called from any thread.
	 */
	private void DisplayMsg(final String string) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(register.this, string.toString(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Party picker. doInBackground does nothing, so the download, the dialog and the list all
	 * happen in onPostExecute on the main thread. Picking a row puts the party name in txtcom and
	 * stores the party code and name in preferences.
	 */
	private class InsertData extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(register.this);
			pDialog.setIcon(R.drawable.hourglass);
			pDialog.setMessage("Wait your party data is downloading ...");
			pDialog.setTitle("Getting Item data!");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			pDialog.dismiss();

			final Dialog dialog = new Dialog(register.this);

			dialog.setContentView(R.layout.sample);
			dialog.setTitle("Item name...");

			final ListView view = (ListView) dialog
					.findViewById(R.id.listparty);

			try {
				JSONParser jParser = new JSONParser();
				// The query is built from the sdCode, party1 and party2 fields without escaping.
				String JSONURL = jParser.shorturl
						+ "/GetPartyList.aspx?Ftype=RegisterPartyList&sd="
						+ sdCode + "&party=" + sdCode + "&party1=" + party1
						+ "&party2=" + party2;

				JSONObject json = jParser.getJSONFromUrl(JSONURL);

				try {
					data = new ArrayList<Map<String, String>>();
					JSONArray jsonPartyArray1 = json
							.getJSONArray("RegisterPartyList");
					for (int r = 0; r < jsonPartyArray1.length(); r++) {
						JSONObject object1 = jsonPartyArray1.getJSONObject(r);
						Map<String, String> datum = new HashMap<String, String>(
								2);
						// Keys "a" and "b" feed the two text views of each row through from/to
						// below; the click handler parses these keys back out of the row text.
						datum.put("a", object1.getString("p_Name"));
						datum.put("b", object1.getString("p_code"));
						data.add(datum);
					}
				} catch (JSONException e) {
					DisplayMsg(e.getMessage().toString());
				}

				namesparty = "".split("=");
				String[] from = { "a", "b" };
				int[] to = { R.id.text1, R.id.textView1 };

				partyListAdapter = new SimpleAdapter(register.this, data,
						R.layout.partypcode, from, to);

				view.setAdapter(partyListAdapter);

				partyListAdapter.notifyDataSetChanged();
				view.setAdapter(partyListAdapter);

			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
			}

			EditText et1 = (EditText) dialog.findViewById(R.id.sampleinputSearch);
			// Each keystroke filters the list through SimpleAdapter's own filter.
			et1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					partyListAdapter.getFilter().filter(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> arg0,
						final View arg1, int position, long id) {
					// the row text has the form {a=name, b=code}
					String s = ((ListView) dialog.findViewById(R.id.listparty))
							.getItemAtPosition(position).toString();

					int c = s.length();
					// tcode1 is everything after the first "="; for "{a=ABC, b=P01}" it is "ABC,
					// b=P01}".
					String tcode1 = s.substring(s.indexOf("=") + 1, c);

					try {

						// Removes the braces, so "a=ABC, b=P01" splits into "a=ABC" and " b=P01",
						// which are trimmed into keys and values. A piece without "=" throws, the
						// toast shows the message, and name keeps its earlier value.
						s = s.substring(1, s.length() - 1);

						String[] arr = s.split(",");
						Map<String, String> entries = new HashMap<String, String>();

						for (String c1 : arr) {
							String[] split = c1.split("=");

							entries.put(split[0].trim(), split[1].trim());

							if (split[0].trim().equals("a")) {
								name = split[1].trim();
							}

							if (split[0].trim().equals("b")) {
								name1 = split[1].trim();
							}

						}

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								e.getMessage(), Toast.LENGTH_LONG)
								.show();
					}

					// Stores the stripped row text, the tail from tcode1 and the party code,
					// before the name is written into txtcom.
					editor.putString("welitem", s);
					editor.putString("newwelitem", tcode1);
					editor.putString("partycode", name1);
					editor.commit();

					txtcom.setText(name);

					editor.putString("partyname11", name);
					editor.commit();

					dialog.dismiss();
				}
			});
			dialog.show();

		}

	}


	/**
	 * All of its work is in onPreExecute, so regfunction finishes on the main thread before the
	 * empty background step runs.
	 */
	private class loadfunction extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			regfunction();
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}



	/**
	 * Driver picker, built like InsertData but reading Driverlist rows. Picking a driver stores
	 * "drvcode", puts the driver name in txtcom and calls drvmobile to fill txtmobile.
	 */
	private class InsertData1 extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(register.this);
			pDialog.setIcon(R.drawable.hourglass);
			pDialog.setMessage("Wait your party data is downloading ...");
			pDialog.setTitle("Getting Item data!");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			pDialog.dismiss();

			final Dialog dialog = new Dialog(register.this);

			dialog.setContentView(R.layout.sample);
			dialog.setTitle("Item name...");

			final ListView view = (ListView) dialog
					.findViewById(R.id.listparty);

			try {
				JSONParser jParser = new JSONParser();
				String JSONURL = jParser.shorturl
						+ "/GetPartyList.aspx?Ftype=Driverlist";

				JSONObject json = jParser.getJSONFromUrl(JSONURL);

				try {
					data = new ArrayList<Map<String, String>>();
					JSONArray jsonPartyArray1 = json
							.getJSONArray("Driverlist");
					for (int r = 0; r < jsonPartyArray1.length(); r++) {
						JSONObject object1 = jsonPartyArray1.getJSONObject(r);
						Map<String, String> datum = new HashMap<String, String>(
								2);
						datum.put("a", object1.getString("Drv_Name"));
						datum.put("b", object1.getString("Drv_Code"));
						data.add(datum);
					}
				} catch (JSONException e) {
					DisplayMsg(e.getMessage().toString());
				}

				namesparty = "".split("=");
				String[] from = { "a", "b" };
				int[] to = { R.id.text1, R.id.textView1 };

				partyListAdapter = new SimpleAdapter(register.this, data,
						R.layout.partypcode, from, to);

				view.setAdapter(partyListAdapter);

				partyListAdapter.notifyDataSetChanged();
				view.setAdapter(partyListAdapter);

			} catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
			}

			EditText et1 = (EditText) dialog.findViewById(R.id.sampleinputSearch);
			et1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					partyListAdapter.getFilter().filter(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> arg0,
						final View arg1, int position, long id) {
					// the row text has the form {a=name, b=code}
					String s = ((ListView) dialog.findViewById(R.id.listparty))
							.getItemAtPosition(position).toString();

					int c = s.length();
					s.substring(s.indexOf("=") + 1, c);
				
					try {

						// Same parsing as the party picker: the braces are dropped, then "a" gives
						// drvname and "b" gives drvcode. A malformed row leaves both with their
						// earlier values.
						s = s.substring(1, s.length() - 1);

						String[] arr = s.split(",");
						Map<String, String> entries = new HashMap<String, String>();

						for (String c1 : arr) {
							String[] split = c1.split("=");

							entries.put(split[0].trim(), split[1].trim());

							if (split[0].trim().equals("a")) {
								drvname = split[1].trim();
							}
							if (split[0].trim().equals("b")) {
								drvcode = split[1].trim();
							}

						}

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								e.getMessage(), Toast.LENGTH_LONG)
								.show();
					}

					// The code is saved before the mobile lookup, so it is stored even if that
					// lookup finds nothing.
					editor.putString("drvcode", drvcode);
					editor.commit();

					txtcom.setText(drvname);
					drvmobile(drvname);

					dialog.dismiss();
				}
			});
			dialog.show();

		}

	}


	/**
	 * Shows one checkbox per company. The list passed in is also given to the ArrayAdapter, so the
	 * cmp_help objects are the same ones held in names, and ticking a box changes the status that
	 * the register button reads.
	 */
	public class MyCustomAdapter extends ArrayAdapter<cmp_help> {

		private ArrayList<cmp_help> stateList = new ArrayList<cmp_help>();

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<cmp_help> stateList) {
			super(context, textViewResourceId, stateList);
			// stateList is a separate copy of the list, but it holds the same cmp_help objects.
			this.stateList.addAll(stateList);
		}

		/**
		 * Giving every position its own view type means a recycled convertView always belongs to
		 * the same position. That is why the row is only set up when convertView is null. With n
		 * companies there are n types, and never fewer than one.
		 */
		@Override
		public int getViewTypeCount() {
			return Math.max(1, getCount());
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {

			View vi = convertView;
			if (vi == null) {
				// getSystemService here is the activity's, since this is an inner class.
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.cmpre, null);
				final CheckBox cmpcheck = (CheckBox) vi
						.findViewById(R.id.chbCash);

				// The row comes from the parent AdapterView at this position, which is the same
				// object as in names.
				final cmp_help p = (cmp_help) ((AdapterView) parent)
						.getItemAtPosition(position);

				cmpcheck.setText(p.get_cname());
				// A row's status is set to true again when its view is first built, so a box
				// counts as ticked until the user clears it.
				p.set_status(true);
				// selectedCompany holds the name of the most recently built or ticked row, and it
				// is shared by all rows.
				selectedCompany = p.get_cname();
				p.setA1(selectedCompany);

				cmpcheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (cmpcheck.isChecked()) {
							p.set_status(true);
							selectedCompany = p.get_cname();

							p.setA1(selectedCompany);
						} else {
							p.set_status(false);
						}

					}
				});

			}

			return vi;
		}

		@Override
		public int getItemViewType(int position) {
			// Works with getViewTypeCount: one type per position, so a recycled view always
			// returns to its own row with its listener still bound to that row's object.
			return position;
		}
	}

}
