/*
 * Edit screen for an existing party record. onCreate loads the GST state list and the party's
 * stored details from the server, fills the form, and downloads the stored images into the seven
 * photo slots. Tapping a slot records it in photoflag and takes a camera picture;
 * ImageCompressionAsyncTask shrinks the picture, then setimage stores the compressed path in that
 * slot's url field. The cheque slot can also take a gallery image. Pressing ok checks the fields
 * in a fixed order, then runs mainproject, which uploads each new image, falls back to the stored
 * URL for untouched slots, and sends the party as JSON in a SOAP call; on success or back, a
 * role-specific grid screen replaces this one.
 */
package md;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.CallSoap;
import com.sd.vaishaligroup.ImageLoadingUtils;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.fp;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class mdpartyform1 extends Activity {
	EditText txtpname, txtpcontact, txtadd1, txtstreet, txtarea, txtcity, txtpanno, txttinno, txtowenradd1, txtownerstreet, txtownerarea, txtownercity, txtcrday, txtcrlimit, txtemail, txtwhatsappno;
	ImageView ownerphoto, shopphoto, shopphoto1, shopphoto2, GSTphoto, panphoto, secuiritycheque,streetErrorIcon;
	/**
	 * Form values read from the EditTexts when ok is pressed; mainproject serialises these same
	 * fields, so they are filled before the task starts.
	 */
	String pnameed,owner, address, Area, city,street, panno, tinno, owneradress,ownerstreet, ownerarea, ownercity, crday, crlimit, email, whatsappno;
	/**
	 * Stored image URLs from the server with spaces encoded as %20. mainproject sends these back
	 * for any slot that got no new upload, so an image already on file is kept.
	 */
	String PartyFlageOurl, PartyFlageSurl, PartyFlageS1url, PartyFlageS2url, PartyFlageGurl, PartyFlagepanurl, PartyFlageSec_cheque;
	/**
	 * Each even-numbered image field holds a raw server image URL, and the next odd-numbered field
	 * holds the same URL rewritten to the host from the local ftp table. Only the odd ones are
	 * downloaded for display.
	 */
	String image, image1;
	String image2, image3;
	String image4, image5;
	String image6, image7;
	String image8, image9;
	String image10, image11;
	String image12, image13;
	/**
	 * Party code from the approvelogcat intent extra. It is used both to fetch the details and as
	 * pcode in the save request.
	 */
	String value1;
	String party;
	/**
	 * Name and code of the state currently chosen in the state spinner; statecode is parsed as an
	 * integer when saving.
	 */
	String statename, statecode;
	RadioGroup radioaprGroup;
	RadioButton rb;
	/**
	 * Preferences file holding the user's role under the key per.
	 */
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	SQLiteDatabase db;
	DbHelper dbHelper;
	
	// || ERRORICON
	ImageView partyNameErrorIcon;
	ImageView creditDaysErrorIcon;
	ImageView creditLimitErrorIcon;
	ImageView ownerStreetErrorIcon;
	ImageView ownerNameErrorIcon;
	ImageView addressErrorIcon;
	ImageView cityErrorIcon;
	ImageView radioErrorIcon;
	ImageView ownerAddressErrorIcon;
	ImageView areaErrorIcon;
	ImageView ownerAreaErrorIcon;
	ImageView ownerCityErrorIcon;
	Button ok, cancle;
	RadioButton radioaprButton, radioaprButton1;
	/**
	 * apr is the ownership code sent on save ("1" or "2"). The j-prefixed strings hold the values
	 * read from the server record before they are copied into the form; photoflag names the photo
	 * slot being filled.
	 */
	String apr, jpname, jowner, jaddress, jArea, jcity, japr,jstreet,jownerstreet,photoflag;
	String jpanno, jtinno, jowneradress, jownerarea, jownercity, jcrday, jcrlimit, jemail, jwhatsappno, jgrname;
	/**
	 * Weekday name stored on the server, matched against the day spinner entries to preselect one.
	 */
	String stringdays;
	Spinner spinnerOsversions1, typeregistar, typecompany, spinner_days;
	MyCustomAdapter spinnerArrayAdapter1 = null;
	Bundle intentExtras = null;
	ArrayList<formatclass> namessp1 = null;
	/**
	 * person is the role from preferences; ADMIN and BROKER decide navigation. regtyp, comtype and
	 * stcode are the stored spinner values, itemvalue is the chosen weekday text, and radiovalue
	 * is the checked radio button's label.
	 */
	String person, regtyp, comtype,stcode, itemvalue,radiovalue;
	/**
	 * Local file paths of new photos per slot, empty until a photo is taken; mainUrl is the latest
	 * capture or compressed path. chequeurl can instead hold a gallery content URI string, and ok
	 * only reaches the save step once chequeurl is non-empty.
	 */
	String mainUrl = "", ownerurl = "", shopurl = "", shop1url = "" ,shop2url = "" ,gsturl = "" ,panurl = "" ,chequeurl = "";
	String repaceurl;
	/**
	 * True when chequeurl came from the gallery, which tells mainproject to upload the picked
	 * bitmap instead of a file path.
	 */
	boolean chequeFromGallery = false;
	/**
	 * Request code handled in onActivityResult by showing the camera's thumbnail extra in the
	 * cheque slot.
	 */
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * File URI the camera writes to. onActivityResult reads its path back, so it must still refer
	 * to the capture started last.
	 */
	Uri mImageCaptureUri;
	ImageLoadingUtils utils;
    /**
     * Request code for every camera capture; which slot the result belongs to is told apart by
     * photoflag, not by this code.
     */
    final int PICK_FROM_CAMERA = 1;
    /**
     * Target file for the next capture, rebuilt each time a photo dialog opens.
     */
    File sdImageMainDirectory;
	/**
	 * Controls of the most recently opened photo dialog. setimage writes into these fields, so it
	 * updates whichever dialog was opened last.
	 */
	Button BtnPhoto, Btncancle;
	ImageView Imgview;
	/**
	 * Holds the gallery-picked cheque bitmap; mainproject inserts it into the MediaStore to get a
	 * file it can upload.
	 */
	Bitmap bitmap;
	String SelectedVisite = "";
	String EmpCode = "";
	 /**
	  * Location value read from the server record and sent back unchanged as P_Locat.
	  */
	 String plocatvalue;
	String jsonstring;
	RelativeLayout fly;
	/**
	 * Request code of the gallery pick, used only for the cheque slot.
	 */
	private static final int PICK_IMAGE_REQUEST = 100;
	
	

     /**
      * Replaces this screen with the role's grid screen instead of the default back behaviour. For
      * any role other than ADMIN or BROKER nothing happens, because super is not called.
      */
     @Override
     public void onBackPressed()
     {
      	if(person.equals("ADMIN")){
      		Intent m = new Intent(getApplicationContext(),
                    com.pelsanor.gridviewexample.MdGridViewExampleActivity.class);
    		finish();
    		startActivity(m);
    		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
   
      	}else if(person.equals("BROKER")){
      		Intent m = new Intent(getApplicationContext(),
                    com.pelsanor.gridviewexample.GridViewExampleActivity.class);
    		finish();
    		startActivity(m);
    		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
   
      	}
     }
     /**
      * Spinner positions as strings, set by the spinner listeners and sent as P_regtype and
      * P_comtype; they stay null until a listener fires.
      */
     String tyreg = null, tycom = null, tydays = null;
     /**
      * Host name read from the ftp table; it replaces the server image base in the display URLs.
      */
     String ftpname;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approvedtails);
		
		
		sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// The role decides which grid screen opens after saving or on back; it is "" when the key
		// is absent.
		person = sharedPref.getString("per", "");
		
		// Local database whose ftp table supplies the image host used for display.
		dbHelper = new DbHelper(getApplicationContext());
		db = dbHelper.getWritableDatabase();
		
		String query = "select ftplink from ftp";
		ftpname = dbHelper.GetVal(query);

		ok = (Button) findViewById(R.id.okbutton);
		cancle = (Button) findViewById(R.id.cnallbt2);
		radioaprGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		spinnerOsversions1 = (Spinner) findViewById(R.id.spinnerstate);
		spinner_days = (Spinner) findViewById(R.id.app_days);
		typeregistar = (Spinner) findViewById(R.id.Registrant);
		typecompany = (Spinner) findViewById(R.id.company);
		// Fixed weekday list. Its order is what dataAdapter.getPosition relies on when the stored
		// weekday is preselected below.
		List<String> categories = new ArrayList<String>();
		categories.add("Sunday");
		categories.add("Monday");
		categories.add("Tuesday");
		categories.add("Wednesday");
		categories.add("Thursday");
		categories.add("Friday");
		categories.add("Saturday");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, categories);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_days.setAdapter(dataAdapter);
		spinner_days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		// The chosen weekday's text, not its index, is what mainproject sends as p_weekofday.
		itemvalue = String.valueOf(spinner_days.getSelectedItem());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		});
		
		// Without the approvelogcat extra, value1 stays null and the detail request below is built
		// with apcode=null.
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			if (intentExtras.getString("approvelogcat") != null) {
				value1 = intentExtras.getString("approvelogcat");
			} else {
				Toast.makeText(getApplicationContext(), "pcode Null",
						Toast.LENGTH_LONG).show();
			}
		}
		// || BY ERROR ICON
		
		partyNameErrorIcon = (ImageView) findViewById(R.id.imagearea);
		ownerNameErrorIcon = (ImageView) findViewById(R.id.imageView2);
		addressErrorIcon = (ImageView) findViewById(R.id.imageView3);
		cityErrorIcon = (ImageView) findViewById(R.id.imageView4);
		radioErrorIcon = (ImageView) findViewById(R.id.imageView5);
		ownerAddressErrorIcon = (ImageView) findViewById(R.id.imageView6);
		areaErrorIcon = (ImageView) findViewById(R.id.imageView7);
		ownerAreaErrorIcon = (ImageView) findViewById(R.id.imageView8);
		ownerCityErrorIcon = (ImageView) findViewById(R.id.imageView9);
		creditDaysErrorIcon = (ImageView) findViewById(R.id.imageView10);
		creditLimitErrorIcon = (ImageView) findViewById(R.id.imageView11);
		ownerStreetErrorIcon = (ImageView) findViewById(R.id.imageView12);
		
		streetErrorIcon=(ImageView)findViewById(R.id.imageView1);

		// || IMAGEview

		ownerphoto = (ImageView) findViewById(R.id.ownerphoto);
		shopphoto = (ImageView) findViewById(R.id.shop);
		shopphoto1 = (ImageView) findViewById(R.id.shop1);
		shopphoto2 = (ImageView) findViewById(R.id.shop2);
		GSTphoto = (ImageView) findViewById(R.id.gstphoto);
		panphoto = (ImageView) findViewById(R.id.panphoto);
		secuiritycheque = (ImageView) findViewById(R.id.secuiritycheque);

		// || EDITTEXT

		txtpname = (EditText) findViewById(R.id.pnameed);
		txtpcontact = (EditText) findViewById(R.id.owner);
		txtadd1 = (EditText) findViewById(R.id.address);
		txtstreet=(EditText)findViewById(R.id.street);
		txtarea = (EditText) findViewById(R.id.Area);
		txtcity = (EditText) findViewById(R.id.city);
		txtpanno = (EditText) findViewById(R.id.panno);
		txttinno = (EditText) findViewById(R.id.tinno);
		txtowenradd1 = (EditText) findViewById(R.id.owneradress);
		txtownerstreet=(EditText)findViewById(R.id.ownerstreet);
		txtownerarea = (EditText) findViewById(R.id.ownerarea);
		txtownercity = (EditText) findViewById(R.id.ownercity);
		txtcrday = (EditText) findViewById(R.id.crday);
		txtcrlimit = (EditText) findViewById(R.id.crlimit);
		radioaprButton = (RadioButton) findViewById(R.id.radio0);
		radioaprButton1 = (RadioButton) findViewById(R.id.radio1);
		txtwhatsappno = (EditText) findViewById(R.id.whtappno);
		txtemail = (EditText) findViewById(R.id.emailid);
		
		
		// || Hiding Errorview
		partyNameErrorIcon.setVisibility(View.GONE);
		ownerNameErrorIcon.setVisibility(View.GONE);
		addressErrorIcon.setVisibility(View.GONE);
		cityErrorIcon.setVisibility(View.GONE);
		radioErrorIcon.setVisibility(View.GONE);
		ownerAddressErrorIcon.setVisibility(View.GONE);
		areaErrorIcon.setVisibility(View.GONE);
		ownerAreaErrorIcon.setVisibility(View.GONE);
		ownerCityErrorIcon.setVisibility(View.GONE);
		creditDaysErrorIcon.setVisibility(View.GONE);
		creditLimitErrorIcon.setVisibility(View.GONE);
		ownerStreetErrorIcon.setVisibility(View.GONE);
		
		streetErrorIcon.setVisibility(View.GONE);
		// The name field gets party first; the server's P_Name overwrites it once the details
		// load.
		txtpname.setClickable(false);
		txtpname.setText(party);

		typeregistar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The spinner position becomes the registration type code as a string, so position
				// 3 gives "3". Positions above 4 leave tyreg unchanged. The setSelection call
				// after the details load fires this listener, which copies the stored value in.
				if (arg2 == 0) {
					tyreg = "0";
				} else if (arg2 == 1) {
					tyreg = "1";
				} else if (arg2 == 2) {
					tyreg = "2";
				} else if (arg2 == 3) {
					tyreg = "3";
				} else if (arg2 == 4) {
					tyreg = "4";

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		typecompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Same mapping for the company type, covering positions 0 to 9; position 7 gives
				// "7", and any higher position leaves tycom unchanged.
				if (arg2 == 0) {
					tycom = "0";
				} else if (arg2 == 1) {
					tycom = "1";
				} else if (arg2 == 2) {
					tycom = "2";
				} else if (arg2 == 3) {
					tycom = "3";
				} else if (arg2 == 4) {
					tycom = "4";
				} else if (arg2 == 5) {
					tycom = "5";
				} else if (arg2 == 6) {
					tycom = "6";
				} else if (arg2 == 7) {
					tycom = "7";
				} else if (arg2 == 8) {
					tycom = "8";
				} else if (arg2 == 9) {
					tycom = "9";

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The state list is fetched and parsed before the adapter is built. A JSONException stops
		// the loop, keeps whatever states were added so far, and shows the exception text as a
		// toast.
		JSONParser jParser = new JSONParser();
		String strurl = jParser.shorturl+"/GetPartyList.aspx?Ftype=Gststatedetails";
		JSONObject json = jParser.getJSONFromUrl(strurl);
		namessp1 = new ArrayList<formatclass>();
		try {

			JSONArray expenseArray = json.getJSONArray("Gststatedetails");
			for (int j = 0; j < expenseArray.length(); j++) {
				JSONObject expense = expenseArray.getJSONObject(j);
				// statename goes into companyname2, which is the text shown, and statecode into
				// format2, which is the value sent.
				formatclass s = new formatclass();
				s.setCompanyname2(expense.getString(("statename")));
				s.setFormat2(expense.getString(("statecode")));

				namessp1.add(s);
			}
		}

		catch (JSONException e) {
			if (e.getMessage() != null) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}

		spinnerArrayAdapter1 = new MyCustomAdapter(getApplicationContext(), R.layout.second1, namessp1);

		spinnerOsversions1.setAdapter(spinnerArrayAdapter1);

		Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// On each selection the chosen item's trimmed name and its code are copied into statename
		// and statecode; mainproject sends the code as P_gststate.
		spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							android.widget.AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg1.setSelected(true);
						formatclass spinneritems1 = (formatclass) spinnerOsversions1
								.getSelectedItem();
						statename = spinneritems1.getCompanyname2().trim();
						statecode = spinneritems1.getFormat2();
					}

					@Override
					public void onNothingSelected(
							android.widget.AdapterView<?> arg0) {
					}
				});

		try {

			
			// Detail request for the party code from the intent. Its response fills every j-field,
			// the spinners, the radio buttons and the seven image slots.
			JSONParser jParser1 = new JSONParser();
			String strurl1 = jParser1.shorturl+"/GetPartyList.aspx?Ftype=ApprovePartyDetails"
					+ "&apcode=" + value1;
			JSONObject json1 = jParser1.getJSONFromUrl(strurl1);
			try {
				JSONArray userArray = json1.getJSONArray("ApprovePartyDetails");

				// Each record overwrites the same fields, so if several records arrive the last
				// one is shown.
				for (int p = 0; p < userArray.length(); p++) {
					JSONObject user = userArray.getJSONObject(p);
					jpname = user.getString("P_Name");
					jowner = user.getString("P_OContact");
					jaddress = user.getString("P_OAdd1");
					jstreet=user.getString("P_OAdd2");
					jArea = user.getString("P_OAdd3");
					jcity = user.getString("P_OCity");
					jpanno = user.getString("P_Panno");
					jtinno = user.getString("P_Gstno");
					jowneradress = user.getString("P_FAdd1");
					jownerstreet=user.getString("P_FAdd2");
					jownerarea = user.getString("P_FAdd3");
					jownercity = user.getString("P_FCity");
					jcrday = user.getString("P_crday");
					jcrlimit = (user.getString("p_crlimit"));
					japr = (user.getString("P_Apr"));
					jgrname = user.getString("P_GrName");
					jwhatsappno = user.getString("P_CompWhatsapp");
					jemail = user.getString("P_Email");
					
					// || IMAGE

					PartyFlageOurl = user.getString("P_OwnImg");
					// Space-encoded copy kept as the fallback sent on save. image and image1 below
					// are the raw and host-rewritten forms used only for display.
					PartyFlageOurl=PartyFlageOurl.replace(" ", "%20");
					image = (user.getString("P_OwnImg"));
					// Swapping the server image base for the ftp host lets the picture be fetched
					// from that host. A URL that does not start with that base is left unchanged.
					image1=image.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlageSurl = user.getString("P_CompImg");
					PartyFlageSurl=PartyFlageSurl.replace(" ", "%20");
					image2 = (user.getString("P_CompImg"));
					image3=image2.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlageS1url = user.getString("P_CompImg1");
					PartyFlageS1url=PartyFlageS1url.replace(" ", "%20");
					image4 = (user.getString("P_CompImg1"));
					image5=image4.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlageS2url = user.getString("P_CompImg2");
					PartyFlageS2url=PartyFlageS2url.replace(" ", "%20");
					image6 = (user.getString("P_CompImg2"));
					image7=image6.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlageGurl = user.getString("P_GstImg");
					PartyFlageGurl=PartyFlageGurl.replace(" ", "%20");
					image8 = (user.getString("P_GstImg"));
					image9=image8.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlagepanurl = user.getString("P_PancardImg");
					PartyFlagepanurl=PartyFlagepanurl.replace(" ", "%20");
					image10 = (user.getString("P_PancardImg"));
					image11=image10.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					PartyFlageSec_cheque = user.getString("P_SecuritychqImg");
					PartyFlageSec_cheque=PartyFlageSec_cheque.replace(" ", "%20");
					image12 = (user.getString("P_SecuritychqImg"));
					image13=image12.replace("http://www.partyportal.example/OMS/Images","http://"+ftpname+":33368/NewPartyImg");

					// Stored spinner values arrive as numeric strings and are applied with
					// setSelection after the loop.
					regtyp = user.getString("P_regtype");
					comtype = user.getString("P_comtype");
					stcode= user.getString("P_gststate");
					stringdays = user.getString("p_weekofday");
					plocatvalue = user.getString("P_Locat");
				}

				// Approval code "1" checks the first radio button and "2" the second. An empty
				// code clears both, and any other value leaves the layout's default state.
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
				// Only the group name RETAIL INVOICE disables the GST number field; TAX INVOICE
				// and any other name leave it editable.
				if (jgrname.equals("TAX INVOICE")) {

					txttinno.setEnabled(true);
				} else if (jgrname.equals("RETAIL INVOICE")) {
					txttinno.setEnabled(false);
				} else {
					txttinno.setEnabled(true);
				}
				
				txtpname.setText(jpname);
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
				txtwhatsappno.setText(jwhatsappno);
				txtemail.setText(jemail);
				// Stored codes are used directly as spinner positions. A non-numeric value throws
				// NumberFormatException, which the outer catch shows as a toast, and the image
				// downloads below are then skipped.
				typeregistar.setSelection(Integer.parseInt(regtyp));
				typecompany.setSelection(Integer.parseInt(comtype));
				// State codes start at 1 while spinner positions start at 0, so code 27 selects
				// position 26. This relies on the state list arriving ordered by code.
				spinnerOsversions1.setSelection(Integer.parseInt(stcode)-1);
				// getPosition returns -1 for a weekday missing from the list, and Math.max turns
				// that into Sunday at position 0. Friday, for example, maps to 5.
				spinner_days.setSelection(Math.max(0, dataAdapter.getPosition(stringdays)));
				
				// Each non-empty rewritten URL starts its own background download into the
				// matching slot; an empty URL leaves the layout's placeholder image.
				if(!image1.equals("")){
					new DownloadImageTask(ownerphoto).execute(image1);	
				}
				 if(!image3.equals("")){
					 new DownloadImageTask(shopphoto).execute(image3);
			}if(!image5.equals("")){
					
					new DownloadImageTask(shopphoto1).execute(image5);
				}
			if(!image7.equals("")){
						
						new DownloadImageTask(shopphoto2).execute(image7);
					}
					if(!image9.equals("")){
						new DownloadImageTask(GSTphoto).execute(image9);
																					
					}
					if(!image11.equals("")){
						new DownloadImageTask(panphoto).execute(image11);
																					
					}
					if(!image13.equals("")){
						new DownloadImageTask(secuiritycheque).execute(image13);
																					
					}
				
			} catch (JSONException e) {
				DisplayMsg(e.getMessage().toString());
			}
		} catch (Exception e) {
			DisplayMsg(e.getMessage().toString());
		}

		// || BUTTON CLICK

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// This listener is registered again on each ok press and only records the checked
				// button in rb; the ownership code itself comes from the isChecked tests below.
				radioaprGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						rb = (RadioButton) findViewById(checkedId);
					}
				});
				// || READ DATA
				pnameed = txtpname.getEditableText().toString();
				owner = txtpcontact.getEditableText().toString();
				address = txtadd1.getEditableText().toString();
				street=txtstreet.getEditableText().toString();
				Area = txtarea.getEditableText().toString();
				city = txtcity.getEditableText().toString();
				panno = txtpanno.getEditableText().toString();
				tinno = txttinno.getEditableText().toString();
				owneradress = txtowenradd1.getEditableText().toString();
				ownerstreet=txtownerstreet.getEditableText().toString();
				ownerarea = txtownerarea.getEditableText().toString();
				ownercity = txtownercity.getEditableText().toString();
				crday = txtcrday.getEditableText().toString();
				crlimit = txtcrlimit.getEditableText().toString();
				email = txtemail.getEditableText().toString();
				whatsappno = txtwhatsappno.getEditableText().toString();

				// radiovalue becomes the checked button's label, or "" when neither is checked.
				if (radioaprButton.isChecked()) {
					radiovalue = radioaprButton.getText().toString();

				} else if (radioaprButton1.isChecked()) {
					radiovalue = radioaprButton1.getText().toString();
				} else {
					radiovalue = "";
				}
				// The mapping depends on the exact label texts: "OwnerShip" gives "1" and "Rental"
				// gives "2". Any other label leaves apr at its previous value, which is null on
				// the first press.
				if (radiovalue.equals("OwnerShip")) {
					apr = "1";
				} else if (radiovalue.equals("Rental")) {
					apr = "2";
				}
				
				 // When every required field is empty, all error icons are shown at once with no
				 // toast. Otherwise the first empty field in the chain below gets its icon and a
				 // message, so each press reports one problem.
				 if(pnameed.equals("") && owner.equals("") && address.equals("") && Area.equals("") && city.equals("") && ownerstreet.equals("")&& owneradress.equals("") && ownerarea.equals("") && ownercity.equals("") && crday.equals("") && crlimit.equals("") && radiovalue.equals("") && street.equals("")){
					
					partyNameErrorIcon.setVisibility(View.VISIBLE);
					ownerNameErrorIcon.setVisibility(View.VISIBLE);
					addressErrorIcon.setVisibility(View.VISIBLE);
					cityErrorIcon.setVisibility(View.VISIBLE);
					radioErrorIcon.setVisibility(View.VISIBLE);
					ownerAddressErrorIcon.setVisibility(View.VISIBLE);
					areaErrorIcon.setVisibility(View.VISIBLE);
					ownerAreaErrorIcon.setVisibility(View.VISIBLE);
					ownerCityErrorIcon.setVisibility(View.VISIBLE);
					creditDaysErrorIcon.setVisibility(View.VISIBLE);
					creditLimitErrorIcon.setVisibility(View.VISIBLE);
					streetErrorIcon.setVisibility(View.VISIBLE);
					ownerStreetErrorIcon.setVisibility(View.VISIBLE);

				}else if (pnameed.equals("")) {
					partyNameErrorIcon.setVisibility(View.VISIBLE);

					DisplayMsg("Write party name.");
				} else if (owner.equals("")) {
					ownerNameErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write owner name.");
				} else if (address.equals("")) {
					addressErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write address.");
				} else if (Area.equals("")) {
					areaErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write area.");
				}else if (street.equals("")) {
					streetErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write Street.");
				}else if (city.equals("")) {
					cityErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write city.");
				} else if (owneradress.equals("")) {
					ownerAddressErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write owner address.");
				} else if (ownerarea.equals("")) {
					ownerAreaErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write owner area.");
				} else if (ownercity.equals("")) {
					ownerCityErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write owner city.");
				} else if (crday.equals("")) {
					creditDaysErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write credit days.");
				} else if (crlimit.equals("")) {
					creditLimitErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write credit limits.");
				} else if (radiovalue.equals("")) {
					radioErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("select any one.");
				} else if (ownerstreet.equals("")) {
					ownerStreetErrorIcon.setVisibility(View.VISIBLE);
					DisplayMsg("Write owner street.");
				}else if(chequeurl.equals("")){
					ok.setClickable(false);
					DisplayMsg("Attach Cheque photo.");
				}else {
					// The upload-and-save task starts only when every check passes.
					new mainproject().execute();
				}
				

			}

			
		});
		// Each photo slot follows the same steps: remember the slot in photoflag, open the
		// takephoto dialog, and fix the capture file before the camera is launched. The slot name
		// set here is what onActivityResult and setimage use to route the result.
		panphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="panphoto";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);
					// The capture name depends only on EmpCode and today's date, so captures in
					// the same folder on the same day reuse one file name.
					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					// Pan, shop1, shop2 and GST captures go under the SD folder, and the owner,
					// shop and cheque captures under TODROS. mkdirs does nothing if the folder
					// already exists.
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The button label also serves as state. "Take Photo" launches the
								// camera; after setimage relabels the button "Ok", the next press
								// closes the dialog.
								if (BtnPhoto.getText().toString().equals("Take Photo"))
						       {
											StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
											mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
											Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											// EXTRA_OUTPUT makes the camera write the full image
											// to sdImageMainDirectory; onActivityResult reads that
											// path back from mImageCaptureUri.
											cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
											cameraIntent.putExtra("return-data", true);
											startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
											}
											else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(),e2.getMessage(), Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});
		// Owner photo slot, using the same dialog flow with the capture stored under TODROS.
		ownerphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="ownerphoto";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);

					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
								}  else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(), e2.getMessage(),Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});
		// Second shop photo slot; the capture goes under SD and its result lands in shop1url.
		shopphoto1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="shopphoto1";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);

					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
								}  else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(), e2.getMessage(),Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});
		// Third shop photo slot; the capture goes under SD and its result lands in shop2url.
		shopphoto2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="shopphoto2";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);

					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
								}  else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(), e2.getMessage(),Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});
		// GST certificate photo slot; the capture goes under SD and its result lands in gsturl.
		GSTphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="GSTphoto";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);

					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
								}  else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(), e2.getMessage(),Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});

		// Main shop photo slot; the capture goes under TODROS and its result lands in shopurl.
		shopphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photoflag="shopphoto";
				final Dialog passwordDialog = new Dialog(mdpartyform1.this);
				passwordDialog.setContentView(R.layout.takephoto);
				passwordDialog.setTitle("takephoto...");
				try {
					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
					utils = new ImageLoadingUtils(getApplicationContext());
					BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
					Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
					Imgview = (ImageView) passwordDialog.findViewById(com.karumi.dexter.R.id.image);
					Btncancle.setVisibility(View.GONE);

					String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
					file.mkdirs();
					sdImageMainDirectory = new File(file, PHOTO_FILENAME);
					BtnPhoto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (BtnPhoto.getText().toString().equals("Take Photo")) {
									mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent,PICK_FROM_CAMERA);
								}  else if (BtnPhoto.getText().toString().equals("Ok")) {
					             				 passwordDialog.dismiss();
					             				
					                        }	               
					    }
								catch (Exception e2) {
									Toast.makeText(getApplicationContext(), e2.getMessage(),Toast.LENGTH_LONG).show();
								}
						}
							});
					
			Btncancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				});
				} catch (Exception e) {
					DisplayMsg(e.getMessage().toString());

				}
				passwordDialog.show();
			}
		});
		// Only the cheque slot offers a choice. Item 0 opens a gallery picker handled under
		// PICK_IMAGE_REQUEST, and the other item opens the camera dialog through getcustomerimage.
		secuiritycheque.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final CharSequence[] options = { "GALLARY", "IMAGE CLICK" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						mdpartyform1.this);
				builder.setTitle("Pick a choice");
				builder.setItems(options, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int item) {

								if (item == 0) {
			Intent intent = new Intent();
				intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
startActivityForResult(intent, PICK_IMAGE_REQUEST);
								}else {
									getcustomerimage();
								}
							}
						});
				builder.show();

			}
		});
		
}

				/**
				 * Camera dialog for the cheque slot. Its photoflag, securitycheque, is what makes
				 * onActivityResult set chequeurl and clear chequeFromGallery.
				 */
				private void getcustomerimage() {
					photoflag="securitycheque";
					final Dialog passwordDialog = new Dialog(mdpartyform1.this);
					passwordDialog.setContentView(R.layout.takephoto);
					passwordDialog.setTitle("takephoto...");
					try {
						StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
						utils = new ImageLoadingUtils(getApplicationContext());
						BtnPhoto = (Button) passwordDialog
								.findViewById(R.id.clickpic);
						Btncancle = (Button) passwordDialog
								.findViewById(R.id.clickpiccancle);
						Imgview = (ImageView) passwordDialog
								.findViewById(com.karumi.dexter.R.id.image);
						Btncancle.setVisibility(View.GONE);

						String PHOTO_FILENAME = "PHOTO-" + EmpCode + "-"
								+ getTodaysDate() + ".jpg";
						File file = new File(Environment.getExternalStorageDirectory()
								+ File.separator + "TODROS" + File.separator);
						file.mkdirs();
						sdImageMainDirectory = new File(file, PHOTO_FILENAME);
						BtnPhoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									if (BtnPhoto.getText().toString()
											.equals("Take Photo")) {
										mImageCaptureUri = Uri
												.fromFile(sdImageMainDirectory);
										Intent cameraIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
												mImageCaptureUri);
										cameraIntent.putExtra("return-data", true);
										startActivityForResult(cameraIntent,
												PICK_FROM_CAMERA);
									}else if (BtnPhoto.getText().toString()
											.equals("Ok")) {
						             				 passwordDialog.dismiss();
						             				
						                        }	
									
								} catch (Exception e2) {

									Toast.makeText(getApplicationContext(),
											e2.getMessage(), Toast.LENGTH_LONG)
											.show();
								}
							}
						});
						Btncancle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					} catch (Exception e) {
						DisplayMsg(e.getMessage().toString());

					}
					passwordDialog.show();
				}
				
				/**
				 * Resolves a content URI to a filesystem path by reading the DATA column of the
				 * first row. mainproject uses it on the URI of the reinserted gallery bitmap.
				 */
				public String getRealPathFromURI(Uri contentUri) {
				    Cursor cursor = getContentResolver().query( contentUri,
				                    null,
				                    null,
				                    null,
				                    null);

				    cursor.moveToFirst();
				    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

				    String path = cursor.getString(column_index);
				    cursor.close();
				    return path;
				}
				/**
				 * Inserts the bitmap into the device's MediaStore image collection under the title
				 * "Title" and returns the content URI of the new entry.
				 */
				public Uri getImageUri(Context inContext, Bitmap inImage) {
				    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
				    return Uri.parse(path);
				}
				/**
				 * Performs the same MediaStore insertion as getImageUri but returns the URI as a
				 * string; each call adds another entry.
				 */
				public String getImagename(Context inContext, Bitmap inImage) {
				    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
				    return path;
				}

				/**
				 * Returns the text after the last slash, so "/x/SD_COMPRESS/Images/PHOTO-a.jpg"
				 * gives "PHOTO-a.jpg"; with no slash it returns "". Uploads use this both as the
				 * server file name and as the suffix of the saved URL.
				 */
				private String getfilename(String mainUrl) {

					int slashindx = mainUrl.lastIndexOf("/");
					String sysfile;
					if (slashindx != -1) {

					    sysfile = mainUrl.substring(slashindx + 1);
					    return sysfile;
					}else{

						return "";
					}
				}
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// Camera result. The capture path is stored in the slot named by photoflag and
					// then compressed; setimage later replaces it with the compressed file's path.
					if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
						mainUrl = mImageCaptureUri.getPath();
						if ((photoflag.equals("ownerphoto"))) {
							ownerurl = mainUrl;
						}else if ((photoflag.equals("shopphoto"))) {
							shopurl = mainUrl;
						} else if ((photoflag.equals("shopphoto1"))) {
							shop1url = mainUrl;
						}else if ((photoflag.equals("shopphoto2"))) {
							shop2url = mainUrl;
						}
						else if ((photoflag.equals("GSTphoto"))) {
							gsturl = mainUrl;
						}
						else if ((photoflag.equals("panphoto"))) {
							panurl = mainUrl;
						}else if ((photoflag.equals("securitycheque"))) {
							chequeurl = mainUrl;
							chequeFromGallery = false;
						}
						// mainUrl was just set from the capture URI's path, and compression only
						// starts if the camera actually wrote that file.
						if (mainUrl != "") {
							if (new File(mainUrl).exists()) {
								new ImageCompressionAsyncTask(false, requestCode).execute(mainUrl);
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"No Image Generated", Toast.LENGTH_LONG).show();
						}
					}
					 
				else if (requestCode == CAMERA_REQUEST) {

		
					// The thumbnail from the data extra is shown in the cheque slot but is not
					// stored in chequeurl.
					if (resultCode == RESULT_OK) {
					

				            bitmap = (Bitmap) data.getExtras().get("data");
				            

				            secuiritycheque.setImageBitmap(bitmap);
				            
				        }
				    
					
				}
				else if (resultCode == RESULT_OK
								&& requestCode == PICK_IMAGE_REQUEST) {
		
							// Gallery cheque. chequeurl is set to the content URI string, which
							// satisfies the ok check and makes ok clickable again; mainproject
							// uploads the decoded bitmap rather than this string.
							mImageCaptureUri = data.getData();
							photoflag = "BYGALLARY";
							chequeFromGallery = true;
							chequeurl = mImageCaptureUri.toString();
							ok.setClickable(true);
							try {
								bitmap = MediaStore.Images.Media.getBitmap(
										getContentResolver(), mImageCaptureUri);
								secuiritycheque.setImageBitmap(bitmap);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
	
				}
	

				/**
				 * Called on the UI thread with the compressed path. this.mainUrl still holds the
				 * raw capture path, so that file is deleted before mainUrl moves to the compressed
				 * file; after a failed compression it is the literal "" and the returned original
				 * is kept. The dialog, preview and slot are then updated.
				 */
				private void setimage(String mainUrl) {
					if (this.mainUrl != "") {
						try {
							File file1 = new File(this.mainUrl);
							file1.delete();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
					Btncancle.setVisibility(View.VISIBLE);
					BtnPhoto.setText("Ok");
					this.mainUrl = mainUrl;
					Bitmap bitmap = BitmapFactory.decodeFile(mainUrl,
							new BitmapFactory.Options());
					Imgview.setImageBitmap(bitmap);
					// photoflag picks which slot's url field and view receive the compressed
					// image. BYGALLARY matches no branch, but a gallery pick never starts
					// compression.
					if ((photoflag.equals("ownerphoto"))) {
						ownerurl = this.mainUrl;
						ownerphoto.setImageBitmap(BitmapFactory.decodeFile(ownerurl));
					}else if ((photoflag.equals("shopphoto"))) {
						shopurl = this.mainUrl;
						shopphoto.setImageBitmap(BitmapFactory.decodeFile(shopurl));
					}else if((photoflag.equals("shopphoto1"))) {
						shop1url = this.mainUrl;
						shopphoto1.setImageBitmap(BitmapFactory.decodeFile(shop1url));
					}
					else if((photoflag.equals("shopphoto2"))) {
						shop2url = this.mainUrl;
						shopphoto2.setImageBitmap(BitmapFactory.decodeFile(shop2url));
					}
					else if((photoflag.equals("GSTphoto"))) {
						gsturl = this.mainUrl;
						GSTphoto.setImageBitmap(BitmapFactory.decodeFile(gsturl));
					}
					else if((photoflag.equals("panphoto"))) {
						panurl = this.mainUrl;
						panphoto.setImageBitmap(BitmapFactory.decodeFile(panurl));
					}
					else if((photoflag.equals("securitycheque"))) {
						// Setting a cheque image makes ok clickable again after the cheque check
						// blocked it.
						ok.setClickable(true);
						chequeurl = this.mainUrl;
						secuiritycheque.setImageBitmap(BitmapFactory.decodeFile(chequeurl));
					}
				}

				/**
				 * Downloads one image URL off the UI thread and puts the bitmap into the given
				 * view. Any failure is logged and yields null, which clears the view.
				 */
				class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
					ImageView bmImage;

					public DownloadImageTask(ImageView bmImage) {
						this.bmImage = bmImage;
					}

					protected Bitmap doInBackground(String... urls) {
						String urldispla = urls[0];
						Bitmap mIcon11 = null;
						try {
							mIcon11 = BitmapFactory.decodeStream(new URL(urldispla)
									.openStream());
						} catch (Exception e) {
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
						return mIcon11;
					}

					protected void onPostExecute(Bitmap result) {
						bmImage.setImageBitmap(result);
					}
				}

				/**
				 * Today's date as day-month-year joined by dashes, used in every photo file name.
				 */
				private String getTodaysDate() {
					CharSequence today = DateFormat.format("dd-MM-yyyy", new Date().getTime());
					return today.toString();
				}

				/**
				 * Shrinks a captured photo to fit within 612 by 816 pixels and rotates it by its
				 * EXIF orientation. It writes the result as a JPEG under SD_COMPRESS/Images and
				 * hands the new path to setimage.
				 */
				class ImageCompressionAsyncTask extends
						AsyncTask<String, Void, String> {
					private boolean fromGallery;
					private int intflage;

					public ImageCompressionAsyncTask(boolean fromGallery,
							int intflage) {
						this.fromGallery = fromGallery;
						this.intflage = intflage;

					}

					@Override
					protected String doInBackground(String... params) {
						String filePath = compressImage(params[0]);
						return filePath;

					}

					public String compressImage(String imageUri) {
						try {
							String filePath = imageUri;
							Bitmap scaledBitmap = null;
							BitmapFactory.Options options = new BitmapFactory.Options();

							// Bounds-only decode: no pixels are allocated, and only outWidth and
							// outHeight are filled.
							options.inJustDecodeBounds = true;
							Bitmap bmp = BitmapFactory.decodeFile(filePath,
									options);

							int actualHeight = options.outHeight;
							int actualWidth = options.outWidth;
							float maxHeight = 816.0f;
							float maxWidth = 612.0f;
							float imgRatio = (float) actualWidth / actualHeight;
							float maxRatio = maxWidth / maxHeight;
							// Keeps the aspect ratio inside the box. A 3264x2448 photo has ratio
							// 1.33, above 0.75, so it becomes 612 wide and 0.1875x2448 = 459 high.
							// A 1080x1920 photo has 0.5625, so it becomes 816 high and 0.425x1080
							// = 459 wide. A ratio of exactly 0.75 gives 612x816, and images inside
							// the box keep their size.
							if (actualHeight > maxHeight
									|| actualWidth > maxWidth) {
								if (imgRatio < maxRatio) {
									imgRatio = maxHeight / actualHeight;
									actualWidth = (int) (imgRatio * actualWidth);
									actualHeight = (int) maxHeight;
								} else if (imgRatio > maxRatio) {
									imgRatio = maxWidth / actualWidth;
									actualHeight = (int) (imgRatio * actualHeight);
									actualWidth = (int) maxWidth;
								} else {
									actualHeight = (int) maxHeight;
									actualWidth = (int) maxWidth;

								}
							}
							// setting inSampleSize value allows to load a
							// scaled down version
							// of the original image
							options.inSampleSize = utils.calculateInSampleSize(
									options, actualWidth, actualHeight);

							// The second decode loads real pixels at the sample size chosen above.
							options.inJustDecodeBounds = false;
							options.inDither = false;
							options.inPurgeable = true;
							options.inInputShareable = true;
							options.inTempStorage = new byte[24 * 1024];
							try {
								bmp = BitmapFactory.decodeFile(filePath,
										options);
							} catch (OutOfMemoryError exception) {
								DisplayMsg(exception.getMessage().toString());
							}
							try {
								// Empty target bitmap of the computed size; the sampled picture is
								// drawn into it below.
								scaledBitmap = Bitmap.createBitmap(actualWidth,
										actualHeight, Bitmap.Config.ARGB_8888);
							} catch (OutOfMemoryError exception) {
								DisplayMsg(exception.getMessage().toString());
							}
							// After the sampled decode, outWidth and outHeight describe the
							// decoded bitmap, so these ratios stretch it exactly to the target
							// size. Drawing it centred and scaling about the centre fills the
							// whole canvas.
							float ratioX = actualWidth
									/ (float) options.outWidth;
							float ratioY = actualHeight
									/ (float) options.outHeight;
							float middleX = actualWidth / 2.0f;
							float middleY = actualHeight / 2.0f;
							Matrix scaleMatrix = new Matrix();
							scaleMatrix.setScale(ratioX, ratioY, middleX,
									middleY);
							Canvas canvas = new Canvas(scaledBitmap);
							canvas.setMatrix(scaleMatrix);
							canvas.drawBitmap(bmp, middleX - bmp.getWidth()
									/ 2, middleY - bmp.getHeight() / 2,
									new Paint(Paint.FILTER_BITMAP_FLAG));
							ExifInterface exif;
							try {
								exif = new ExifInterface(filePath);
								// EXIF orientations 6, 3 and 8 mean the picture is turned 90, 180
								// and 270 degrees; other values leave it as is. createBitmap with
								// the matrix returns the rotated copy, so a 612x459 image with
								// orientation 6 becomes 459x612.
								int orientation = exif.getAttributeInt(
										ExifInterface.TAG_ORIENTATION, 0);
								Matrix matrix = new Matrix();
								if (orientation == 6) {
									matrix.postRotate(90);
								} else if (orientation == 3) {
									matrix.postRotate(180);
								} else if (orientation == 8) {
									matrix.postRotate(270);
								}
								scaledBitmap = Bitmap.createBitmap(
										scaledBitmap, 0, 0,
										scaledBitmap.getWidth(),
										scaledBitmap.getHeight(), matrix, true);
							} catch (IOException ioex) {
								DisplayMsg(ioex.getMessage().toString());

							}
							FileOutputStream out = null;
							// The compressed name comes from the slot and the party name, so slot
							// GSTphoto for party ABC gives PHOTO-GSTphotoABC- plus the date. Each
							// slot of a party gets its own file, and a repeat capture of that slot
							// on the same day overwrites it.
							String filename = getFilename();
							try {
								out = new FileOutputStream(filename);
								scaledBitmap.compress(
										Bitmap.CompressFormat.JPEG, 100, out);
								// A FileNotFoundException is shown as a toast, and the unwritten
								// path is still returned.
								out.close();
							} catch (FileNotFoundException ex1) {

								DisplayMsg(ex1.getMessage().toString());
							}
							return filename;
						} catch (Exception ex) {
							DisplayMsg(ex.getMessage().toString());
							mainUrl = "";
							return imageUri;
						}
					}

					/**
					 * Falls back to the URI's own path when the resolver query returns no cursor.
					 */
					private String getRealPathFromURI(String contentURI) {
						Uri contentUri = Uri.parse(contentURI);
						Cursor cursor = getApplicationContext()
								.getContentResolver().query(contentUri, null,
										null, null, null);
						if (cursor == null) {
							return contentUri.getPath();
						} else {
							cursor.moveToFirst();
							int index = cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							return cursor.getString(index);
						}
					}

					/**
					 * Creates SD_COMPRESS/Images under external storage when it is missing. The
					 * name uses photoflag as it stands when compression finishes.
					 */
					public String getFilename() {
						File file = new File(Environment
								.getExternalStorageDirectory().getPath(),
								"SD_COMPRESS/Images");

						if (!file.exists()) {
							file.mkdirs();
						}

						String photoflag1 = photoflag+txtpname.getText().toString();
						String PHOTO_FILENAME = "PHOTO-" + photoflag1 + "-"
								+ getTodaysDate() + ".jpg";
						return (file.getAbsolutePath() + "/" + PHOTO_FILENAME);
					}

					@Override
					protected void onPreExecute() {
					}

					/**
					 * Runs on the UI thread, so setimage can touch the dialog and slot views.
					 */
					@Override
					protected void onPostExecute(String path) {
						super.onPostExecute(path);
						setimage(path);
					}
				}
				/**
				 * Quotes any value as a JSON string literal, escaping quotes and backslashes.
				 * Numbers therefore go out as strings and null as "null"; jsonValue(27), for
				 * example, gives "27" in quotes.
				 */
				private static String jsonValue(Object value) {
					return JSONObject.quote(String.valueOf(value));
				}

				/**
				 * Shows a toast from any thread by posting to the UI thread; the background tasks
				 * report errors through it.
				 */
				private void DisplayMsg(final String s) {
					runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(mdpartyform1.this, s.toString(), Toast.LENGTH_SHORT).show();
						}
					});
				}
				
				/**
				 * Uploads the new images and saves the party. Str holds the SOAP reply, and
				 * onPostExecute tests this field, not the returned value. An early return after a
				 * failed upload therefore leaves Str empty and the screen open.
				 */
				private class mainproject extends AsyncTask<Void, Void, String> {
					private SpotsDialog pDialog;
					String Str = "";

					@Override
					protected void onPreExecute() {
						// The spinner dialog stays up for the whole upload and save, and
						// onPostExecute dismisses it.
						pDialog = new SpotsDialog(mdpartyform1.this,R.style.Custom);
						pDialog.show();

					}

			
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						
						pDialog.dismiss();
						// Navigation happens only on the exact reply "Save Successfully"; the
						// target screen depends on the role, as in onBackPressed.
						if(Str.equals("Save Successfully")){
						if(person.equals("ADMIN")){
							Intent m = new Intent(getApplicationContext(),
	                                MdGridViewExampleActivity.class);
	                		
	                		finish();
	                		 startActivity(m);
	                		 overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		   
		      			}else if(person.equals("BROKER")){
		      				Intent m = new Intent(getApplicationContext(),
	                                GridViewExampleActivity.class);
	                		
	                		finish();
	                		 startActivity(m);
	                		 overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
		   
		      			}
					}
					}

					@Override
					protected String doInBackground(Void... params) {
						// Server URLs of newly uploaded images; each stays empty when its slot has
						// no new local file.
						String ourl = "", surl = "" ,s1url = "" ,s2url="",gstimgurl="",panimgurl="",chequeimgurl="";
						try {
							// an upload that throws leaves the remaining image urls empty; the party is still saved
							try {
							// A slot with no new capture holds an empty path, which names no
							// existing file, so it is skipped. Each upload sends the file under
							// its own name. A Result of Success makes the server URL the image
							// base plus that name; anything else stops the task with a message.
							if (new File(ownerurl).exists()) {
								FileInputStream fis = new FileInputStream(ownerurl);
								String namedate = getfilename(ownerurl);
								
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									ourl = "http://www.partyportal.example/OMS/Images/" + getfilename(ownerurl);
				
								}
				else{
					DisplayMsg("owner Photo Upload Fail...");
					return "owner Photo Upload Fail...";
				}
							}

			    			// Same pattern for the main shop photo. The later slots reuse the shop
			    			// failure message.
			    			if (new File(shopurl).exists()) {
								FileInputStream fis = new FileInputStream(shopurl);
								String namedate = getfilename(shopurl);
								
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									surl = "http://www.partyportal.example/OMS/Images/" + getfilename(shopurl);
				
								}
				else{
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
							}
							if (new File(shop1url).exists()) {
								FileInputStream fis = new FileInputStream(shop1url);
								String namedate = getfilename(shop1url);
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",
										namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									s1url = "http://www.partyportal.example/OMS/Images/" + getfilename(shop1url);
				
								}
				else{
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
							}
							if (new File(shop2url).exists()) {
								FileInputStream fis = new FileInputStream(shop2url);
								String namedate = getfilename(shop2url);
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",
										namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									s2url = "http://www.partyportal.example/OMS/Images/" + getfilename(shop2url);
				
								}
				else{
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
								
								
							}
							if (new File(gsturl).exists()) {
								FileInputStream fis = new FileInputStream(gsturl);
								String namedate = getfilename(gsturl);
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",
										namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									gstimgurl = "http://www.partyportal.example/OMS/Images/" + getfilename(gsturl);
				
								}
				else{
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
							}
							if (new File(panurl).exists()) {
								FileInputStream fis = new FileInputStream(panurl);
								String namedate = getfilename(panurl);
								fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",
										namedate, "");
								String reponse = uploader.Send_Now(fis);
								JSONObject JO = new JSONObject(reponse);
								if(JO.getString("Result").equals("Success")){
									panimgurl = "http://www.partyportal.example/OMS/Images/" + getfilename(panurl);
				
								}
				else{
					DisplayMsg("Shop Photo Upload Fail...");
					return "Shop Photo Upload Fail...";
				}
							}
// Gallery cheque: the picked bitmap is inserted into the MediaStore, its file path is resolved,
// and that file is uploaded. The thread policy is first relaxed to permit everything on this
// background thread.
if(chequeFromGallery){
								// a failed gallery upload leaves the cheque image empty
								try {
								String realPath;
								
									File sourceFile;
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					    			StrictMode.setThreadPolicy(policy);
					    			Uri tempUri = getImageUri(getApplicationContext(), bitmap);
									// The upload name contains today's date twice and nothing else
									// that varies, so two gallery cheques sent on the same day
									// share one server name.
									String IMAGE_FILENAME = "PHOTO-BYGALLARY-" + getTodaysDate() +"_"+getTodaysDate()+".jpg";
									// CALL THIS METHOD TO GET THE ACTUAL PATH
									realPath = getRealPathFromURI(tempUri); 
									sourceFile = new File(realPath);
									String mage = getImagename(getApplicationContext(), bitmap);
								    mage.substring(mage.lastIndexOf("/") + 1);

					    			FileInputStream fis = new FileInputStream(sourceFile);
										fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",IMAGE_FILENAME, "");
										String reponse = uploader.Send_Now(fis);
										JSONObject JO = new JSONObject(reponse);
										if(JO.getString("Result").equals("Success")){
											chequeimgurl = "http://www.partyportal.example/OMS/Images/" + IMAGE_FILENAME;
						
										}
								} catch (Exception e) {
								}
										
}
else {
	try {
										// Camera cheque, uploaded like the other slots. A failure
										// inside this block is only shown as a toast, and the save
										// continues.
										if (new File(chequeurl).exists()) {
											FileInputStream fis = new FileInputStream(chequeurl);
											String namedate = getfilename(chequeurl);
											fp uploader = new fp("http://www.partyportal.example/OMS/api/photo",
													namedate, "");
											String reponse = uploader.Send_Now(fis);
											JSONObject JO = new JSONObject(reponse);
											if(JO.getString("Result").equals("Success")){
												chequeimgurl = "http://www.partyportal.example/OMS/Images/" + getfilename(chequeurl);
							
											}else{
												DisplayMsg("Secuirity Cheque Photo Upload Fail...");
												return "Secuirity Cheque Photo Upload Fail...";
											}
										}
					}catch (Exception e) {
				DisplayMsg(e.getMessage().toString());
	}
											
}
							} catch (Exception e) {
								DisplayMsg(e.getMessage().toString());
							}
								
							
							// Slots with no new upload fall back to the stored URL loaded in
							// onCreate, so the save keeps images already on file. A slot is sent
							// empty only if it had no stored image either.
							if (!PartyFlageOurl.equals("") && ourl.equals("")) {
								ourl=PartyFlageOurl;
								
							}if (!PartyFlageSurl.equals("") && surl.equals("")) {
								surl=PartyFlageSurl;
								
							}if (!PartyFlageS1url.equals("") && s1url.equals("")) {
								s1url=PartyFlageS1url;
								
							}if (!PartyFlageS2url.equals("") && s2url.equals("")) {
								s2url=PartyFlageS2url;
								
							}if (!PartyFlageGurl.equals("") && gstimgurl.equals("")) {
								gstimgurl=PartyFlageGurl;
								
							}if (!PartyFlagepanurl.equals("") && panimgurl.equals("")) {
								panimgurl=PartyFlagepanurl;
								
							}if (!PartyFlageSec_cheque.equals("") && chequeimgurl.equals("")) {
								chequeimgurl=PartyFlageSec_cheque;}

							// Builds the party JSON by hand; every value passes through jsonValue,
							// so user text cannot break the quoting.
							StringBuffer mainjobj = new StringBuffer();
							mainjobj.append("{");
							mainjobj.append("\"P_Name\"").append(":").append(
									jsonValue(pnameed));
							mainjobj.append(",");
							mainjobj.append("\"P_OContact\"").append(":").append(
									jsonValue(owner));
							mainjobj.append(",");
							mainjobj.append("\"P_OAdd1\"").append(":").append(
									jsonValue(address));
							mainjobj.append(",");
							mainjobj.append("\"P_OAdd2\"").append(":").append(
									jsonValue(street));
							mainjobj.append(",");
							mainjobj.append("\"P_OAdd3\"").append(":").append(
									jsonValue(Area));
							mainjobj.append(",");
							mainjobj.append("\"P_OCity\"").append(":").append(
									jsonValue(city));
							mainjobj.append(",");
							mainjobj.append("\"P_OwnImg\"").append(":").append(
									jsonValue(ourl));
							mainjobj.append(",");
							mainjobj.append("\"P_CompImg\"").append(":").append(
									jsonValue(surl));
							mainjobj.append(",");
							mainjobj.append("\"P_CompImg1\"").append(":").append(
									jsonValue(s1url));
							mainjobj.append(",");
							mainjobj.append("\"P_CompImg2\"").append(":").append(
									jsonValue(s2url));
							mainjobj.append(",");
							mainjobj.append("\"P_GstImg\"").append(":").append(
									jsonValue(gstimgurl));
							mainjobj.append(",");
							mainjobj.append("\"P_PancardImg\"").append(":").append(
									jsonValue(panimgurl));
							mainjobj.append(",");
							mainjobj.append("\"P_CompWhatsapp\"").append(":").append(
									jsonValue(whatsappno));
							mainjobj.append(",");
							mainjobj.append("\"P_Email\"").append(":").append(
									jsonValue(email));
							mainjobj.append(",");
							mainjobj.append("\"P_Panno\"").append(":").append(
									jsonValue(panno));
							mainjobj.append(",");
							mainjobj.append("\"P_Gstno\"").append(":").append(
									jsonValue(tinno));
							mainjobj.append(",");
							mainjobj.append("\"P_FAdd1\"").append(":").append(
									jsonValue(owneradress));
							mainjobj.append(",");
							mainjobj.append("\"P_FAdd2\"").append(":").append(
									jsonValue(ownerstreet));
							mainjobj.append(",");
							mainjobj.append("\"P_FAdd3\"").append(":").append(
									jsonValue(ownerarea));
							mainjobj.append(",");
							mainjobj.append("\"P_FCity\"").append(":").append(
									jsonValue(ownercity));
							mainjobj.append(",");
							mainjobj.append("\"P_crday\"").append(":").append(
									jsonValue(crday));
							mainjobj.append(",");
							mainjobj.append("\"p_crlimit\"").append(":").append(
									jsonValue(crlimit));
							mainjobj.append(",");
							// P_Flage is fixed to Update on this screen.
							mainjobj.append("\"P_Flage\"").append(":").append(
									jsonValue("Update"));
							mainjobj.append(",");
							mainjobj.append("\"P_Apr\"").append(":").append(
									jsonValue(apr));
							mainjobj.append(",");
							mainjobj.append("\"P_regtype\"").append(":").append(
									jsonValue(tyreg));
							mainjobj.append(",");
							mainjobj.append("\"P_comtype\"").append(":").append(
									jsonValue(tycom));
							mainjobj.append(",");
							// statecode is parsed as an integer and then quoted again by
							// jsonValue, so "27" is sent as "27". A null or non-numeric statecode
							// throws here, and the save is skipped with a toast.
							mainjobj.append("\"P_gststate\"").append(":").append(
									jsonValue(Integer.parseInt(statecode)));
							mainjobj.append(",");
							mainjobj.append("\"P_Locat\"").append(":").append(
									jsonValue(plocatvalue));
							mainjobj.append(",");
							mainjobj.append("\"p_weekofday\"").append(":").append(
									jsonValue(itemvalue));mainjobj.append(",");
							mainjobj.append("\"P_SecuriryChqImg\"").append(":").append(
									jsonValue(chequeimgurl));
							mainjobj.append("}");

							// The JSON goes as the partyjson property and the party code as pcode
							// in the mdeditpartydetils SOAP call; the reply text becomes Str.
							String method = "mdeditpartydetils";
							SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,method);
							request.addProperty("partyjson", mainjobj.toString());
							request.addProperty("pcode",value1);
							Log.e("json", request.toString());

							Str= CallSoap.doAction(request,method).toString();
						} 
						catch(Exception ex){
							DisplayMsg(ex.getMessage().toString());
						}
						return Str;
					}
}
				/**
				 * Spinner adapter for the state list; both the closed spinner and its drop-down
				 * rows show the state name.
				 */
				public class MyCustomAdapter extends ArrayAdapter<formatclass> {

					Context context = null;

					ArrayList<formatclass> items = null;

					public MyCustomAdapter(Context context, int textViewResourceId,
							ArrayList<formatclass> items) {
						super(context, textViewResourceId, items);
						this.items = items;
						this.context = context;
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
					 * Inflates a fresh second1 row on every call, without reusing convertView, and
					 * puts the item's companyname2 into txtname.
					 */
					public View getCustomView(final int position, View convertview,
							ViewGroup parent) {
						LayoutInflater inflater = LayoutInflater.from(context);
						View row = inflater.inflate(R.layout.second1, parent, false);

						TextView companyname = (TextView) row
								.findViewById(R.id.txtname);

						companyname.setText(items.get(position).getCompanyname2());

						return row;

					}

				}

				/**
				 * State entry: companyname2 holds the state name shown in the spinner and format2
				 * its code. The private constructor is still usable from mdpartyform1 because this
				 * is a nested class.
				 */
				public class formatclass {

					private String companyname2;
					private String format2;

					private formatclass() {
					}

					public String getCompanyname2() {
						return companyname2;
					}

					public void setCompanyname2(String companyname2) {
						this.companyname2 = companyname2;
					}

					public String getFormat2() {
						return format2;
					}

					public void setFormat2(String format2) {
						this.format2 = format2;
					}

				}

}
