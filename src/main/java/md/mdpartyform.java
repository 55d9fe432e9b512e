/*
 * Edits one party record fetched by the code in the approvelogcat extra and saves it back through
 * a SOAP call. onCreate loads the GST state list and the record over JSON, fills the form and
 * spinners, downloads the stored photos, and wires the OK button and one camera dialog per photo
 * slot. A tapped slot sets photoflag; the camera result reaches onActivityResult,
 * ImageCompressionAsyncTask shrinks and rotates the file, and setimage stores its path in that
 * slot's field. On a valid form mainproject uploads each slot that has a local file, keeps the
 * stored link for the rest and posts the whole record.
 */
package md;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
 * The activity's fields are the shared state between its callbacks. The EditText values are copied
 * into plain String fields on OK and read by mainproject on a background thread. photoflag and the
 * per-slot path fields carry a photo from its tap handler through onActivityResult and compression
 * to the upload.
 */
public class mdpartyform extends Activity {
    /**
     * Form values copied from the EditTexts when OK is pressed; mainproject reads these rather
     * than the views, so they hold what was on screen at that moment.
     */
    String pnameed, owner, address, street, Area, city, owneradress, ownerstreet, ownerarea, ownercity, crday;
    String crlimit, radiovalue, panno, tinno, email, whatsappno, person, ftpname;
    RadioButton radioaprButton, radioaprButton1, checkedRadioButton;
    EditText txtpname, txtpcontact, txtadd1, txtstreet, txtarea, txtcity, txtpanno, txttinno, txtowenradd1, txtownerstreet, txtownerarea, txtownercity, txtcrday, txtcrlimit, txtemail, txtwhatsappno;
    /**
     * Thirteen error icons, one per required field, start hidden and are shown by the OK
     * validation; the last seven views are the photo slots, which both display the downloaded
     * stored image and open the camera dialog when tapped.
     */
    ImageView streetErrorIcon, partyNameErrorIcon, ownerNameErrorIcon, addressErrorIcon, cityErrorIcon, radioErrorIcon, ownerAddressErrorIcon, areaErrorIcon, ownerAreaErrorIcon, ownerCityErrorIcon, creditDaysErrorIcon, creditLimitErrorIcon, ownerStreetErrorIcon, ownerphoto, shopphoto, shopphoto1, shopphoto2, GSTphoto, panphoto, secuiritycheque;
    SQLiteDatabase db;
    /**
     * value1 is the party code taken from the intent; it selects the record to load and is sent as
     * pcode when saving. regtyp, comtype and stcode are the loaded spinner indexes or state code
     * as text, and stringdays is the loaded weekday name.
     */
    String party, value1, comtype, regtyp, stcode, stringdays;
    Bundle bundle = null;
    /**
     * tyreg and tycom are spinner positions as digit strings, written by the selection listeners
     * and sent as P_regtype and P_comtype; EmpCode becomes part of the camera file name.
     */
    String tyreg = null, tycom = null, EmpCode = "";
    Uri mImageCaptureUri;
    /**
     * Request codes handled in onActivityResult; the camera dialogs in this class launch with
     * request code 1 instead, which is the case that feeds the photo slots.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int PICK_IMAGE_REQUEST = 100;
    Button ok, BtnPhoto, Btncancle, cancle;
    ImageView Imgview;
    /**
     * Target file for the next camera shot; each photo handler points it at a fresh path before
     * the dialog opens, and its Uri is what onActivityResult reads back.
     */
    File sdImageMainDirectory;
    /**
     * Helper whose calculateInSampleSize picks the decode sample size during compression; it is
     * created in each photo handler and again in onCreate on restore, because compression runs
     * after the camera returns and may find a recreated activity.
     */
    ImageLoadingUtils utils;
    RadioGroup radioaprGroup;
    String apr = null;
    private SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    DbHelper dbHelper;
    /**
     * Name and code of the state currently chosen in spinnerOsversions1; statecode is parsed as an
     * integer when saving.
     */
    String statename, statecode;
    Spinner spinnerOsversions1, spinner_days, typeregistar, typecompany;
    /**
     * spinnerArrayAdapter1 shows namessp1, the state list from the Gststatedetails request, in
     * spinnerOsversions1.
     */
    MyCustomAdapter spinnerArrayAdapter1 = null;
    ArrayList<formatclass> namessp1 = null;
    /**
     * itemvalue is the weekday picked in spinner_days and sent as p_weekofday; plocatvalue is read
     * from the loaded record and sent back unchanged as P_Locat.
     */
    String itemvalue, plocatvalue;
    Bitmap bitmap;

    /**
     * Spinner adapter over formatclass items that shows only the state name; the same row layout
     * serves both the closed spinner and its dropdown.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {

        ArrayList<formatclass> obj = null;
        Context c = null;


        public MyCustomAdapter(Context c, int textViewResourceId, ArrayList<formatclass> objects) {
            super(c, textViewResourceId, objects);
            obj = objects;
            this.c = c;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new second1 row on every call without reusing convertView, and writes the
         * item's getCompanyname2 text into its txtname view.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(c);
            View v = inflater.inflate(R.layout.second1, parent, false);

            TextView date1 = (TextView) v.findViewById(R.id.txtname);

            date1.setText(obj.get(position).getCompanyname2());

            return v;

        }

    }



    /**
     * Back returns to the grid screen matching the role stored under per: ADMIN goes to
     * MdGridViewExampleActivity, BROKER to GridViewExampleActivity. finish runs before
     * startActivity so this form leaves the back stack; for any other role the method does
     * nothing, so back is swallowed.
     */
    @Override
    public void onBackPressed() {
        if(person.equals("ADMIN")) {
            Intent ins = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            finish();
            startActivity(ins);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
        else if(person.equals("BROKER"))
        {
            Intent ins = new Intent(getApplicationContext(), GridViewExampleActivity.class);
            finish();
            startActivity(ins);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
    }



    /**
     * Saves photoflag and the camera target Uri, because the camera app may run long enough for
     * this activity to be destroyed; onCreate restores both so onActivityResult still knows which
     * slot the photo belongs to and where the file was written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoflag", photoflag);
        if (mImageCaptureUri != null) {
            outState.putString("captureUri", mImageCaptureUri.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approvedtails);
        // On recreation restore the pending photo state and rebuild utils, which compression needs
        // and which otherwise is only created inside the photo handlers.
        if (savedInstanceState != null) {
            photoflag = savedInstanceState.getString("photoflag");
            String savedUri = savedInstanceState.getString("captureUri");
            if (savedUri != null) {
                mImageCaptureUri = Uri.parse(savedUri);
            }
            utils = new ImageLoadingUtils(getApplicationContext());
        }

        // The role is read from the per key of these preferences and decides where back and a
        // successful save navigate; it defaults to an empty string when missing.
        sharedPref = getSharedPreferences("vaishaligrp", 0);
        editor = sharedPref.edit();
        person = sharedPref.getString("per", "");
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        // ftpname is what GetVal returns for the ftplink column of the local ftp table; it becomes
        // the host in the image links shown on this form.
        ftpname=dbHelper.GetVal("select ftplink from ftp");
        ok = (Button) findViewById(R.id.okbutton);
        cancle = (Button) findViewById(R.id.cnallbt2);
        radioaprGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        spinnerOsversions1 = (Spinner) findViewById(R.id.spinnerstate);
        spinner_days = (Spinner) findViewById(R.id.app_days);
        typeregistar = (Spinner) findViewById(R.id.Registrant);
        typecompany = (Spinner) findViewById(R.id.company);
        // Weekday names in Sunday-first order; the saved p_weekofday text is matched against these
        // exact strings when the record loads.
        List<String> categories = new ArrayList<String>();
        categories.add("Sunday");
        categories.add("Monday");
        categories.add("Tuesday");
        categories.add("Wednesday");
        categories.add("Thursday");
        categories.add("Friday");
        categories.add("Saturday");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_days.setAdapter(dataAdapter);
        spinner_days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
                // Keeps the chosen weekday name; this fires both for user picks and for the
                // setSelection made after loading, so itemvalue reflects the loaded day without
                // any tap.
                itemvalue = String.valueOf(spinner_days.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        bundle = this.getIntent().getExtras();

        // The party code arrives as the approvelogcat extra; without it a toast is shown and
        // value1 stays null, which string concatenation later turns into the text null in the
        // request URL.
        if (bundle != null) {
            if (bundle.getString("approvelogcat") != null) {
                value1 = bundle.getString("approvelogcat");
            } else {
                Toast.makeText(getApplicationContext(), "pcode Null", Toast.LENGTH_LONG).show();
            }
        }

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
        streetErrorIcon = (ImageView) findViewById(R.id.imageView1);
        ownerphoto = (ImageView) findViewById(R.id.ownerphoto);
        shopphoto = (ImageView) findViewById(R.id.shop);
        shopphoto1 = (ImageView) findViewById(R.id.shop1);
        shopphoto2 = (ImageView) findViewById(R.id.shop2);
        GSTphoto = (ImageView) findViewById(R.id.gstphoto);
        panphoto = (ImageView) findViewById(R.id.panphoto);
        secuiritycheque = (ImageView) findViewById(R.id.secuiritycheque);
        txtpname = (EditText) findViewById(R.id.pnameed);
        txtpcontact = (EditText) findViewById(R.id.owner);
        txtadd1 = (EditText) findViewById(R.id.address);
        txtstreet = (EditText) findViewById(R.id.street);
        txtarea = (EditText) findViewById(R.id.Area);
        txtcity = (EditText) findViewById(R.id.city);
        txtpanno = (EditText) findViewById(R.id.panno);
        txttinno = (EditText) findViewById(R.id.tinno);
        txtowenradd1 = (EditText) findViewById(R.id.owneradress);
        txtownerstreet = (EditText) findViewById(R.id.ownerstreet);
        txtownerarea = (EditText) findViewById(R.id.ownerarea);
        txtownercity = (EditText) findViewById(R.id.ownercity);
        txtcrday = (EditText) findViewById(R.id.crday);
        txtcrlimit = (EditText) findViewById(R.id.crlimit);
        radioaprButton = (RadioButton) findViewById(R.id.radio0);
        radioaprButton1 = (RadioButton) findViewById(R.id.radio1);
        txtwhatsappno = (EditText) findViewById(R.id.whtappno);
        txtemail = (EditText) findViewById(R.id.emailid);

        // All icons start hidden; only the OK validation makes them visible.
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
        txtpname.setClickable(false);
        txtpname.setText(party);

        // Maps spinner positions 0 to 4 to the matching digit string; a position past 4 leaves
        // tyreg at its previous value. Example: position 3 gives tyreg 3.
        typeregistar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    tyreg = "0";
                } else if (position == 1) {
                    tyreg = "1";
                } else if (position == 2) {
                    tyreg = "2";
                } else if (position == 3) {
                    tyreg = "3";
                } else if (position == 4) {
                    tyreg = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });
        // Same mapping for the company type over positions 0 to 9, so the seventh entry, position
        // 6, sends P_comtype 6.
        typecompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    tycom = "0";
                } else if (position == 1) {
                    tycom = "1";
                } else if (position == 2) {
                    tycom = "2";
                } else if (position == 3) {
                    tycom = "3";
                } else if (position == 4) {
                    tycom = "4";
                } else if (position == 5) {
                    tycom = "5";
                } else if (position == 6) {
                    tycom = "6";
                } else if (position == 7) {
                    tycom = "7";
                } else if (position == 8) {
                    tycom = "8";
                } else if (position == 9) {
                    tycom = "9";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });
        // The state list is fetched synchronously from the Gststatedetails request under
        // JSONParser's shorturl base; each entry becomes a formatclass holding statename as its
        // display text and statecode as its code.
        JSONParser jParser = new JSONParser();
        String shorturl = jParser.shorturl;
        JSONObject json = jParser.getJSONFromUrl(shorturl + "/GetPartyList.aspx?Ftype=Gststatedetails");
        namessp1 = new ArrayList<formatclass>();
        try {
            JSONArray moviesss = json.getJSONArray("Gststatedetails");
            for (int i = 0; i < moviesss.length(); i++) {
                JSONObject c = moviesss.getJSONObject(i);
                String sta = c.getString("statename");
                String statecode = c.getString("statecode");
                formatclass b1 = new formatclass();
                b1.setCompanyname2(sta);
                b1.setFormat2(statecode);
                namessp1.add(b1);
            }
        } catch (JSONException e) {
            // A malformed reply leaves namessp1 partly or wholly empty, and the exception text is
            // shown as a toast.
            if (e.getMessage() != null) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(),
                        Toast.LENGTH_LONG).show();
            }


        }
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The adapter must be set before the loaded record calls setSelection on this spinner,
        // since a selection needs items to index.
        spinnerArrayAdapter1 = new MyCustomAdapter(getApplicationContext(), R.layout.second1, namessp1);
        spinnerOsversions1.setAdapter(spinnerArrayAdapter1);
        spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1,
                                       int pos, long id) {
                arg1.setSelected(true);
                // Reads the chosen formatclass back from the spinner to set statename, trimmed,
                // and statecode, which mainproject parses when saving.
                formatclass st = (formatclass) spinnerOsversions1.getSelectedItem();
                statename = st.getCompanyname2().trim();
                statecode = st.getFormat2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        try {
            JSONParser jParser1 = new JSONParser();
            // Loads the party's saved record by value1. If the reply holds several rows the loop
            // keeps the values of the last one; the inner catch handles JSON shape errors, the
            // outer one any other failure such as a non-numeric index below.
            JSONObject json1 = jParser1.getJSONFromUrl(jParser1.shorturl + "/GetPartyList.aspx?Ftype=ApprovePartyDetails&apcode=" + value1);
            try {
                JSONArray moviess = json1.getJSONArray("ApprovePartyDetails");
                for (int i = 0; i < moviess.length(); i++) {
                    JSONObject c = moviess.getJSONObject(i);
                    jpname = c.getString("P_Name");
                    jowner = c.getString("P_OContact");
                    jaddress = c.getString("P_OAdd1");
                    jstreet = c.getString("P_OAdd2");
                    jArea = c.getString("P_OAdd3");
                    jcity = c.getString("P_OCity");
                    jpanno = c.getString("P_Panno");
                    jtinno = c.getString("P_Gstno");
                    jowneradress = c.getString("P_FAdd1");
                    jownerstreet = c.getString("P_FAdd2");
                    jownerarea = c.getString("P_FAdd3");
                    jownercity = c.getString("P_FCity");
                    jcrday = c.getString("P_crday");
                    jcrlimit = c.getString("p_crlimit");
                    japr = c.getString("P_Apr");
                    jgrname = c.getString("P_GrName");
                    jwhatsappno = c.getString("P_CompWhatsapp");
                    jemail = c.getString("P_Email");

                    // Each image link is kept in two forms: the PartyFlage field with spaces
                    // escaped as %20, which mainproject sends back when that slot gets no new
                    // photo, and the imageN field with its server prefix rewritten, which is only
                    // used to fetch the picture for display.
                    PartyFlageOurl = c.getString("P_OwnImg");
                    PartyFlageOurl = PartyFlageOurl.replace(" ", "%20");


                    // stored image links are loaded from the image server at ftpname
                    image1 = c.getString("P_OwnImg");
                    image1 = image1.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlageSurl = c.getString("P_CompImg");
                    PartyFlageSurl = PartyFlageSurl.replace(" ", "%20");

                    image3 = c.getString("P_CompImg");
                    image3 = image3.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlageS1url = c.getString("P_CompImg1");
                    PartyFlageS1url = PartyFlageS1url.replace(" ", "%20");

                    image5 = c.getString("P_CompImg1");
                    image5 = image5.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlageS2url = c.getString("P_CompImg2");
                    PartyFlageS2url = PartyFlageS2url.replace(" ", "%20");

                    image7 = c.getString("P_CompImg2");
                    image7 = image7.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlageGurl = c.getString("P_GstImg");
                    PartyFlageGurl = PartyFlageGurl.replace(" ", "%20");

                    image9 = c.getString("P_GstImg");
                    image9 = image9.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlagepanurl = c.getString("P_PancardImg");
                    PartyFlagepanurl = PartyFlagepanurl.replace(" ", "%20");

                    image11 = c.getString("P_PancardImg");
                    image11 = image11.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");
                    PartyFlageSec_cheque = c.getString("P_SecuritychqImg");
                    PartyFlageSec_cheque = PartyFlageSec_cheque.replace(" ", "%20");

                    image13 = c.getString("P_SecuritychqImg");
                    image13 = image13.replace("http://www.orderhost.example/OMS/Images", "http://"+ftpname+":33368/NewPartyImg");

                    // Spinner positions and weekday as stored; they are applied with setSelection
                    // once the loop ends.
                    regtyp = c.getString("P_regtype");
                    comtype = c.getString("P_comtype");
                    stcode = c.getString("P_gststate");
                    stringdays = c.getString("p_weekofday");
                    plocatvalue = c.getString("P_Locat");
                }
                // P_Apr of 1 checks the first radio button and 2 the second; empty clears both,
                // and any other value leaves the buttons as the layout set them.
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
                // Only a RETAIL INVOICE group disables the GST number field; TAX INVOICE and every
                // other group leave it editable.
                if (jgrname.equals("TAX INVOICE")) {
                    txttinno.setEnabled(true);
                } else if (jgrname.equals("RETAIL INVOICE")) {
                    txttinno.setEnabled(false);
                } else {
                    txttinno.setEnabled(true);
                }
                // The form shows the loaded values; whatever the user leaves or changes here is
                // what OK reads back.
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

                // Stored type codes are used directly as spinner positions, so regtype 2 selects
                // the third entry; a non-numeric value throws NumberFormatException and lands in
                // the outer catch, which skips everything after it, including the image downloads.
                typeregistar.setSelection(Integer.parseInt(regtyp));
                typecompany.setSelection(Integer.parseInt(comtype));
                // The state spinner is zero-based while state codes start at 1, so code n selects
                // index n minus 1, for example code 27 selects index 26; this needs the
                // Gststatedetails list to arrive in code order.
                spinnerOsversions1.setSelection(Integer.parseInt(stcode) - 1);
                // getPosition returns -1 when the stored weekday matches no entry; Math.max turns
                // that into 0, so an unknown or empty day shows Sunday.
                spinner_days.setSelection(Math.max(0, dataAdapter.getPosition(stringdays)));
                // Each non-empty link is fetched by its own DownloadImageTask into the matching
                // slot; an empty link leaves the slot's layout image.
                if (!image1.equals("")) {
                    new DownloadImageTask(ownerphoto)
                            .execute(image1);
                }
                if (!image3.equals("")) {
                    new DownloadImageTask(shopphoto)
                            .execute(image3);
                }
                if (!image5.equals("")) {
                    new DownloadImageTask(shopphoto1)
                            .execute(image5);
                }
                if (!image7.equals("")) {
                    new DownloadImageTask(shopphoto2)
                            .execute(image7);
                }
                if (!image9.equals("")) {
                    new DownloadImageTask(GSTphoto)
                            .execute(image9);
                }
                if (!image11.equals("")) {
                    new DownloadImageTask(panphoto)
                            .execute(image11);
                }
                if (!image13.equals("")) {
                    new DownloadImageTask(secuiritycheque)
                            .execute(image13);
                }
            } catch (JSONException e) {
                DisplayMsg(e.getMessage().toString());
            }
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
        // Validates the form and, only when it passes, starts mainproject to upload photos and
        // save. The field values are captured here, before the background task starts.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                radioaprGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        checkedRadioButton = (RadioButton) findViewById(checkedId);
                    }
                });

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
                whatsappno=txtwhatsappno.getEditableText().toString();
                // radiovalue is the checked button's label; apr maps OwnerShip to 1 and Rental to
                // 2 and otherwise keeps its earlier value, which starts as null.
                if (radioaprButton.isChecked()) {
                    radiovalue = radioaprButton.getText().toString();
                } else if (radioaprButton1.isChecked()) {
                    radiovalue = radioaprButton1.getText().toString();
                } else {
                    radiovalue = "";
                }
                if (radiovalue.equals("OwnerShip")) {
                    apr = "1";
                } else if (radiovalue.equals("Rental")) {
                    apr = "2";
                }
                // When every required field is empty, all thirteen icons are shown without a
                // toast. Otherwise only the first empty field in this chain is flagged, in the
                // order party, owner, address, area, street, city, owner address, owner area,
                // owner city, credit days, credit limit, OwnerShip or Rental choice, owner street.
                // Nothing in this class hides an icon again, so a flagged field keeps its icon
                // after being filled.
                if (pnameed.equals("") && owner.equals("") && address.equals("") &&
                        Area.equals("") && city.equals("") && ownerstreet.equals("") && owneradress.equals("") &&
                        ownerarea.equals("") && ownercity.equals("") && crday.equals("") && crlimit.equals("") && radiovalue.equals("")&&street.equals("")) {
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
                } else if (pnameed.equals("")) {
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
                } else if (street.equals("")) {
                    streetErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write Street.");
                } else if (city.equals("")) {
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
                } else {
                    new mainproject().execute();
                }
            }
        });
        // Opens the shared takephoto dialog for the PAN slot: photoflag marks the slot, the cancel
        // button stays hidden until a photo is processed, and the camera target is a file in the
        // folder SD on external storage. The six other slot handlers below follow the same steps
        // and differ mainly in photoflag and folder.
        panphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "panphoto";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    // an empty VM policy lets a file:// Uri be handed to the camera app
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    // The name holds only EmpCode and the date, so later shots the same day reuse
                    // the same camera file; that file is temporary, because setimage deletes it
                    // once its compressed copy exists.
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    // One button drives the dialog: labelled Take Photo it launches the camera
                    // with request code 1 and the EXTRA_OUTPUT Uri, and after setimage relabels it
                    // Ok the next tap dismisses the dialog.
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // Cancel has no action; setimage only makes it visible.
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }

        });
        // Owner slot, photoflag ownerphoto; same dialog flow as the PAN slot, writing the camera
        // file under TODROS.
        ownerphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "ownerphoto";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }

        });

        // Second shop slot, photoflag shopphoto1, camera file under SD.
        shopphoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "shopphoto1";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }
        });
        // Third shop slot, photoflag shopphoto2, camera file under SD.
        shopphoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "shopphoto2";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }

        });
        // GST slot, photoflag GSTphoto, camera file under SD.
        GSTphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "GSTphoto";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "SD" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }
        });
        // First shop slot, photoflag shopphoto, camera file under TODROS.
        shopphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "shopphoto";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }

        });
        // Security cheque slot; its photoflag value is securitycheque, the spelling that
        // onActivityResult and setimage match on, not the view's name.
        secuiritycheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                photoflag = "securitycheque";
                final Dialog passwordDialog = new Dialog(mdpartyform.this);
                passwordDialog.setContentView(R.layout.takephoto);
                passwordDialog.setTitle("takephoto...");

                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    utils = new ImageLoadingUtils(getApplicationContext());


                    BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
                    Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
                    Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
                    Btncancle.setVisibility(View.GONE);
                    String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
                    dir.mkdirs();
                    sdImageMainDirectory = new File(dir, photoFileName);
                    BtnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                    intent.putExtra("return-data", true);
                                    startActivityForResult(intent, 1);
                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                    passwordDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Btncancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                } catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }
                passwordDialog.show();
            }
        });
    }

    /**
     * photoflag names the slot a pending photo belongs to. mainUrl carries the current photo path
     * between onActivityResult, the compression task and setimage, and the seven slot fields hold
     * each slot's local file; an empty slot path makes mainproject skip that upload.
     */
    String photoflag, mainUrl = "", ownerurl = "", shopurl = "", shop1url = "", shop2url = "", gsturl = "", panurl = "", chequeurl = "";


    /**
     * Values of the loaded record; the PartyFlage fields are the stored image links kept as
     * fallbacks for the save.
     */
    String jpname, jowner, jaddress, jstreet, jArea, jcity, jpanno, jtinno, jowneradress, jownerstreet, jownerarea, jownercity;
    String jcrday, jcrlimit, japr, PartyFlageOurl, PartyFlageSurl, PartyFlageS1url, PartyFlageS2url, PartyFlageGurl, PartyFlagepanurl, PartyFlageSec_cheque, jgrname, jwhatsappno, jemail;
    /**
     * The imageN fields are the rewritten display links, one per photo slot, downloaded in
     * onCreate.
     */
    String image1, image3, image5, image7, image9, image11, image13, image;


    /**
     * Background save: shows a SpotsDialog, uploads new photos, builds the party JSON and calls
     * mdeditpartydetils. Str stays empty unless the SOAP reply arrives, and onPostExecute
     * navigates away only when that reply is exactly Save Successfully.
     */
    private class mainproject extends AsyncTask<Void, Void, String> {
        private SpotsDialog pDialog;
        String Str = "";

        @Override
        protected void onPreExecute() {
            // The dialog uses the Custom style and is shown on the UI thread before doInBackground
            // starts; onPostExecute dismisses it.
            pDialog = new SpotsDialog(mdpartyform.this, R.style.Custom);
            pDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed for every outcome; for other replies the form stays
            // open with the toast DisplayMsg already showed, and for a role other than ADMIN or
            // BROKER it stays open even on success.
            super.onPostExecute(result);
            pDialog.dismiss();
            if (Str.equals("Save Successfully")) {
                if(person.equals("ADMIN")) {
                    Intent ins = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
                    finish();
                    startActivity(ins);
                    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
                }
                if(person.equals("BROKER")) {
                    Intent ins = new Intent(getApplicationContext(), GridViewExampleActivity.class);
                    finish();
                    startActivity(ins);
                    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
                }
            }

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // The image variables start empty and receive either a newly uploaded link or, further
            // down, the stored link for that slot.
            String Data = "",panImg="",chequeImg="",gstImg="",shop2Img="",shop1Img="",shopImg="",oImg="";
            try {
                // upload each newly taken photo; a failure stops the remaining uploads
                try {
                    File file = new File(ownerurl);
                    // new File of an empty path does not exist, so slots whose path is still empty
                    // are skipped. The file stream is passed to Send_Now on an fp built with a
                    // fixed server address and the file's base name; the reply must be JSON whose
                    // Result is Success, and the saved link is then the server Images path plus
                    // that same base name.
                    if (file.exists()) {
                        FileInputStream filestream = new FileInputStream(ownerurl);
                        final String fileName = getfilename(ownerurl);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            // This local Str shadows the field, so the field stays empty and
                            // onPostExecute does not navigate; the returned text reaches
                            // onPostExecute only as its result argument, which it does not read.
                            String Str="owner Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }
                        else{
                            oImg="http://www.orderhost.example/OMS/Images/" + getfilename(ownerurl);
                        }
                    }
                    // The remaining six slots repeat the owner step; each of them reports a
                    // failure with the same shop failure text.
                    File file1 = new File(shopurl);
                    if (file1.exists()) {
                        FileInputStream filestream = new FileInputStream(shopurl);
                        final String fileName = getfilename(shopurl);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            shopImg="http://www.orderhost.example/OMS/Images/" + getfilename(shopurl);
                        }
                    }
                    File file2 = new File(shop1url);
                    if (file2.exists()) {
                        FileInputStream filestream = new FileInputStream(shop1url);
                        final String fileName = getfilename(shop1url);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            shop1Img="http://www.orderhost.example/OMS/Images/" + getfilename(shop1url);
                        }
                    }
                    File file3 = new File(shop2url);
                    if (file3.exists()) {
                        FileInputStream filestream = new FileInputStream(shop2url);
                        final String fileName = getfilename(shop2url);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            shop2Img="http://www.orderhost.example/OMS/Images/" + getfilename(shop2url);
                        }
                    }
                    File file4 = new File(gsturl);
                    if (file4.exists()) {
                        FileInputStream filestream = new FileInputStream(gsturl);
                        final String fileName = getfilename(gsturl);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            gstImg="http://www.orderhost.example/OMS/Images/" + getfilename(gsturl);
                        }
                    }
                    File file5 = new File(panurl);
                    if (file5.exists()) {
                        FileInputStream filestream = new FileInputStream(panurl);
                        final String fileName = getfilename(panurl);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            panImg="http://www.orderhost.example/OMS/Images/" + getfilename(panurl);
                        }
                    }
                    File file6 = new File(chequeurl);
                    if (file6.exists()) {
                        FileInputStream filestream = new FileInputStream(chequeurl);
                        final String fileName = getfilename(chequeurl);
                        fp uploader = new fp("http://www.orderhost.example/OMS/api/photo", fileName, "");
                        String resultStr = uploader.Send_Now(filestream);
                        JSONObject jo1 = new JSONObject(resultStr);
                        String result=jo1.getString("Result");
                        if(!result.equals("Success"))
                        {
                            String Str="Shop Photo Upload Fail...";
                            DisplayMsg(Str);
                            return Str;
                        }else{
                            chequeImg="http://www.orderhost.example/OMS/Images/" + getfilename(chequeurl);
                        }
                    }
                }
                catch(Exception ex){
                    // Any I/O or JSON error during the uploads ends the save before the SOAP call
                    // and returns an empty string.
                    DisplayMsg(ex.getMessage().toString());
                    return Data;
                }
                // keep the already stored image where no new one was uploaded
                if (!PartyFlageOurl.equals("") && oImg.equals("")) {
                    oImg = PartyFlageOurl;
                }
                // Example: when the shop photo was not retaken, shopImg gets PartyFlageSurl, the
                // %20-escaped stored link, while a retaken owner photo keeps its new Images link.
                if (!PartyFlageSurl.equals("") && shopImg.equals("")) {
                    shopImg = PartyFlageSurl;
                }
                if (!PartyFlageS1url.equals("") && shop1Img.equals("")) {
                    shop1Img = PartyFlageS1url;
                }
                if (!PartyFlageS2url.equals("") && shop2Img.equals("")) {
                    shop2Img = PartyFlageS2url;
                }
                if (!PartyFlageGurl.equals("") && gstImg.equals("")) {
                    gstImg = PartyFlageGurl;
                }

                if (!PartyFlagepanurl.equals("") && panImg.equals("")) {
                    panImg = PartyFlagepanurl;
                }
                if (!PartyFlageSec_cheque.equals("") && chequeImg.equals("")) {
                    chequeImg = PartyFlageSec_cheque;
                }
                // The record is built as text. User-typed fields pass through JSONObject.quote,
                // which adds the quotes and escapes characters such as a quote or backslash; image
                // links, apr, tyreg, tycom, plocatvalue and itemvalue are wrapped in plain quotes,
                // so a null among them is sent as the text null.
                StringBuffer parasJSON = new StringBuffer();
                parasJSON.append("{");
                parasJSON.append("\"P_Name\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(pnameed));
                parasJSON.append(",");
                parasJSON.append("\"P_OContact\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(owner));
                parasJSON.append(",");
                parasJSON.append("\"P_OAdd1\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(address));
                parasJSON.append(",");
                parasJSON.append("\"P_OAdd2\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(street));
                parasJSON.append(",");
                parasJSON.append("\"P_OAdd3\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(Area));
                parasJSON.append(",");
                parasJSON.append("\"P_OCity\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(city));
                parasJSON.append(",");
                parasJSON.append("\"P_OwnImg\"");
                parasJSON.append(":");
                parasJSON.append("\"" + oImg + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_CompImg\"");
                parasJSON.append(":");
                parasJSON.append("\"" + shopImg + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_CompImg1\"");
                parasJSON.append(":");
                parasJSON.append("\"" + shop1Img + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_CompImg2\"");
                parasJSON.append(":");
                parasJSON.append("\"" + shop2Img + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_GstImg\"");
                parasJSON.append(":");
                parasJSON.append("\"" + gstImg + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_PancardImg\"");
                parasJSON.append(":");
                parasJSON.append("\"" + panImg + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_CompWhatsapp\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(whatsappno));
                parasJSON.append(",");
                parasJSON.append("\"P_Email\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(email));
                parasJSON.append(",");
                parasJSON.append("\"P_Panno\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(panno));
                parasJSON.append(",");
                parasJSON.append("\"P_Gstno\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(tinno));
                parasJSON.append(",");
                parasJSON.append("\"P_FAdd1\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(owneradress));
                parasJSON.append(",");
                parasJSON.append("\"P_FAdd2\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(ownerstreet));
                parasJSON.append(",");
                parasJSON.append("\"P_FAdd3\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(ownerarea));
                parasJSON.append(",");
                parasJSON.append("\"P_FCity\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(ownercity));
                parasJSON.append(",");
                parasJSON.append("\"P_crday\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(crday));
                parasJSON.append(",");
                parasJSON.append("\"p_crlimit\"");
                parasJSON.append(":");
                parasJSON.append(JSONObject.quote(crlimit));
                parasJSON.append(",");
                // P_Flage is fixed to Update on this edit screen.
                parasJSON.append("\"P_Flage\"");
                parasJSON.append(":");
                parasJSON.append("\"Update\"");
                parasJSON.append(",");
                parasJSON.append("\"P_Apr\"");
                parasJSON.append(":");
                parasJSON.append("\"" + apr + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_regtype\"");
                parasJSON.append(":");
                parasJSON.append("\"" + tyreg + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_comtype\"");
                parasJSON.append(":");
                parasJSON.append("\"" + tycom + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_gststate\"");
                parasJSON.append(":");
                // statecode is parsed and reformatted, so a code like 07 is sent as 7; a null or
                // non-numeric code throws and ends in the outer catch without saving.
                parasJSON.append("\"" + Integer.parseInt(statecode) + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_Locat\"");
                parasJSON.append(":");
                parasJSON.append("\"" + plocatvalue + "\"");
                parasJSON.append(",");
                parasJSON.append("\"p_weekofday\"");
                parasJSON.append(":");
                parasJSON.append("\"" + itemvalue + "\"");
                parasJSON.append(",");
                parasJSON.append("\"P_SecuriryChqImg\"");
                parasJSON.append(":");
                parasJSON.append("\"" + chequeImg + "\"");
                parasJSON.append("}");
                // The JSON and the party code are sent as the partyjson and pcode properties of a
                // mdeditpartydetils request; the reply text is shown as a toast and becomes Str,
                // which onPostExecute compares.
                SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "mdeditpartydetils");
                request.addProperty("partyjson", parasJSON.toString());
                request.addProperty("pcode", value1);
                Log.e("json", request.toString());
                Data = CallSoap.doAction(request, "mdeditpartydetils").toString();
                DisplayMsg(Data);
                Str = Data;
                return Str;
            }
            catch(Exception ex){
                DisplayMsg(ex.getMessage().toString());
            }
            return Data;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only request code 1 feeds the photo slots: a cancelled shot is ignored, otherwise the
        // raw camera path goes into the slot named by photoflag and, if the file exists, is
        // compressed in the background. The gallery and CAMERA_REQUEST branches only show a bitmap
        // in the cheque view without touching any slot path, so the save does not upload them.
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag = "BYGALLARY";
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        secuiritycheque.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_REQUEST:
                if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    secuiritycheque.setImageBitmap(bitmap);
                }
                break;
            case 1:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // getPath on the file Uri set before launching gives the camera file path; the
                // slot points at this uncompressed file until setimage replaces it with the
                // compressed copy.
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag.equals("ownerphoto")) {
                    ownerurl = mainUrl;
                } else if (photoflag.equals("shopphoto")) {
                    shopurl = mainUrl;
                } else if (photoflag.equals("shopphoto1")) {
                    shop1url = mainUrl;
                } else if (photoflag.equals("shopphoto2")) {
                    shop2url = mainUrl;
                } else if (photoflag.equals("GSTphoto")) {
                    gsturl = mainUrl;
                } else if (photoflag.equals("panphoto")) {
                    panurl = mainUrl;
                } else if (photoflag.equals("securitycheque")) {
                    chequeurl = mainUrl;
                }
                // When the file was not written, no compression runs and the slot keeps the raw
                // path, whose missing file the upload then skips.
                if (mainUrl != "") {
                    File f = new File(mainUrl);
                    if (f.exists()) {
                        ImageCompressionAsyncTask imageCompressionAsyncTask = new ImageCompressionAsyncTask(false, requestCode);
                        imageCompressionAsyncTask.execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
        }
    }


    /**
     * Opens the same camera dialog for the cheque slot as the secuiritycheque tap handler, writing
     * under TODROS.
     */
    private void getcustomerimage() {
        photoflag = "securitycheque";
        final Dialog passwordDialog = new Dialog(mdpartyform.this);
        passwordDialog.setContentView(R.layout.takephoto);
        passwordDialog.setTitle("takephoto...");

        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            utils = new ImageLoadingUtils(getApplicationContext());


            BtnPhoto = (Button) passwordDialog.findViewById(R.id.clickpic);
            Btncancle = (Button) passwordDialog.findViewById(R.id.clickpiccancle);
            Imgview = (ImageView) passwordDialog.findViewById(R.id.image);
            Btncancle.setVisibility(View.GONE);
            String photoFileName = "PHOTO-" + EmpCode + "-" + getTodaysDate() + ".jpg";
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "TODROS" + File.separator);
            dir.mkdirs();
            sdImageMainDirectory = new File(dir, photoFileName);
            BtnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (BtnPhoto.getText().toString().equals("Take Photo")) {
                            mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 1);
                        } else if (BtnPhoto.getText().toString().equals("Ok")) {
                            passwordDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            Btncancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
        passwordDialog.show();
    }

    /**
     * Looks up the file path behind a content Uri by reading the MediaStore DATA column of the
     * first row the resolver returns.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    /**
     * Inserts the bitmap into the MediaStore images with the title Title and returns the Uri
     * parsed from the string insertImage returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Same insertion as getImageUri, returning the string form of the new entry's Uri.
     */
    public String getImagename(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path;
    }

    /**
     * Returns the text after the last slash, e.g. /storage/SD_COMPRESS/Images/PHOTO-x.jpg gives
     * PHOTO-x.jpg; a path without a slash gives an empty string. mainproject uses it both for the
     * upload name and the saved link, so the two match.
     */
    private String getfilename(String InPath) {
        String ResultStr = "";
        int LastIndex = InPath.lastIndexOf("/");
        if (LastIndex != -1) {
            ResultStr = InPath.substring(LastIndex + 1);
        }
        return ResultStr;
    }

    /**
     * Off the UI thread, compressImage scales the camera file to fit 612 by 816, applies the EXIF
     * rotation and writes a JPEG under SD_COMPRESS/Images; onPostExecute passes the resulting
     * path, or the input path on failure, to setimage.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        public ImageCompressionAsyncTask(boolean fromGallery, int intflage1) {
            this.fromGallery = fromGallery;
            this.intflage = intflage1;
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
                Bitmap bmp = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode reads only the dimensions into options; bmp is null here and
                // no pixels are loaded.
                options.inJustDecodeBounds = true;
                bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;
                // fit the image into at most 612 x 816
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    // A portrait narrower than 3:4 is bounded by height: 1080 x 2400 has ratio
                    // 0.45, scale 816/2400 = 0.34, giving 367 x 816. Wider images are bounded by
                    // width: 4000 x 3000 gives scale 612/4000 = 0.153 and 612 x 459. Exactly 3:4,
                    // such as 3000 x 4000, becomes 612 x 816. An image already within both limits
                    // keeps its size.
                    if (imgRatio < 0.75) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // The sample size lets the second decode load a reduced bitmap instead of the full
                // camera image; inTempStorage gives the decoder a 24 KB scratch buffer.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    // An OutOfMemoryError is reported and leaves bmp null; the drawing below then
                    // throws and the outer catch returns the original path.
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                try {
                    scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // ratioX and ratioY map the sampled bitmap onto the target size; with the scale
                // centred on the middle point and the bitmap drawn centred there, it exactly fills
                // scaledBitmap. Example: a bitmap sampled to 1000 x 750 drawn into 612 x 459
                // scales by 0.612 on both axes.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;
                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    // rotate according to the EXIF orientation
                    exif = new ExifInterface(filePath);
                    // Orientations 6, 3 and 8 are the EXIF codes for rotations of 90, 180 and 270
                    // degrees; any other value, including the default 0 when the tag is missing,
                    // keeps an identity matrix and the bitmap stays unrotated.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // Rotating a 612 x 459 bitmap by 90 degrees yields 459 x 612, drawn with
                    // filtering, and replaces the canvas result.
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // The compressed file is named from photoflag and the current party name text, so
                // each slot gets its own file; a second shot for the same slot and party on the
                // same day overwrites the first.
                String filename = getFilename();
                try {
                    out = new FileOutputStream(filename);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    // If the output cannot be opened, mainUrl is cleared so setimage does not
                    // delete the camera file, and the camera path is returned to be used as is.
                    DisplayMsg(e.getMessage().toString());
                    mainUrl = "";
                    return imageUri;
                }
                return filename;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                mainUrl = "";
            }
            return imageUri;
        }

        /**
         * Like the outer method but falls back to the Uri's own path when the resolver returns no
         * cursor, as for a file Uri.
         */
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
         * Creates SD_COMPRESS/Images on external storage when missing and returns a path inside it
         * named PHOTO-, then photoflag and the party name, then a hyphen, the date and .jpg; slot
         * panphoto with party ABC gives PHOTO-panphotoABC- followed by the date.
         */
        public String getFilename() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            String temp = photoflag + txtpname.getText().toString();
            String photoFileName = "PHOTO-" + temp + "-" + getTodaysDate() + ".jpg";
            String uriSting = (file.getAbsolutePath() + "/" + photoFileName);
            return uriSting;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            setimage(s);

        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Runs on the UI thread after compression. On entry mainUrl still holds the camera path, or is
     * empty after a failed compression, so the delete step only ever removes that camera file;
     * then mainUrl takes the new path, the dialog preview shows it, and the slot named by
     * photoflag stores the path and shows the same picture in its thumbnail.
     */
    private void setimage(String path) {
        // the uncompressed camera file is no longer needed
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Guarded because after a restore the dialog fields of the new instance are null; when
        // present, showing Cancel and relabelling the button Ok makes the next tap close the
        // dialog.
        if (Btncancle != null && BtnPhoto != null) {
            Btncancle.setVisibility(View.VISIBLE);
            BtnPhoto.setText("Ok");
        }
        mainUrl = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile returns null when the path is not a readable image, which leaves the preview
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(mainUrl, options);
        if (Imgview != null) {
            Imgview.setImageBitmap(bitmap);
        }
        // photoflag still names the slot tapped before the camera opened, restored from saved
        // state if the activity was recreated, so the path lands in the right slot field for
        // mainproject to upload.
        if (photoflag.equals("ownerphoto")) {
            ownerurl = mainUrl;
            ownerphoto.setImageBitmap(BitmapFactory.decodeFile(ownerurl));
        } else if (photoflag.equals("shopphoto")) {
            shopurl = mainUrl;
            shopphoto.setImageBitmap(BitmapFactory.decodeFile(shopurl));
        } else if (photoflag.equals("shopphoto1")) {
            shop1url = mainUrl;
            shopphoto1.setImageBitmap(BitmapFactory.decodeFile(shop1url));
        } else if (photoflag.equals("shopphoto2")) {
            shop2url = mainUrl;
            shopphoto2.setImageBitmap(BitmapFactory.decodeFile(shop2url));
        } else if (photoflag.equals("GSTphoto")) {
            gsturl = mainUrl;
            GSTphoto.setImageBitmap(BitmapFactory.decodeFile(gsturl));
        } else if (photoflag.equals("panphoto")) {
            panurl = mainUrl;
            panphoto.setImageBitmap(BitmapFactory.decodeFile(panurl));
        } else if (photoflag.equals("securitycheque")) {
            chequeurl = mainUrl;
            secuiritycheque.setImageBitmap(BitmapFactory.decodeFile(chequeurl));
        }
    }


    /**
     * Formats the current date as two-digit day, two-digit month and four-digit year joined by
     * hyphens, used in both the camera and the compressed file names.
     */
    private String getTodaysDate() {
        final Date today = new Date();
        final CharSequence c = DateFormat.format("dd-MM-yyyy", today.getTime());
        return new StringBuilder(c.length()).append(c).toString();
    }

    /**
     * Posts the toast through runOnUiThread, which lets the background tasks report messages,
     * since a Toast must be created on a thread with a Looper.
     */
    private void DisplayMsg(final String msg) {
        mdpartyform.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mdpartyform.this, msg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one image link on a background thread and shows it in the ImageView given at
     * construction. Any failure is logged and yields null, and onPostExecute then sets a null
     * bitmap, which clears the view's picture.
     */
    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // The stream is closed in finally even when decoding throws.
                try {
                    mIcon11 = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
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

    /**
     * Holder for one state entry: companyname2 is the name shown in the spinner and format2 the
     * code used for P_gststate. The private constructor still admits calls from the enclosing
     * activity, which builds the instances in onCreate.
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
