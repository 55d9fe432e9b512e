/*
 * Shows an edit form for an existing party, filled in onCreate from the partyjson extra, with
 * state and location lists fetched from the server and stored images loaded by DownloadImageTask.
 * Each photo view opens a capture dialog; onActivityResult files the camera path under photoflag,
 * ImageCompressionAsyncTask shrinks the file and setimage stores the result in the matching url
 * field. The OK button checks required fields in a fixed order and runs mainproject, which uploads
 * local photos, keeps stored addresses for the rest and sends the party as JSON over SOAP.
 * photoflag, mainUrl and the url fields link these steps, and each new dialog overwrites them.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.bradalor.androidindexbar.IndexBar;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every value the form edits lives in instance fields, which are read by the anonymous listeners,
 * by onActivityResult and by the two background tasks.
 */
public class partyform extends Activity {
	Button BtnPhoto,Btncancle;
	ImageLoadingUtils utils;
	ImageView Imgview;
	/**
	 * File the camera writes the raw capture to; each photo dialog replaces it, and its Uri goes
	 * into mImageCaptureUri only when Take Photo is tapped.
	 */
	File sdImageMainDirectory;
//spiner
	String stcode=null,regtyp=null,comtype=null,daystype=null;
	MyCustomAdapter  spinnerArrayAdapter1 = null;
	Spinner logcat;
	String party;
	/**
	 * Target of the camera intent; onActivityResult reads its path after a capture, and a gallery
	 * pick replaces it with the picked content Uri.
	 */
	Uri mImageCaptureUri;
	/**
	 * Intent extras captured in onCreate; mainproject reads its oldlist entry after a successful
	 * save to choose the next screen.
	 */
	Bundle s=null;
	/**
	 * Request code shared by every photo dialog and by getcustomerimage, so onActivityResult
	 * cannot tell the photos apart by code and relies on photoflag instead.
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_REQUEST = 1888;
	private static final int PICK_IMAGE_REQUEST = 100;
	String whatsappno;
	Button ok;
	/**
	 * State entries in server order; the list index is the spinner position, which is why onCreate
	 * selects stcode minus one.
	 */
	ArrayList<formatclass> namessp1 = null;
	/**
	 * Holds one element of the Gststatedetails array: companyname2 gets its statename and format2
	 * its statecode; the private constructor limits creation to code inside partyform.
	 */
	public class formatclass {
		private String companyname2;
		private String format2;
		private formatclass() {}
		public String getCompanyname2() { return companyname2; }
		public void setCompanyname2(String companyname2) { this.companyname2 = companyname2; }
		public String getFormat2() { return format2; }
		public void setFormat2(String format2) { this.format2 = format2; }
	}

	EditText txtemail,txtowenradd1,txtownerstreet,txtownercity,txtadd1,txtstreet,txtarea,txtcity,txtpname,txtpanno,txttinno,txtownerarea,txtcrday,txtcrlimit,txtpcontact,txtwhtappno;
	ImageView gstphoto,security_cheque;
	RadioButton 	radioaprButton,radi0;
	RadioButton 	radioaprButton1,radi1;
	RadioButton 	checkedRadio;
	String checkflage;
	/**
	 * Snapshot of the text fields taken when OK is tapped; mainproject builds the saved JSON from
	 * these strings, not from the views.
	 */
	String city,Area,address,pnameed,street,owner,panno,tinno,apr,owneradress,ownerstreet,ownerarea,ownercity,crday,crlimit,email;
	/**
	 * Text of the checked radioaprButton, or "" when neither is checked; the OK handler maps it
	 * onto apr.
	 */
	String radiovalue;
	/**
	 * Set by viewStatusGroup to Block, Unseen, WatchList or "" and sent as P_View; it stays null
	 * until a button in that group is checked, which jsonString sends as the text null.
	 */
	String viewStatus;
	/**
	 * Local paths of photos taken in this session, empty until setimage fills one; photoflag
	 * decides which one a capture lands in, and mainproject uploads only the non-empty ones whose
	 * file exists.
	 */
	String ownerurl="",shopurl="",shop1url="",shop2url="",gsturl="",panurl="",chequeurl="",photoflag;
	/**
	 * Warning icons beside the required inputs: onCreate hides them all and the OK handler reveals
	 * the ones whose fields are empty.
	 */
	ImageView partyNameWarn,ownerNameWarn,addressWarn,cityWarn,radioSelectWarn,ownerAddressWarn,areaFieldWarn,ownerAreaWarn,ownerCityWarn,creditDaysWarn,creditLimitWarn;
	ImageView streetWarn,ownerStreetWarn;
	 
RelativeLayout fly;
	
	  /**
	   * Location value from the plocat extra; when that extra is empty the location spinner
	   * overwrites it with the chosen item. The OK handler requires it to be non-empty and
	   * mainproject sends it as P_Locat.
	   */
	  String plocatvalue;
	ImageView shopphoto1,shopphoto2,shopphoto,ownerphoto,panphoto;
	
	 final int PICK_FROM_CAMERA = 1;
	 String SelectedVisite="";
	 /**
	  * EmpCode stays "" in this class, so dialog capture files are named PHOTO-- followed by the
	  * date, and two captures on one day share the same raw file name.
	  */
	 String EmpCode = "";
	 /**
	  * Path of the latest capture: the raw camera file after onActivityResult, then the compressed
	  * file after setimage, which deletes the previous path before replacing it.
	  */
	 String mainUrl ="";
	 /**
	  * Bitmap from a gallery pick or camera thumbnail; mainproject uploads it as the owner photo
	  * when photoflag is BYGALLARY.
	  */
	 Bitmap bitmap;
	 
	Button cancle;

	/**
	 * Text of the chosen weekday, "" for the blank first entry; sent as p_weekofday.
	 */
	String itemvalue;
	/**
	 * Positions of the registrant and company spinners as strings, sent as P_regtype and
	 * P_comtype.
	 */
	String tyreg=null,tycom=null,tydays=null;
	/**
	 * Location names from the server, in the order the location spinner shows them.
	 */
	ArrayList<String> namessp = new ArrayList<String>();
	SharedPreferences sharedPref;

	SharedPreferences.Editor editor;

	// drop down list
		Spinner spinnerOsversions1,spinnerOsversions,typeregistar,typecompany,typedays;
	 /**
	  * Name and code of the chosen state; mainproject parses statecode as an integer for
	  * P_gststate.
	  */
	 String statename, statecode;
		//JSON STRING
		String jsonstring;
		/**
		 * Party JSON from the partyjson extra; null when the extra is absent, in which case the
		 * field filling in onCreate fails into its catch.
		 */
		String value1;
		/**
		 * Values of the CheckPartyDetails entry shown in the form; when the array has several
		 * entries the last one wins.
		 */
		String jowner,jaddress,jstreet,jArea,jcity,jpanno,jtinno,jowneradress,jownerstreet,jownerarea,jownercity,jcrday,jcrlimit,japr,jgrname,jwhatsapp,jemail;

		//passing img 
		String PartyFlageOurl;
		/**
		 * Together with PartyFlageOurl these hold the party's stored image addresses with spaces
		 * encoded; they feed DownloadImageTask, let validation accept a photo already on the
		 * server, and fill upload slots that no new photo replaced.
		 */
		String PartyFlageSurl;
		String PartyFlageS1url;
		String PartyFlageS2url;
		String PartyFlageGurl;
		String PartyFlagepanurl;
		String PartyFlagechequeurl;

		String Pcode;

		/**
		 * radioaprGroup holds the two radioaprButton choices, radioaprGroup1 the radio00 and
		 * radio11 pair that toggles the GST and PAN fields, and viewStatusGroup the P_View
		 * choices.
		 */
		RadioGroup radioaprGroup,radioaprGroup1,viewStatusGroup;


		   @Override
		    public void onBackPressed() {

			   // Back leaves for IndexBar instead of the previous screen; finish drops this form
			   // from the back stack, and the slide animation follows startActivity as
			   // overridePendingTransition requires.
			   Intent i = new Intent(getApplicationContext(), IndexBar.class);
			   
			   finish();
	            startActivity(i);
	            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

		      }
		
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.partyform);
	    
	    // The private preferences supply the party name under newwel, shown in txtpname, and the
	    // partyjson string kept in jsonstring.
	    sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// Told up front because the OK handler reports only the first missing field it finds.
		DisplayMsg("ALL Field compulsary EXCEPT PAN no and Pan Image");
	    ok=(Button)findViewById(R.id.okbutton);

	    cancle=(Button)findViewById(R.id.cnallbt2);
		panphoto = (ImageView) findViewById(R.id.panphoto);
		radioaprGroup=(RadioGroup)findViewById(R.id.radioGroup1);
		radioaprGroup1=(RadioGroup)findViewById(R.id.radioGroupnew);
		shopphoto1  = (ImageView) findViewById(R.id.shop1);
		shopphoto2 = (ImageView) findViewById(R.id.shop2);
		gstphoto  = (ImageView) findViewById(R.id.gstphoto);
		security_cheque  = (ImageView) findViewById(R.id.security_cheque);

		viewStatusGroup = (RadioGroup) findViewById(R.id.xxx);
	   //spinner
	    logcat=(Spinner)findViewById(R.id.spinnerlocat);
	    spinnerOsversions1=(Spinner)findViewById(R.id.spinnerstate);

	    typeregistar=(Spinner)findViewById(R.id.Registrant);
	    typecompany=(Spinner)findViewById(R.id.company);
	    typedays=(Spinner)findViewById(R.id.app_days);

		// Shown in txtpname below; if the location spinner is used, its selection later overwrites
		// this field but not the text view.
		party=sharedPref.getString("newwel","");
	    //Json String in partyform page 
		jsonstring=sharedPref.getString("partyjson","");


		// Maps each view-status button to the text sent as P_View; none_radio clears it back to
		// "".
		viewStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if ( checkedId == R.id.block ) {
					viewStatus = "Block";
				} else if ( checkedId == R.id.unseen ) {
					viewStatus = "Unseen";
				} else if ( checkedId == R.id.whatchlist ) {
					viewStatus = "WatchList";
				} else if ( checkedId == R.id.none_radio ) {
					viewStatus = "";
				}

			}
		});

	    // The blank first entry keeps position zero free, so an unknown or empty stored day can
	    // select nothing, as done with Math.max further down.
	    List<String> list = new ArrayList<String>();
		list.add(0, "");
		list.add("Sunday");
		list.add("Monday");
		list.add("Tuesday");
		list.add("Wednesday");
		list.add("Thursday");
		list.add("Friday");
		list.add("Saturday");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		typedays.setAdapter(dataAdapter);
		typedays.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


				// Stored as the item text, so the blank entry gives "" and the Monday entry gives
				// "Monday".
				itemvalue = String.valueOf(typedays.getSelectedItem());


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		typeregistar.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


				// Each branch stores the position as text, so position 3 gives "3"; a position
				// above 4 keeps the previous value, and tyreg stays null until the spinner reports
				// a selection.
				if (position == 0) {
					tyreg="0";
				}
				else if (position == 1) {
					tyreg="1";
				}
				else if (position == 2) {
					tyreg="2";
				}
				else if (position == 3) {
					tyreg="3";
				}
				else if (position == 4) {
					tyreg="4";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		//company type

		typecompany.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


				// Same scheme for ten company types: position 7 gives "7", and positions above 9
				// keep the previous value.
				if (position == 0) {
					tycom="0";
				}
				else if (position == 1) {
					tycom="1";
				}
				else if (position == 2) {
					tycom="2";
				}
				else if (position == 3) {
					tycom="3";
				}
				else if (position == 4) {
					tycom="4";
				}
				else if (position == 5) {
					tycom="5";
				}
				else if (position == 6) {
					tycom="6";
				}
				else if (position == 7) {
					tycom="7";
				}
				else if (position == 8) {
					tycom="8";
				}
				else if (position == 9) {
					tycom="9";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		//Drop down start hear

		JSONParser jParser = new JSONParser();
		// The state list is fetched synchronously while onCreate runs, from the base in
		// jParser.shorturl with Ftype=Gststatedetails.
		JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Gststatedetails");
		//Parsing the fetched Json String to JSON Object

		//Check the Node name and get array object

		namessp1=new ArrayList<formatclass>();
		JSONArray cpperson=null;
		// Each array element becomes one formatclass; a JSONException stops the loop, keeps the
		// states read so far and shows the error as a toast.
		try{
			cpperson = json.getJSONArray("Gststatedetails");

			for(int i = 0; i < cpperson.length();i++)
			{
				JSONObject jsonobject=cpperson.getJSONObject(i);
				formatclass jc = new formatclass();

				jc.setCompanyname2(jsonobject.getString("statename"));
				jc.setFormat2(jsonobject.getString("statecode"));
				namessp1.add(jc);
			}
		}
		catch(JSONException e){


			if (e.getMessage() != null) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
		Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// MyCustomAdapter renders only the state name; the code stays inside the item for the
		// selection listener.
		spinnerArrayAdapter1 = new MyCustomAdapter(getApplicationContext(),
				R.layout.second1, namessp1);
		spinnerOsversions1.setAdapter(spinnerArrayAdapter1);

		//Attaching Callback to Spinner
		spinnerOsversions1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int arg2,
									   long arg3) {
				v.setSelected(true);

				// The Spinner also reports its first selection once laid out, so statename and
				// statecode are set even if the user never opens the list.
				formatclass oslist = (formatclass) spinnerOsversions1.getSelectedItem();

				statename=oslist.getCompanyname2().trim();

				statecode=oslist.getFormat2();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	
		s = getIntent().getExtras();   
		//Get values passed in the intent
		if (s != null){ 
				   
				    // Without a partyjson extra value1 stays null and a toast reports it; the rest
				    // of onCreate still runs.
				    if (s.getString("partyjson")!= null ) {
					
				    	value1 = s.getString("partyjson");
						
				    }//if
				    else
				    {
				    	Toast.makeText(getApplicationContext(), "pcode Null", 1).show();
					}
				    
				    
				    // The plocat extra decides the location input: an empty value shows the
				    // spinner and loads the list from the server, any other value hides it and is
				    // kept as the location. With no plocat extra at all, plocatvalue stays null.
				    if (s.getString("plocat")!= null ) {
				    	
				    	plocatvalue = s.getString("plocat");
						if(plocatvalue.equals("")) {
							logcat.setVisibility(View.VISIBLE);
				    	
						//location spinner
						
						JSONParser jParser1 = new JSONParser();
						// Same synchronous fetch as the state list, with Ftype=collectionrelogcat;
						// each led_locat string becomes one spinner item.
						JSONObject json1 = jParser1.getJSONFromUrl(jParser1.shorturl + "/GetPartyList.aspx?Ftype=collectionrelogcat");
						JSONArray location=new JSONArray();
						try{
							location=json1.getJSONArray("collectionrelogcat");
							for(int i = 0; i < location.length();i++)
							{
								JSONObject jsonobject=location.getJSONObject(i);
								namessp.add(jsonobject.getString("led_locat"));
							}
						}
						catch(Exception e){
							// Any failure, including a missing array, keeps the names read so far
							// and reports the message in the log and a toast.
							Log.e("ERROR", e.getMessage());
							Toast.makeText(getApplicationContext(), e.getMessage(), 1).show();
						}
						logcat = new Spinner(this);
						ArrayAdapter<String> d = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,namessp);
						d.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						logcat = (Spinner) findViewById(R.id.spinnerlocat);
						// The adapter goes on the spinner from the layout, the one made visible
						// above.
						logcat.setAdapter(d);
						//Attaching Callback to Spinner
						logcat.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
													   long arg3) {
								// The chosen location goes into both party and plocatvalue; the
								// spinner reports its first item by itself, so plocatvalue becomes
								// non-empty as soon as the list has any entry.
								logcat.setSelection(arg2);
								party = (String) logcat.getSelectedItem();
								plocatvalue = party;

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}

						});
					}else {
						// With a fixed location the spinner is hidden and the value is only shown
						// to the user in a toast.
						logcat = (Spinner) findViewById(R.id.spinnerlocat);
						logcat.setVisibility(View.GONE);
						DisplayMsg(plocatvalue);
					}
				    
			    	}


				// radio00 opens the GST number and locks the PAN number, radio11 does the reverse;
				// this listener is attached only when the intent carried extras. The EditTexts it
				// touches are looked up later in onCreate, before any check change can reach it.
				radioaprGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.radio00) {
							checkflage="editable";

							txttinno.setEnabled(true);
							txtpanno.setEnabled(false);
						} else if (checkedId == R.id.radio11) {
							checkflage="noeditable";


							txttinno.setEnabled(false);
							txtpanno.setEnabled(true);

						} else {
							// Reached only when the group is cleared, since both buttons are
							// handled above.
							Toast.makeText(getApplicationContext(), "Select any one.", Toast.LENGTH_SHORT).show();
						}
					}
				});



		     }	    
			    
			 
	
				// warning icons shown next to empty fields
				
				 partyNameWarn = (ImageView) findViewById(R.id.imagearea);
					// All these icons are hidden a few lines below, and only the OK handler shows
					// them again.
					ownerNameWarn = (ImageView) findViewById(R.id.imageView2);
					addressWarn = (ImageView) findViewById(R.id.imageView3);
					cityWarn = (ImageView) findViewById(R.id.imageView4);
					radioSelectWarn = (ImageView) findViewById(R.id.imageView5);
					ownerAddressWarn = (ImageView) findViewById(R.id.imageView6);
					areaFieldWarn = (ImageView) findViewById(R.id.imageView7);
					ownerAreaWarn = (ImageView) findViewById(R.id.imageView8);
					ownerCityWarn = (ImageView) findViewById(R.id.imageView9);
					creditDaysWarn = (ImageView) findViewById(R.id.imageView10);
					creditLimitWarn = (ImageView) findViewById(R.id.imageView11);
					ownerStreetWarn = (ImageView) findViewById(R.id.imageView12);
					streetWarn = (ImageView) findViewById(R.id.imageView1);
					
					
					ownerphoto= (ImageView) findViewById(R.id.ownerphoto);
					shopphoto= (ImageView) findViewById(R.id.shop );
					
						//Edit text
						 txtpname=(EditText)findViewById(R.id.pnameed);
						  txtpcontact=(EditText)findViewById(R.id.owner);
						  txtadd1=(EditText)findViewById(R.id.address);
						  txtstreet=(EditText)findViewById(R.id.street);
						  txtarea=(EditText)findViewById(R.id.Area);
						  txtcity=(EditText)findViewById(R.id.city);
						  txtpanno=(EditText)findViewById(R.id.panno);
						  txttinno=(EditText)findViewById(R.id.tinno);
						  txtowenradd1=(EditText)findViewById(R.id.owneradress);
						  txtownerstreet=(EditText)findViewById(R.id.ownerstreet);
						  txtownerarea=(EditText)findViewById(R.id.ownerarea);
						  txtownercity=(EditText)findViewById(R.id.ownercity);
						  txtcrday=(EditText)findViewById(R.id.crday);
						  txtemail=(EditText)findViewById(R.id.emailid);
						  txtwhtappno=(EditText)findViewById(R.id.whtappno);
						  txtcrlimit=(EditText)findViewById(R.id.crlimit);
						  radioaprButton = (RadioButton) findViewById(R.id.radio0);
					        radioaprButton1 = (RadioButton) findViewById(R.id.radio1);
					        radi0 = (RadioButton) findViewById(R.id.radio00);
							radi1 = (RadioButton) findViewById(R.id.radio11);
							   
							 
						  		 partyNameWarn.setVisibility(View.GONE);
						  		ownerNameWarn.setVisibility(View.GONE);
									addressWarn.setVisibility(View.GONE);
									cityWarn.setVisibility(View.GONE);
									radioSelectWarn.setVisibility(View.GONE);
									ownerAddressWarn.setVisibility(View.GONE);
									areaFieldWarn.setVisibility(View.GONE);
									ownerAreaWarn.setVisibility(View.GONE);
									ownerCityWarn.setVisibility(View.GONE);
									creditDaysWarn.setVisibility(View.GONE);
									creditLimitWarn.setVisibility(View.GONE);
									ownerStreetWarn.setVisibility(View.GONE);
									streetWarn.setVisibility(View.GONE);
									
									txtpname.setClickable(false);
									// The party name comes from the newwel preference, not from
									// the party JSON, and mainproject sends it separately as
									// pname.
									txtpname.setText(party);
							   // Fills the form from value1: a parse failure leaves jdata null so
							   // the next line throws, and every failure in this block lands in
							   // the catch at its end, skipping whatever follows the failing step,
							   // including the image downloads.
							   try{
								   String jstring = value1; 
								   JSONParser Parser = new JSONParser();
								   JSONObject jdata = null;
								   try {
									   jdata = new JSONObject(jstring);
								   } catch (JSONException e) {
									   e.printStackTrace();
								   }


								   // Each entry overwrites the j fields, so with several entries
								   // the last one is the one shown.
								   JSONArray jobject = jdata.getJSONArray("CheckPartyDetails");
								   for (int i = 0; i < jobject.length(); i++) {
									   JSONObject jo = jobject.getJSONObject(i);
									   jowner=jo.getString("P_OContact");
									   jaddress=jo.getString("P_OAdd1");
									   jstreet=jo.getString("P_OAdd2");
									   jArea=jo.getString("P_OAdd3");
									   jcity=jo.getString("P_OCity");
									   jpanno=jo.getString("P_PANno");
									   jtinno=jo.getString("P_GSTNo");
									   jowneradress=jo.getString("P_FAdd1");
									   jownerstreet=jo.getString("P_FAdd2");
									   jownerarea=jo.getString("P_FAdd3");
									   jownercity=jo.getString("P_FCITY");
									   jcrday=jo.getString("P_CrDay");
									   jcrlimit=jo.getString("P_CrLimit");
									   japr = jo.getString("P_Apr");
									   jgrname=jo.getString("P_GrName");
									   jwhatsapp=jo.getString("P_CompWhatsapp");
									   jemail=jo.getString("P_EMAIL");
									   //all img

									    PartyFlageOurl=jo.getString("P_OwnImg");
									   // Spaces are encoded so the address opens as a URL, for
									   // example "my shop.jpg" becomes "my%20shop.jpg"; these
									   // encoded values are also what mainproject sends back when
									   // no new photo replaces them.
									   PartyFlageOurl=PartyFlageOurl.replace(" ","%20");

									    PartyFlageSurl=jo.getString("P_CompImg");
									   PartyFlageSurl=PartyFlageSurl.replace(" ","%20");

									   PartyFlageS1url=jo.getString("P_CompImg1");
									   PartyFlageS1url=PartyFlageS1url.replace(" ","%20");

									   PartyFlageS2url=jo.getString("P_CompImg2");
									   PartyFlageS2url=PartyFlageS2url.replace(" ","%20");

									   PartyFlageGurl=jo.getString("P_GstImg");
									   PartyFlageGurl=PartyFlageGurl.replace(" ","%20");

									   PartyFlagepanurl=jo.getString("P_PancardImg");
									   PartyFlagepanurl=PartyFlagepanurl.replace(" ","%20");

									   PartyFlagechequeurl=jo.getString("P_SecuritychqImg");
									   PartyFlagechequeurl=PartyFlagechequeurl.replace(" ","%20");

									   // Weekday name, matched later against the day list by text.
									   daystype=jo.getString("p_weekofday");

									   //sppiner
									   regtyp = jo.getString("P_GST_TYPE");
									   comtype = jo.getString("P_GST_COMP_TYPE");
									   stcode = jo.getString("P_GST_STATE");

								   }//for

								   // A blank stored value clears both buttons; 1 checks
								   // radioaprButton, 2 checks radioaprButton1, and any other value
								   // leaves the layout default.
								   if (japr.equals("")) {
									   radioaprButton.setChecked(false);
									   radioaprButton1.setChecked(false);
								   }

								   if (japr.equals("1")) {
									   radioaprButton.setChecked(true);
									   radioaprButton1.setChecked(false);
								   } else if (japr.equals("2")) {
									   radioaprButton1.setChecked(true);
									   radioaprButton.setChecked(false);
								   }
								   // RETAIL INVOICE locks the GST number; TAX INVOICE and any
								   // other value leave it editable.
								   if (jgrname.equals("TAX INVOICE")) {
									   txttinno.setEnabled(true);

								   } else if(jgrname.equals("RETAIL INVOICE")) {

									   txttinno.setEnabled(false);
								   }
								   else{ txttinno.setEnabled(true); }
								   txtpcontact.setText(jowner);
								   txtadd1.setText(jaddress);
								   txtstreet.setText(jstreet);
								   txtarea.setText(jArea);
								   txtcity.setText(jcity);
								   txtpanno.setText(jpanno);
								   txttinno.setText(jtinno);
								   txtowenradd1.setText(jowneradress);
								   txtownerstreet.setText(jownerstreet);
								   txtownerarea.setText(jownerarea);
								   txtownercity.setText(jownercity);
								   txtcrday.setText(jcrday);
								   txtcrlimit.setText(jcrlimit);
								   txtemail.setText(jemail);
								   txtwhtappno.setText(jwhatsapp);

								   //set value in spiner
								   typeregistar.setSelection(Integer.parseInt(regtyp));
								   // The stored type strings are used directly as positions, so a
								   // non-numeric value throws NumberFormatException into the catch
								   // below and skips the image downloads.
								   typecompany.setSelection(Integer.parseInt(comtype));
								   // State codes start at one while list positions start at zero,
								   // so stcode "27" selects position 26; this relies on the server
								   // listing the states ordered by code with none missing.
								   spinnerOsversions1.setSelection(Integer.parseInt(stcode)-1);
								   // getPosition returns -1 for a day not in the list and Math.max
								   // turns that into 0, the blank entry; "Friday" selects position
								   // 5.
								   typedays.setSelection(Math.max(0, dataAdapter.getPosition(daystype)));

								   // Each non-empty stored address gets its own DownloadImageTask,
								   // which fills the matching view when it finishes.
								   if(!PartyFlageOurl.equals("")) {
									   new DownloadImageTask(ownerphoto).
											   execute (PartyFlageOurl);
								   }
								   if(!PartyFlageSurl.equals("")) {
									   new DownloadImageTask(shopphoto).
											   execute (PartyFlageSurl);
								   }
								   if(!PartyFlageS1url.equals("")) {
									   new DownloadImageTask(shopphoto1).
											   execute (PartyFlageS1url);
								   }
								   if(!PartyFlageS2url.equals("")) {
									   new DownloadImageTask(shopphoto2).
											   execute (PartyFlageS2url);
								   }
								   if(!PartyFlageGurl.equals("")) {
									   new DownloadImageTask(gstphoto).
											   execute (PartyFlageGurl);
								   }
								   if(!PartyFlagepanurl.equals("")) {
									   new DownloadImageTask(panphoto).
											   execute (PartyFlagepanurl);
								   }
								   if(!PartyFlagechequeurl.equals("")) {
									   new DownloadImageTask(security_cheque).
											   execute (PartyFlagechequeurl);
								   }




							   } catch (Exception e) {
								   // Two toasts are queued: "not found" when the exception carries
								   // a message, then the message itself.
								   if (e.getMessage() != null) {
									   DisplayMsg("not found");

								   }
								   DisplayMsg(e.getMessage().toString());
							   }
							   
					
					
		   
		 

			
			/*
			 * Photo Option
			 * 
			 */
			
			
			security_cheque.setOnClickListener(new OnClickListener() {
				// The cheque, PAN, shop, shop1, shop2 and GST listeners and getcustomerimage share
				// one flow: set photoflag, open the takephoto dialog, pick a capture file, and on
				// Take Photo start the camera; after compression setimage renames the button to
				// Ok, so the next tap closes the dialog.
				@Override
				public void onClick(View v) {
					photoflag="securitycheque";
					// An empty VmPolicy drops the StrictMode check against exposing file Uris,
					// which otherwise throws when a Uri.fromFile value is handed to the camera app
					// on newer Android.
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						
						// utils must be set before any compression runs, since
						// ImageCompressionAsyncTask calls it; every camera dialog sets it here.
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    // The cancel button stays hidden until setimage shows it, and its
						    // listener does nothing.
						    Btncancle.setVisibility(View.GONE);
						    
						    // With EmpCode empty the name is PHOTO-- followed by the dd-MM-yyyy
						    // date, so captures on one day reuse the same raw file; the compressed
						    // copy gets its own name in getFilename.
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							// Raw captures go to an SD folder at the root of external storage;
							// mkdirs does nothing when it already exists.
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										// The button text selects the action: Take Photo launches
										// the camera, Ok closes the dialog, and any other text
										// does nothing.
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											// Asks for the image in the result as well;
											// onActivityResult ignores the data for this request
											// code and reads the file instead.
											intent.putExtra("return-data", true);
											// The result returns to onActivityResult with
											// CAMERA_CAPTURE, where photoflag, still set by this
											// dialog, decides which url field gets the path.
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						// A failure while wiring the dialog is reported, but the dialog is still
						// shown below.
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			//pan photo

			panphoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flow as the cheque photo; the resulting panurl is optional, since the
					// OK handler never checks it.
					photoflag="panphoto";
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    Btncancle.setVisibility(View.GONE);
						    
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			//////ownerphoto
			
			ownerphoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// setup the alert builder
						    final String[] chars = new String[] { "GALLARY" , "IMAGE CLICK" };
						    
						    // Two choices by index: 0 picks from the gallery, and any other index
						    // goes to the camera dialog in getcustomerimage.
						    AlertDialog.Builder builder = new AlertDialog.Builder(partyform.this);
				            builder.setTitle("Pick a choice");
				            builder.setItems(chars, new DialogInterface.OnClickListener() {

				                @Override
				                public void onClick(DialogInterface dialog, int which) {

				                    if (which == 0) {
				                        // pick from gallery
				                    	Intent intent = new Intent();
										intent.setType("image/*");
										intent.setAction(Intent.ACTION_GET_CONTENT);
										// A gallery pick returns with PICK_IMAGE_REQUEST;
										// onActivityResult only shows it and sets photoflag to
										// BYGALLARY, leaving ownerurl unchanged.
										startActivityForResult(intent, PICK_IMAGE_REQUEST);
				                    } else {
				                        // take with camera
				                    	getcustomerimage();
				                    }
				                }
				            });
				            builder.show();
		        	
				}
			});
			
			
			shopphoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flow for the first shop photo; shopurl is uploaded when present, but
					// the OK handler does not require it.
					photoflag="shopphoto";
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    Btncancle.setVisibility(View.GONE);
						    
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			shopphoto1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flow; the OK handler requires either shop1url or a stored P_CompImg1
					// address.
					photoflag="shopphoto1";
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    Btncancle.setVisibility(View.GONE);
						    
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			shopphoto2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flow; required unless the party already has a stored P_CompImg2
					// address.
					photoflag="shopphoto2";
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    Btncancle.setVisibility(View.GONE);
						    
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			gstphoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flow; required unless the party already has a stored P_GstImg address.
					photoflag="GSTphoto";
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					final Dialog d = new Dialog(partyform.this);
					d.setContentView(R.layout.takephoto);
					d.setTitle("takephoto...");
					
					try {
						
						utils = new ImageLoadingUtils(getApplicationContext());
					
							BtnPhoto = (Button) d.findViewById(R.id.clickpic);
							Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
							Imgview = (ImageView) d.findViewById(R.id.image);
							
						    Btncancle.setVisibility(View.GONE);
						    
						    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
							FRXID = FRXID+".jpg";
							
		
							File root = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "SD"
											+ File.separator);
		
							root.mkdirs();
							sdImageMainDirectory = new File(root, FRXID);
		
							BtnPhoto.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									try {
										if (BtnPhoto.getText().toString()
												.equals("Take Photo")) {
											// Take Photo Click
											
		
											mImageCaptureUri = Uri
													.fromFile(sdImageMainDirectory);
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													mImageCaptureUri);
											intent.putExtra("return-data", true);
											startActivityForResult(intent,
													CAMERA_CAPTURE);
		

										} else if (BtnPhoto.getText()
												.toString().equals("Ok")) {
											d.dismiss();
										}
		
									} catch (Exception ex) {
										Toast.makeText(getApplicationContext(),
												ex.getMessage(), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
		
							Btncancle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							});
						 
						
					} catch (Exception ex) {
						DisplayMsg(ex.getMessage().toString());
					}
					
					d.show();
				}
			});
			
			
			//Button Click
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This listener only updates checkedRadio on later changes; the check below
					// reads the buttons directly, so it does not depend on it.
					radioaprGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
													 int checkedId) {
							checkedRadio = (RadioButton) findViewById(checkedId);
						}
					});


					// Every tap re-reads all fields, so edits made after a failed check are picked
					// up.
					pnameed = txtpname.getEditableText().toString();
					owner = txtpcontact.getEditableText().toString();
					address = txtadd1.getEditableText().toString();
					street = txtstreet.getEditableText().toString();
					Area = txtarea.getEditableText().toString();
					city = txtcity.getEditableText().toString();
					panno = txtpanno.getEditableText().toString();
					tinno = txttinno.getEditableText().toString();
					owneradress = txtowenradd1.getEditableText().toString();
					ownerstreet = txtownerstreet.getEditableText().toString();
					ownerarea = txtownerarea.getEditableText().toString();
					ownercity = txtownercity.getEditableText().toString();
					crday = txtcrday.getEditableText().toString();
					crlimit = txtcrlimit.getEditableText().toString();
					email = txtemail.getEditableText().toString();
					whatsappno = txtwhtappno.getEditableText().toString();

					// find the checked radio button instance here. one for first
					// group.
					if (radioaprButton.isChecked()) {
						// The text each button carries comes from the layout; only OwnerShip and
						// Rental map to an apr value.
						radiovalue = radioaprButton.getText().toString();
					} else if (radioaprButton1
							.isChecked()) {
						radiovalue = radioaprButton1
								.getText().toString();
					} else {
						radiovalue = "";
					}

					// OwnerShip gives apr 1 and Rental gives 2; any other text leaves apr as it
					// was, which is null if it was never set.
					if (radiovalue.equals("OwnerShip")) {
						apr = "1";
					} else if (radiovalue.equals("Rental")) {
						apr = "2";
					}


					// When every required field is empty, all icons are shown at once without a
					// toast; otherwise the first empty field in the order below gets its icon and
					// message, and later fields are not checked.
					if (pnameed.equals("")
							&& owner.equals("")
							&& address.equals("")
							&& Area.equals("")
							&& city.equals("")
							&& ownerstreet.equals("")
							&& owneradress.equals("")
							&& ownerarea.equals("")
							&& ownercity.equals("")
							&& crday.equals("")
							&& crlimit.equals("")
							&& radiovalue.equals("")
							&& street.equals("")) {
						partyNameWarn.setVisibility(View.VISIBLE);
						ownerNameWarn.setVisibility(View.VISIBLE);
						addressWarn.setVisibility(View.VISIBLE);
						cityWarn.setVisibility(View.VISIBLE);
						radioSelectWarn.setVisibility(View.VISIBLE);
						ownerAddressWarn
								.setVisibility(View.VISIBLE);
						areaFieldWarn.setVisibility(View.VISIBLE);
						ownerAreaWarn.setVisibility(View.VISIBLE);
						ownerCityWarn.setVisibility(View.VISIBLE);
						creditDaysWarn.setVisibility(View.VISIBLE);
						creditLimitWarn.setVisibility(View.VISIBLE);
						streetWarn.setVisibility(View.VISIBLE);
						ownerStreetWarn.setVisibility(View.VISIBLE);

					} else if (pnameed.equals("")) {
						partyNameWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write party name.");
					} else if (owner.equals("")) {
						ownerNameWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write owner name.");
					} else if (address.equals("")) {
						addressWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write address.");
					} else if (Area.equals("")) {
						areaFieldWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write area.");
					} else if (street.equals("")) {
						streetWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write Street.");
					} else if (city.equals("")) {
						cityWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write city.");
					} else if (owneradress.equals("")) {
						ownerAddressWarn
								.setVisibility(View.VISIBLE);
						DisplayMsg("Write owner address.");
					} else if (ownerarea.equals("")) {
						ownerAreaWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write owner area.");
					} else if (ownercity.equals("")) {
						ownerCityWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write owner city.");
					} else if (crday.equals("")) {
						creditDaysWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write credit days.");
					} else if (crlimit.equals("")) {
						creditLimitWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write credit limits.");
					} else if (radiovalue.equals("")) {
						radioSelectWarn.setVisibility(View.VISIBLE);
						DisplayMsg("select any one.");
					} else if (ownerstreet.equals("")) {
						ownerStreetWarn.setVisibility(View.VISIBLE);
						DisplayMsg("Write owner street.");
					}  else if (plocatvalue.equals("")) {
						// The location check follows the text fields; plocatvalue is empty only
						// when the plocat extra was empty and no location has been picked yet.
						DisplayMsg("Select any logcat value");
					} else if (ownerurl.equals("")) {
						// The owner photo has no stored fallback: a camera capture from this
						// session is required even when the party already has P_OwnImg.
						DisplayMsg("Attach owner photo.");
					} else if (shop1url.equals("") && TextUtils.isEmpty(PartyFlageS1url)) {
						DisplayMsg("Attach shop second photo.");
					} else if (shop2url.equals("") && TextUtils.isEmpty(PartyFlageS2url)) {
						DisplayMsg("Attach Shop third photo.");
					} else if (gsturl.equals("") && TextUtils.isEmpty(PartyFlageGurl)) {
						DisplayMsg("Attach GST photo.");
					} else if (chequeurl.equals("") && TextUtils.isEmpty(PartyFlagechequeurl)) {
						DisplayMsg("Attach Secuirity Cheque photo.");
					} else {

						// A new task is started for each passing tap; the checks above run again
						// every time.
						new mainproject().execute();

					}

				}

			});

	}
		/**
		 * Camera flow for the owner photo, reached from the owner choice dialog; it matches the
		 * other photo dialogs except that raw captures go to a TODROS folder.
		 */
		private void getcustomerimage() {
			photoflag="ownerphoto";
			final Dialog d = new Dialog(partyform.this);
			d.setContentView(R.layout.takephoto);
			d.setTitle("takephoto...");
			
			try {
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				utils = new ImageLoadingUtils(getApplicationContext());
			
					BtnPhoto = (Button) d.findViewById(R.id.clickpic);
					Btncancle = (Button) d.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) d.findViewById(R.id.image);
					
				    Btncancle.setVisibility(View.GONE);
				    
				    String FRXID = "PHOTO-"+ EmpCode +"-"+getTodaysDate();
					FRXID = FRXID+".jpg";
					
				
					File root = new File(Environment.getExternalStorageDirectory()+ File.separator + "TODROS" + File.separator);
					
					root.mkdirs();
					sdImageMainDirectory = new File(root, FRXID);
				
					BtnPhoto.setOnClickListener(new OnClickListener() {
						public void onClick(View v){
							try{
								if(BtnPhoto.getText().toString().equals("Take Photo")){
									//Take Photo Click
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent	intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											mImageCaptureUri);
									intent.putExtra("return-data", true);
									startActivityForResult(intent, CAMERA_CAPTURE);
									 
									
									
								} else if(BtnPhoto.getText().toString().equals("Ok")) {
									d.dismiss();
									}
								
							}catch (Exception ex) {
								Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
							}
		        		}
	        		});
		
					Btncancle.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						
					}
				});
				
			} catch (Exception ex) {
				DisplayMsg(ex.getMessage().toString());
			}
			
			d.show();
		}

	/**
	 * Reads the file path from the DATA column of the first row for the given content Uri;
	 * mainproject uses it to find the gallery bitmap after inserting it.
	 */
	public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }
	
	/**
	 * Each call adds a new image to the media store and returns its content Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	        return Uri.parse(path);
	}
		/**
		 * Same insertion as getImageUri but returns the media store string itself; mainproject
		 * calls both, so one gallery pick is stored twice.
		 */
		public String getImagename(Context inContext, Bitmap inImage) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
			return path;
		}
		/**
		 * Returns the part after the last slash, so "/storage/SD_COMPRESS/Images/PHOTO-x.jpg"
		 * gives "PHOTO-x.jpg"; a path without a slash gives "". This name is both the upload name
		 * and the tail of the saved address.
		 */
		private String getfilename(String PathName)
		{
			String fileName ="";
			int flage = PathName.lastIndexOf("/");
			if(flage != -1)
			fileName = PathName.substring(flage + 1);
				
			return  fileName;
		}

		/**
		 * String.valueOf turns null into the text null and quote adds surrounding quotes and
		 * escapes, so a"b becomes "a\"b" and a null field becomes "null".
		 */
		private static String jsonString(String value) {
			return JSONObject.quote(String.valueOf(value));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Camera result: the raw file path is stored under photoflag at once, then compressed
			// in the background, and setimage swaps in the compressed path. A cancelled capture
			// fails the RESULT_OK test and changes nothing.
			if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK)
		    {
			
				mainUrl = mImageCaptureUri.getPath();
				if (photoflag.equals("ownerphoto")) {
					ownerurl=mainUrl;
				}
				else if (photoflag.equals("shopphoto")) {
					shopurl=mainUrl;
				}
				else if (photoflag.equals("shopphoto1")) {
					shop1url=mainUrl;
				}
				else if (photoflag.equals("shopphoto2")) {
					shop2url=mainUrl;
				}
				else if (photoflag.equals("GSTphoto")) {
					gsturl=mainUrl;
				}
				else if (photoflag.equals("panphoto")) {
					panurl=mainUrl;
				}
				else if (photoflag.equals("securitycheque")) {
					chequeurl=mainUrl;
				}

				
				// Compression starts only when the raw file exists on disk.
				if (mainUrl != "") {
					File imgFile = new File(mainUrl);
					if (imgFile.exists()) {					
						new ImageCompressionAsyncTask(false,requestCode).execute(mainUrl+"");	
					}
				} else {
					Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
				}

			    }
		    else if (requestCode == PICK_IMAGE_REQUEST)
		    {
	            if(resultCode == RESULT_OK){
		    	// The picked content Uri replaces the camera target, and BYGALLARY makes
		    	// mainproject upload the bitmap as the owner photo; a cancelled pick changes
		    	// nothing.
		    	mImageCaptureUri = data.getData();
		    	photoflag="BYGALLARY";
		    	 try {
		    		  // Decodes the full picked image into bitmap; an IOException is only printed,
		    		  // leaving bitmap as it was.
		    		  bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
		    		 
		    		 ownerphoto.setImageBitmap(bitmap);
		    	    } catch (IOException e) {
		    	        e.printStackTrace();
		    	    }  
	
	            }
		    }
		    else if (requestCode == CAMERA_REQUEST) {
			    
			    
				 if(requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK){
					  
					  // Thumbnail returned in the data extras and shown as the owner photo; bitmap
					  // is uploaded only when photoflag is BYGALLARY.
					  bitmap = (Bitmap) data.getExtras().get("data"); 
					 ownerphoto.setImageBitmap(bitmap);
					  
				 
				 }
    	
		    }
		    
		}
	

		/**
		 * Runs on the UI thread with the compressed path. The previous mainUrl, the raw capture,
		 * is deleted first; when compression failed, compressImage set mainUrl to the "" literal,
		 * so this reference check skips the delete and the raw file is kept and used.
		 */
		private void setimage(String path) {
		
		if (mainUrl != "") {
						try {
							File imgFile = new File(mainUrl);
							imgFile.delete();
						} catch (Exception ex) {
							Toast.makeText(getApplicationContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
					// From here the dialog shows the result, the cancel button appears and the
					// main button reads Ok, so the next tap dismisses the dialog.
					Btncancle.setVisibility(View.VISIBLE);
					BtnPhoto.setText("Ok");

					mainUrl = path;
					Bitmap photoBitmap = BitmapFactory.decodeFile(mainUrl,new BitmapFactory.Options());
					Imgview.setImageBitmap(photoBitmap);
					
					// The same photoflag that routed the raw path now routes the compressed path
					// and its thumbnail; BYGALLARY matches no branch.
					if(photoflag.equals("ownerphoto")){
						ownerurl=mainUrl;
						ownerphoto.setImageBitmap(BitmapFactory.decodeFile(ownerurl));
					}
					else if(photoflag.equals("shopphoto")){
						shopurl=mainUrl;
						shopphoto.setImageBitmap(BitmapFactory.decodeFile(shopurl));
					}
					else if(photoflag.equals("shopphoto1")){
						shop1url=mainUrl;
						shopphoto1.setImageBitmap(BitmapFactory.decodeFile(shop1url));
					}
					else if(photoflag.equals("shopphoto2")){
						shop2url=mainUrl;
						shopphoto2.setImageBitmap(BitmapFactory.decodeFile(shop2url));
					}
					else if(photoflag.equals("GSTphoto")){
						gsturl=mainUrl;
						gstphoto.setImageBitmap(BitmapFactory.decodeFile(gsturl));
					}
					else if(photoflag.equals("panphoto")){
						panurl=mainUrl;
						panphoto.setImageBitmap(BitmapFactory.decodeFile(panurl));
					}
					else if(photoflag.equals("securitycheque")){
						chequeurl=mainUrl;
						security_cheque.setImageBitmap(BitmapFactory.decodeFile(chequeurl));
					}

					
		}
	/**
	 * Compresses one image file off the UI thread and hands the resulting path to setimage; the
	 * constructor arguments are only stored.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {
		
		
		private boolean fromGallery;
		private int intflage;
		public ImageCompressionAsyncTask(boolean fromGallery,int intflage) {
		this.fromGallery = fromGallery;
		this.intflage=intflage;
		}

		@Override
		protected String doInBackground(String... params) {

		String filePath = compressImage(params[0]);

		return filePath;

		}

		/**
		 * Returns the path of the compressed copy, or the input path when anything throws.
		 */
		public String compressImage(String imageUri) {

		try {

		String filePath = imageUri;

		Bitmap scaledBitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();

		// This first pass reads only the dimensions, so bmp is null here and options.outWidth and
		// outHeight hold the full size.
		options.inJustDecodeBounds = true;

		Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

		
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		
		// Fits the image into 612 by 816 keeping its aspect ratio. A 4000 by 3000 image (ratio
		// 1.33) becomes 612 by 459, a 2000 by 4000 one (0.5) becomes 408 by 816, a 3000 by 4000
		// one (exactly 0.75) becomes 612 by 816, and anything within both limits keeps its size.
		float ratiox = (float) actualWidth / actualHeight;
		if (actualHeight > 816.0f || actualWidth > 612.0f) {
			if (ratiox < 0.75f) {
				actualWidth = (int) (816.0f / actualHeight * actualWidth);
				actualHeight = (int) 816.0f;
			} else {
				if (ratiox > 0.75f) {
					actualHeight = (int) (612.0f / actualWidth * actualHeight);
				} else {
					actualHeight = (int) 816.0f;
				}
				actualWidth = (int) 612.0f;
			}

			}
	
		
		 // The sample size from utils lets the second decode load a reduced bitmap instead of the
		 // full photo; utils was set by the dialog that started this capture.
		 options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);

		 options.inJustDecodeBounds = false;

		 options.inDither = false; 

		 options.inPurgeable = true;

		 options.inInputShareable = true;

		 // A 24 KB scratch buffer for the decoder.
		 options.inTempStorage = new byte[24 * 1024];
		 
		
		 try {
			 bmp = BitmapFactory.decodeFile(filePath,options);
		 } catch (OutOfMemoryError exception) {
			 DisplayMsg(exception.getMessage().toString());
		 }
		
		 // The target bitmap has exactly the computed size; an OutOfMemoryError is reported and
		 // leaves scaledBitmap null, so the drawing steps below fail into the outer catch.
		 try {
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,Bitmap.Config.ARGB_8888);
		 } catch (OutOfMemoryError exception) {
			 DisplayMsg(exception.getMessage().toString());
		 }

		// After the sampled decode, options.outWidth and outHeight hold the sampled size, so these
		// ratios scale it onto the target: a 1000 by 750 bitmap drawn into 612 by 459 gives 0.612
		// on both axes.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;
		
		
		
		Matrix scaleMatrix = new Matrix();
		
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		
		canvas.setMatrix(scaleMatrix);
		
		// The bitmap is drawn centred on the target, and the matrix scales around that centre so
		// it fills the target exactly.
		canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		//check the rotation of the image and display it properly
		
		ExifInterface exif;

		try {

		exif = new ExifInterface(imageUri);

		// EXIF orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value,
		// including a missing tag read as 0, leaves the pixels unrotated.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

		Matrix matrix = new Matrix();

		if (orientation == 6) {

		matrix.postRotate(90);

		}

		else if (orientation == 3) {

		matrix.postRotate(180);

		}

		else if (orientation == 8) {

		matrix.postRotate(270);

		}

		scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,true);

		} catch (IOException e) {			
			DisplayMsg(e.getMessage().toString());
		}

		FileOutputStream out = null;

		// The output name comes from getFilename, so it depends on photoflag, the party name and
		// the date.
		String filename = getFilename();

		try {

		out = new FileOutputStream(filename);

		// Quality 100 means the size drop comes from the downscaling, not from JPEG quality.
		scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();

		} catch (FileNotFoundException e) {			
			DisplayMsg(e.getMessage().toString());
		}

		return filename;

		} catch (Exception ex) {
			// Any failure reports the message, clears mainUrl and returns the input path, so
			// setimage keeps the raw capture instead of a compressed file.
			DisplayMsg(ex.getMessage().toString());
			mainUrl = "";
			return imageUri;
		}

		}

		private String getRealPathFromURI(String contentURI) {
     
		Uri contentUri = Uri.parse(contentURI);

		Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);

		if (cursor == null) {

		return contentUri.getPath();

		} else {

		cursor.moveToFirst();

		int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

		return cursor.getString(index);

		}

		}

		/**
		 * Builds SD_COMPRESS/Images under external storage, creating it if needed. With photoflag
		 * GSTphoto and party ABC the name is PHOTO-GSTphotoABC- plus the dd-MM-yyyy date and .jpg,
		 * so the same photo for the same party on one day overwrites the earlier file.
		 */
		public String getFilename() {

		File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");

		if (!mediaStorageDir.exists()) 
		{
			mediaStorageDir.mkdirs();
		}

		String var = photoflag + txtpname.getText().toString();
		String FRXID = "PHOTO-"+ var +"-"+getTodaysDate();
		FRXID = FRXID+".jpg";
		return (mediaStorageDir.getAbsolutePath() + "/" + FRXID);

		}
		@Override
		protected void onPreExecute() {
		

		}

		@Override
		protected void onPostExecute(String imagePath) {
		super.onPostExecute(imagePath);
		// onPostExecute runs on the UI thread, so setimage may touch the dialog views.
		setimage(imagePath);
		}
	}
	   
    

	 /**
	  * Day-month-year with dashes from the device clock; used in every photo and upload file name.
	  */
	 private String getTodaysDate() {
		CharSequence today = DateFormat.format("dd-MM-yyyy", new Date().getTime());
		return today.toString();
	}
	   private void DisplayMsg(final String str){
	    	// Posts the toast to the UI thread, which lets the background tasks call it.
	    	runOnUiThread(new Runnable() {
	            public void run() {
	   	     Toast.makeText(partyform.this, str.toString(), Toast.LENGTH_SHORT).show();
	            }
	    	});    	
	    }
//image downlode from url
	   class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		    /**
		     * The view the downloaded bitmap is put into.
		     */
		    ImageView bmImage;

		    public DownloadImageTask(ImageView bmImage) {
		        this.bmImage = bmImage;
		    }

		    @Override
		    protected Bitmap doInBackground(String... urls) {
		        String urldisplay = urls[0];
		        Bitmap mIcon11 = null;
		        try {
		            // Opens the address directly and decodes the stream; any failure is logged and
		            // returns null, and setImageBitmap(null) then clears the view.
		            InputStream in = new URL(urldisplay).openStream();
		            mIcon11 = BitmapFactory.decodeStream(in);
		            in.close();
		        } catch (Exception e) {
		            Log.e("Error", e.getMessage());
		            e.printStackTrace();
		        }
		        return mIcon11;
		    }

		    @Override
		    protected void onPostExecute(Bitmap result) {
		        bmImage.setImageBitmap(result);
		    }
		}
//stste name spinner
		public class MyCustomAdapter extends ArrayAdapter<formatclass> {

			/**
			 * The same list the state spinner was built from, kept so rows can be made from it by
			 * position.
			 */
			ArrayList<formatclass> obj = null;
			Context c = null;

			public MyCustomAdapter(Context context, int textViewResourceId,
								   ArrayList<formatclass> objects) {
				super(context, textViewResourceId, objects);
				obj = objects;
				c = context;
			}

			@Override
			public View getDropDownView(int position, View convertView,
										ViewGroup parent) {
				return getCustomView(position, convertView, parent);

			}

			@Override
			public View getView(int position, View convertView,
								ViewGroup parent) {
				return getCustomView(position, convertView, parent);
			}

			/**
			 * Inflates a fresh second1 row on every call, ignoring convertView, and shows only the
			 * state name; both the closed spinner and its drop-down use it.
			 */
			public View getCustomView(int position, View convertView,
									  ViewGroup parent) {
				LayoutInflater lf = LayoutInflater.from(c);

				View row = lf.inflate(R.layout.second1,
						parent, false);

				TextView tv = (TextView) row.findViewById(R.id.txtname);

				tv.setText(obj.get(position).getCompanyname2());
				return row;
			}
		}


/**
 * Saves the party in the background: doInBackground uploads photos and calls the SOAP service,
 * onPostExecute navigates on success. The field responseFromServer, not the returned string,
 * decides the outcome.
 */
private class mainproject extends AsyncTask<Void, Void, String> {
	/**
	 * Progress dialog shown before the work starts and dismissed when it ends, whatever the
	 * result.
	 */
	private SpotsDialog pDialog;
	String responseFromServer = "";

	@Override
	protected void onPreExecute() {
		   /*
         * show progress while the party is saved
         */
		pDialog = new SpotsDialog (partyform.this, R.style.Custom);
		pDialog.show();
	}

	@Override
	   protected void onPostExecute(String result) {
	       super.onPostExecute(result);
		   pDialog.dismiss();
	       // Only the exact reply Save Successfully leaves the form: oldlist dashold opens
	       // GridViewExampleActivity, any other oldlist opens partylist, and without oldlist the
	       // form stays. Any other reply, including an early upload failure, keeps the form open
	       // for another try.
	       if (responseFromServer.equals("Save Successfully")) {
			   
			  if(s.getString("oldlist")!=null){
				  if(s.getString("oldlist").equals("dashold")) {
					  Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
					  finish();
					  startActivity(i);
					  overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				  }
				  else
				  {
					  Intent i=new Intent(getApplicationContext(),partylist.class);
					  finish();
					  startActivity(i);
					  overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
				  }
				}
			    
			  
		   }
		  		   
	   }

	@Override
	protected String doInBackground(Void... aurl) {


		try {
			String b1="";
			String b2="",b3="",b4="",b5="",b6="",b7="";

			// A gallery owner pick is written to the media store, located on disk and uploaded as
			// PHOTO-BYGALLARY plus the date; on a Success result b1 becomes the image base address
			// plus that name, and any exception leaves b1 empty.
			if(photoflag.equals("BYGALLARY")) {
				try {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					Uri imageUri = getImageUri(getApplicationContext(), bitmap);


					// b11 below ends up as this same name, since it contains no slash.
					String zipfileBktName = "PHOTO-" + photoflag + "-" + getTodaysDate() + ".jpg";
					String filePath = getRealPathFromURI(imageUri);

					File icardfile = new File(filePath);

					String imageName = getImagename(getApplicationContext(), bitmap);
					imageName = imageName.substring(imageName.lastIndexOf("/") + 1);

					String b11 = zipfileBktName;
					b11 = b11.substring(b11.lastIndexOf("/") + 1);

					FileInputStream fileInput_icardFile = new FileInputStream(icardfile);


					PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

					String uploadResponse = p.Send_Now(fileInput_icardFile);
					JSONObject resp = new JSONObject(uploadResponse);
					String returnvalye = resp.getString("Result");

					if (returnvalye.equals("Success")) {
						
						b1 = "http://www.photos.example/OMS/Images/" + zipfileBktName;
						
						
					}
				} catch (Exception ex) {
					b1 = "";
				}
			}

			// an upload error stops the remaining uploads, the party is still saved
			try {
			
				// Each slot follows one pattern: skip an empty path or a missing file, upload the
				// file under its own name, and on Result Success store the image base address plus
				// that name. A different Result returns at once, before the save, leaving
				// responseFromServer empty; an exception jumps to the catch and the save still
				// runs.
				if (ownerurl.equals("")) {}
				else if (new File(ownerurl).exists()) {
					String picuploadstr=ownerurl;


					FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);

					String b11 = getfilename(ownerurl);


					PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo",b11, "");
					String uploadResponse = p.Send_Now(fileInput_icardFile);
					JSONObject json = new JSONObject(uploadResponse);
					String returnvalye = json.getString("Result");


					if (returnvalye.equals("Success")) {

						// A camera owner photo replaces any b1 set by the gallery branch above.
						b1 ="http://www.photos.example/OMS/Images/"+getfilename(ownerurl);

					} else {
						DisplayMsg("owner Photo Upload Fail...");
						return "owner Photo Upload Fail...";
					}
				}

			
				// b2 through b7 are filled the same way from shopurl, shop1url, shop2url, gsturl,
				// panurl and chequeurl, in that order.
				if (shopurl.equals("")) {}
				else if (new File(shopurl).exists()) {
					String picuploadstr=shopurl;
					FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);

			
					String b11= getfilename(shopurl);
					PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");
                     
					String uploadResponse = p.Send_Now(fileInput_icardFile);
					JSONObject json = new JSONObject(uploadResponse);
					String returnvalye = json.getString("Result");
					
					if (returnvalye.equals("Success")) {
						
						b2 = "http://www.photos.example/OMS/Images/"+getfilename(shopurl);
						
					} else {
						DisplayMsg("Shop Photo Upload Fail...");
						return "Shop Photo Upload Fail...";
					}
				}

			if (shop1url.equals("")) {}
			else if (new File(shop1url).exists()) {
				String picuploadstr=shop1url;
				FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);
		
				String b11= getfilename(shop1url);
				PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

				String uploadResponse = p.Send_Now(fileInput_icardFile);
				JSONObject json = new JSONObject(uploadResponse);
				String returnvalye = json.getString("Result");

				if (returnvalye.equals("Success")) {

					b3 = "http://www.photos.example/OMS/Images/"+getfilename(shop1url);

				} else {
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
			}

			if (shop2url.equals("")) {}
			else if (new File(shop2url).exists()) {
				String picuploadstr=shop2url;
				FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);

				String b11= getfilename(shop2url);
				PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

				String uploadResponse = p.Send_Now(fileInput_icardFile);
				JSONObject json = new JSONObject(uploadResponse);
				String returnvalye = json.getString("Result");

				if (returnvalye.equals("Success")) {

					b4 = "http://www.photos.example/OMS/Images/"+getfilename(shop2url);

				} else {
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
			}
			if (gsturl.equals("")) {}
			else if (new File(gsturl).exists()) {
				String picuploadstr=gsturl;
				FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);
		
				String b11= getfilename(gsturl);
				PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

				String uploadResponse = p.Send_Now(fileInput_icardFile);
				JSONObject json = new JSONObject(uploadResponse);
				String returnvalye = json.getString("Result");

				if (returnvalye.equals("Success")) {

					b5 = "http://www.photos.example/OMS/Images/"+getfilename(gsturl);

				} else {
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
			}
			if (panurl.equals("")) {}
			else if (new File(panurl).exists()) {
				String picuploadstr=panurl;
				FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);
		
				String b11= getfilename(panurl);

				PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

				String uploadResponse = p.Send_Now(fileInput_icardFile);
				JSONObject json = new JSONObject(uploadResponse);
				String returnvalye = json.getString("Result");

				if (returnvalye.equals("Success")) {

					b6 = "http://www.photos.example/OMS/Images/"+getfilename(panurl);

				} else {
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
			}

			if (chequeurl.equals("")) {}
			else if (new File(chequeurl).exists()) {
				String picuploadstr=chequeurl;
				FileInputStream fileInput_icardFile = new FileInputStream(picuploadstr);
		
				String b11= getfilename(chequeurl);

				PhotoUploader p = new PhotoUploader("http://www.photos.example/OMS/api/photo", b11, "");

				String uploadResponse = p.Send_Now(fileInput_icardFile);
				JSONObject json = new JSONObject(uploadResponse);
				String returnvalye = json.getString("Result");

				if (returnvalye.equals("Success")) {

					b7 =  "http://www.photos.example/OMS/Images/"+getfilename(chequeurl);

				} else {
					DisplayMsg("Security Cheque Upload Fail...");
					return "Security Cheque Photo Upload Fail...";
				}
			}
			} catch (Exception ex) {
				// Uploads after the failing one are skipped; slots not yet filled stay empty and
				// take the stored addresses below.
				DisplayMsg(ex.getMessage().toString());
			}

//keep the party's existing image url where no new image was uploaded
if(!PartyFlageOurl.equals("")){
// A new upload wins; otherwise the stored, space-encoded address is sent back unchanged.
if(b1.equals("")){
	b1=PartyFlageOurl;
}
			}


				// For example, with a stored P_CompImg address and no new shop photo, b2 becomes
				// that stored address; a slot with neither stays "" and is sent empty.
				if(!PartyFlageSurl.equals("")){
					if(b2.equals("")){
						b2=PartyFlageSurl;
					}
				}
			

				if(!PartyFlageS1url.equals("")){
					if(b3.equals("")){
						b3=PartyFlageS1url;
					}
				}
			

				if(!PartyFlageS2url.equals("")){
					if(b4.equals("")){
						b4=PartyFlageS2url;
					}
				}


				if(!PartyFlageGurl.equals("")){
					if(b5.equals("")){
						b5=PartyFlageGurl;
					}
				}
			

				if(!PartyFlagepanurl.equals("")){
					if(b6.equals("")){
						b6=PartyFlagepanurl;
					}
				}


				if(!PartyFlagechequeurl.equals("")){
					if(b7.equals("")){
						b7=PartyFlagechequeurl;
					}
				}

		
		// The body is assembled by hand; every value goes through jsonString except the constant
		// P_Flage and P_gststate. Several keys are spelled differently from the ones read in
		// onCreate, for example P_Email here against P_EMAIL there.
		StringBuffer starboo1 = new StringBuffer();
		
		starboo1.append("{");		
		starboo1.append("\"P_View\"" + ":" + jsonString(viewStatus));
		starboo1.append("," + "\"P_OContact\"" + ":" + jsonString(owner));
		starboo1.append("," + "\"P_OAdd1\"" + ":" + jsonString(address));
		starboo1.append("," + "\"P_OAdd2\"" + ":" + jsonString(street));
		starboo1.append("," + "\"P_OAdd3\"" + ":" + jsonString(Area));
		starboo1.append("," + "\"P_OCity\"" + ":" + jsonString(city));
		
		starboo1.append("," + "\"P_OwnImg\"" + ":" + jsonString(b1));
		starboo1.append("," + "\"P_CompImg\"" + ":" + jsonString(b2));
		starboo1.append("," + "\"P_CompImg1\"" + ":" + jsonString(b3));
		starboo1.append("," + "\"P_CompImg2\"" + ":" + jsonString(b4));
	
		starboo1.append("," + "\"P_GstImg\"" + ":" + jsonString(b5));
		
		starboo1.append("," + "\"P_PancardImg\"" + ":" + jsonString(b6));
		starboo1.append("," + "\"P_SecuriryChqImg\"" + ":" + jsonString(b7));

		starboo1.append("," + "\"p_weekofday\"" + ":" + jsonString(itemvalue));

		starboo1.append("," + "\"P_CompWhatsapp\"" + ":" + jsonString(whatsappno));
		starboo1.append("," + "\"P_Email\"" + ":" + jsonString(email));
		
		starboo1.append("," + "\"P_Panno\"" + ":" + jsonString(panno));
		starboo1.append("," + "\"P_Gstno\"" + ":" + jsonString(tinno));
		starboo1.append("," + "\"P_FAdd1\"" + ":" + jsonString(owneradress));
		starboo1.append("," + "\"P_FAdd2\"" + ":" + jsonString(ownerstreet));
		starboo1.append("," + "\"P_FAdd3\"" + ":" + jsonString(ownerarea));
		starboo1.append("," + "\"P_FCity\"" + ":" + jsonString(ownercity));
		starboo1.append("," + "\"P_crday\"" + ":" + jsonString(crday));
		starboo1.append("," + "\"p_crlimit\"" + ":" + jsonString(crlimit));
		// Every save is sent with P_Flage set to Update.
		starboo1.append("," + "\"P_Flage\"" + ":" + "\"" + "Update" + "\"");
		starboo1.append("," + "\"P_Apr\"" + ":" + jsonString(apr));

		//sppiner

		starboo1.append("," + "\"P_regtype\"" + ":" + jsonString(tyreg));
		starboo1.append("," + "\"P_comtype\"" + ":" + jsonString(tycom));
		// statecode is parsed and requoted, so "07" is sent as "7"; a null or non-numeric
		// statecode throws into the catch at the end and nothing is sent.
		starboo1.append("," + "\"P_gststate\"" + ":" + "\"" + Integer.parseInt(statecode) + "\"");
		starboo1.append("," + "\"P_Locat\"" + ":" + jsonString(plocatvalue));


		starboo1.append("}");
		
		
		String ROOT = CallSoap.WSDL_TARGET_NAMESPACE;
		// The SOAP request carries two properties, party with the JSON text and pname with the
		// party name; the reply's text becomes responseFromServer.
		SoapObject request = new SoapObject(ROOT, "Savepartydetils");
	
		request.addProperty("party", starboo1.toString());
		request.addProperty("pname",pnameed);
			
		Log.e("json", request.toString());
		responseFromServer = CallSoap.doAction(request, "Savepartydetils").toString();

	   }catch(Exception ex){
		   // Any failure is shown as a toast and leaves responseFromServer empty, so onPostExecute
		   // keeps the form open.
		   DisplayMsg(ex.getMessage().toString());
	   }

		return responseFromServer;
	}
	}     
	
	
	}
