/*
 * Collects a new party's details, location, GST state, weekday and up to seven photos (owner,
 * three shop views, GST, PAN, security cheque) and submits them. Each photo slot keeps a marker
 * string telling whether its image came from the gallery, held as a Bitmap, or from the camera,
 * held as a compressed file path, and the submit code branches on those markers. Camera results
 * pass from onActivityResult to a compression task, then to a matching setimage method that
 * records the slot's path. The submit click handler validates, FTP-uploads the images, then runs
 * mainproject, which uploads them, builds the party JSON and sends it by SOAP.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import dmax.dialog.SpotsDialog;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * State lives in fields shared by the view listeners, onActivityResult, the compression tasks and
 * mainproject rather than being passed between them. The marker and path strings start as empty
 * strings, so the equals checks in the submit path work before any photo has been picked.
 */
public class newparty extends Activity {
    String weedDay;

    /**
     * Adapter for the GST state spinner. It shows only the state name (companyname2) of each
     * formatclass, while the code kept in format2 is read back from the selected item by the
     * spinner's listener.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {
        ArrayList<formatclass> obj = null;
        Context c = null;

        /**
         * Keeps the same list object it hands to ArrayAdapter, so getCustomView and the spinner's
         * getSelectedItem see identical positions; onCreate passes namessp1 only after filling it.
         */
        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<formatclass> objects) {
            super(context, textViewResourceId, objects);
            obj = objects;
            c = context;
        }

        /**
         * Routed to the same row builder as getView, so the open drop-down rows and the closed
         * spinner face look alike.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);

        }

        /**
         * Inflates a new R.layout.second1 row on every call and writes the entry's state name into
         * its txtname view; with attachToRoot false the row is returned for the spinner to place
         * itself.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(c);
            View row = inflater.inflate(R.layout.second1, parent, false);

            TextView item = (TextView) row.findViewById(R.id.txtname);
            // position indexes obj directly, so it has to lie inside the list; the spinner only
            // asks for positions below the count the adapter reports.
            item.setText(obj.get(position).getCompanyname2());

            return row;
        }
    }

    /**
     * Plain holder pairing a display name with a code; for the state list onCreate stores the
     * server's statename in companyname2 and statecode in format2.
     */
    public class formatclass {

        private String companyname2;
        private String format2;
        private String weekDay;


        public void setWeekDay(String weekOfDay) {
            weekDay = weekOfDay;
        }

        public String getWeekDay() {
            return weekDay;
        }

        /**
         * Private, yet onCreate can still call it because formatclass is an inner class of the
         * activity; each instance is bound to that activity object.
         */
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

    /**
     * Copies of the EditText contents taken when the submit handler runs; validation and
     * mainproject's JSON both read these strings, so edits made after the press do not reach a
     * submit already under way.
     */
    String pnameed, owner, address, Area, city, panno, tinno, owneradress, ownerstreet, ownerarea, ownercity, crday,
            crlimit, email, street;
    PopupWindow popupWindow;
    /**
     * party is the chosen location name, tyreg and tycom the two type spinners' positions as text,
     * apr the ownership code and itemvalue the chosen weekday. Any of them still null at submit
     * goes through jsonText as the quoted four-letter text null, not a JSON null.
     */
    String party, jowner, jaddress, jArea, jcity, jpanno, japr, jtinno, jowneradress, jownerstreet,
            jownerarea, jownercity, jcrday, jcrlimit, jstreet, tyreg = null, tycom = null, apr = null, itemvalue;
    /**
     * Progress dialog shown while the submit click handler performs its FTP uploads; mainproject
     * builds a separate one of its own.
     */
    private SpotsDialog pDialog;
    /**
     * spinnerOsversions lists locations, spinnerOsversions1 the GST states, typeregistar and
     * typecompany the two type choices, and days the weekday names.
     */
    Spinner spinnerOsversions, typeregistar, typecompany, spinnerOsversions1, days;
    MyCustomAdapter spinnerArrayAdapter1 = null;
    /**
     * State entries built from the Gststatedetails response, kept in server order, which is also
     * the order the spinner shows.
     */
    ArrayList<formatclass> namessp1;
    /**
     * Location names from the collectionrelogcat response, in server order.
     */
    ArrayList<String> namessp = new ArrayList<String>();
    /**
     * ownerurl, shopurl, shop1url, shop2url, gsturl, panurl and chequeurl hold each camera slot's
     * compressed file path; gallery to gallery6 hold names built for gallery picks. photoflag is
     * the cheque slot's marker, photoflag_owner the owner's and so on, each holding either its
     * camera marker or a BYGALLARY marker. mainUrl names the file the capture dialog currently
     * shows.
     */
    String jsonstring, SelectedVisite = "", brname, EmpCode = "", mainUrl = "",
            ownerurl = "", shopurl = "", shop1url = "", shop2url = "", gsturl = "", panurl = "", chequeurl = "",
            gallery = "", gallery1 = "", gallery2 = "", gallery3 = "", gallery4 = "", gallery5 = "", gallery6 = "",
            statename, statecode, checkflage, photoflag = "", photoflag_gst = "", photoflag_pan = "", photoflag_owner = "",
            photoflag_SHOP = "", photoflag_SHOP1 = "", photoflag_SHOP2 = "", DRAFT, days_weekday_string;
    /**
     * Text of whichever ownership radio button is checked, or empty when neither is; the submit
     * maps it to apr.
     */
    String radiovalue;
    String Pcode, value1;
    Bundle b = null;

    /**
     * Gallery request codes, one per slot: 101 PAN, 102 owner, 103 GST, 104 to 106 the three shop
     * views, and PICK_IMAGE_REQUEST (100) for the cheque. onActivityResult uses them to choose
     * which Bitmap field and ImageView to fill.
     */
    private static final int OWNER_IMAGE_REQUEST2 = 102;
    private static final int GST_IMAGE_REQUEST = 103;
    private static final int SHOP_IMAGE_REQUEST1 = 104;
    private static final int SHOP1_IMAGE_REQUEST2 = 105;
    private static final int SHOP2_IMAGE_REQUEST3 = 106;
    private static final int PAN_IMAGE_REQUEST1 = 101;

    /**
     * FTP host read from the local database in onCreate; all four upload methods connect to it.
     */
    String ftpname;
    /**
     * Target file for the next camera capture despite the name; every capture dialog resets it
     * when it opens, so only the most recently opened slot's target is kept.
     */
    File sdImageMainDirectory;
    /**
     * Camera request codes in slot order: 1 owner, 2 first shop, 3 second shop, 4 third shop, 5
     * GST, 6 PAN, 7 cheque. They differ from the gallery codes 100 to 106, so one switch in
     * onActivityResult can serve both sources.
     */
    final int PICK_FROM_CAMERA = 1;
    final int PICK_FROM_CAMERA1 = 2;
    final int PICK_FROM_CAMERA2 = 3;
    final int PICK_FROM_CAMERA3 = 4;
    final int PICK_FROM_CAMERA4 = 5;
    final int PICK_FROM_CAMERA5 = 6;
    final int PICK_FROM_CAMERA6 = 7;

    /**
     * Each photo ImageView is both the control that opens its slot's source chooser and the place
     * the chosen image is shown; days_image is the weekday error icon.
     */
    ImageView shopphoto, shopphoto1, shopphoto2, streetErrorIcon, gstphoto, ownerphoto, panphoto, security_cheque, days_image;
    /**
     * Gallery-picked images held in memory until submit: bitmap is the cheque's, bitmap_owener the
     * owner's, and so on. Camera shots are kept as file paths, not here.
     */
    Bitmap bitmap, bitmap_owener, bitmap_Shop, bitmap_Shop1, bitmap_Shop2, bitmap_gst, bitmap_pan;
    /**
     * Holds the file Uri handed to the camera before launch and the gallery's content Uri after a
     * pick; camera results read the path back from it, so it must still be the capture Uri when
     * that result arrives.
     */
    Uri mImageCaptureUri;
    private static final int PICK_IMAGE_REQUEST = 100;
    /**
     * Created each time a capture dialog opens; every compression task calls its
     * calculateInSampleSize, so compression depends on a dialog having been opened first.
     */
    ImageLoadingUtils utils;
    /**
     * Buttons of the most recently opened capture dialog; the setimage methods change BtnPhoto's
     * text from Take Photo to Ok, which turns its next press into a dismiss.
     */
    Button BtnPhoto, Btncancle;
    Button ok, cancle;
    /**
     * Imgview is the preview inside the capture dialog. The error icons are made visible by the
     * submit handler next to the first empty required field.
     */
    ImageView Imgview, partyNameErrorIcon, ownerNameErrorIcon, addressErrorIcon, cityErrorIcon, radioErrorIcon, ownerAddressErrorIcon, areaErrorIcon, ownerAreaErrorIcon, ownerCityErrorIcon, creditDaysErrorIcon, creditLimitErrorIcon, ownerStreetErrorIcon;
    /**
     * Codes for camera results that carry a thumbnail in the Intent extras; onActivityResult
     * handles CAMERA_REQUEST, while the capture dialogs in this class launch with the
     * PICK_FROM_CAMERA codes.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_REQUEST1 = 1889;
    /**
     * radioaprGroup holds the ownership choice (OwnerShip or Rental); radioaprGroup1 chooses which
     * of the GST number and PAN fields can be edited.
     */
    RadioGroup radioaprGroup, radioaprGroup1;
    RadioButton rb, rb1, radioaprButton, radioaprButton1, radi0, radi1;
    ProgressBar progressBar1;

    RelativeLayout fly, rre;
    EditText txtpname, txtpcontact, txtadd1, txtstreet, txtarea, txtcity, txtpanno, txttinno, txtowenradd1, txtownerstreet,
            txtownerarea, txtownercity, txtcrday, txtcrlimit, txtemail, txtwhtappno, days_text_alert;
    /**
     * The activity's Str; mainproject declares its own Str and reads only that one.
     */
    String Str = "", whatsappno;

    /**
     * Returns to GridViewExampleActivity and finishes the form, so anything typed or picked is
     * dropped; the slide animation replaces the default transition.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        newparty.this.finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * Preferences from the app's private shared file; only brname is read from them here, and it
     * is sent as P_USER.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    SQLiteDatabase db;
    DbHelper dbHelper;

    /**
     * Binds views, fills the three fixed spinners, loads the location and state lists on the
     * calling thread, and attaches a source chooser to each of the seven photo views plus the
     * submit and clear handlers. The lists are fetched before their spinners get adapters, so the
     * spinners open already filled, or empty if a fetch failed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpartyform);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // The helper is kept in a field because it is queried again right below for the FTP host.
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        // Looked up once per activity start; every later upload connects to this value, so a
        // change in the table applies only when the form is opened again.
        ftpname = dbHelper.GetVal("select ftplink from ftp");
        // Branch name, empty when not stored; sent unchanged as P_USER.
        brname = sharedPref.getString("brname", "");
        ok = (Button) findViewById(R.id.okbutton);
        cancle = (Button) findViewById(R.id.cnallbt2);
        radioaprGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioaprGroup1 = (RadioGroup) findViewById(R.id.radioGroupnew);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        partyNameErrorIcon = (ImageView) findViewById(R.id.imagearea);
        ownerNameErrorIcon = (ImageView) findViewById(R.id.imageView2);
        addressErrorIcon = (ImageView) findViewById(R.id.imageView3);
        cityErrorIcon = (ImageView) findViewById(R.id.imageView4);
        rre = (RelativeLayout) findViewById(R.id.aa);
        radioErrorIcon = (ImageView) findViewById(R.id.imageView5);
        ownerAddressErrorIcon = (ImageView) findViewById(R.id.imageView6);
        areaErrorIcon = (ImageView) findViewById(R.id.imageView7);
        ownerAreaErrorIcon = (ImageView) findViewById(R.id.imageView8);
        ownerCityErrorIcon = (ImageView) findViewById(R.id.imageView9);
        creditDaysErrorIcon = (ImageView) findViewById(R.id.imageView10);
        creditLimitErrorIcon = (ImageView) findViewById(R.id.imageView11);
        ownerStreetErrorIcon = (ImageView) findViewById(R.id.imageView12);
        days_image = (ImageView) findViewById(R.id.days_image);
        streetErrorIcon = (ImageView) findViewById(R.id.imageView1);
        ownerphoto = (ImageView) findViewById(R.id.ownerphoto);
        shopphoto = (ImageView) findViewById(R.id.shop);
        shopphoto1 = (ImageView) findViewById(R.id.shop1);
        shopphoto2 = (ImageView) findViewById(R.id.shop2);
        gstphoto = (ImageView) findViewById(R.id.gstphoto);
        panphoto = (ImageView) findViewById(R.id.panphoto);
        security_cheque = (ImageView) findViewById(R.id.security_cheque);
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
        txtemail = (EditText) findViewById(R.id.emailid);
        txtwhtappno = (EditText) findViewById(R.id.whtappno);
        days_text_alert = (EditText) findViewById(R.id.days_text_alert);
        spinnerOsversions1 = (Spinner) findViewById(R.id.spinnerstate);
        typeregistar = (Spinner) findViewById(R.id.Registrant);
        typecompany = (Spinner) findViewById(R.id.company);
        radioaprButton = (RadioButton) findViewById(R.id.radio0);
        radioaprButton1 = (RadioButton) findViewById(R.id.radio1);
        radi0 = (RadioButton) findViewById(R.id.radio00);
        radi1 = (RadioButton) findViewById(R.id.radio11);
        days = (Spinner) findViewById(R.id.days);
        // Index 0 is a blank entry, so spinner position 0 means no day chosen and positions 1 to 7
        // map to SUNDAY through SATURDAY.
        List<String> categories = new ArrayList<String>();
        categories.add(0, "");
        categories.add("SUNDAY");
        categories.add("MONDAY");
        categories.add("TUESDAY");
        categories.add("WEDNESDAY");
        categories.add("THURSDAY");
        categories.add("FRIDAY");
        categories.add("SATURDAY");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        days.setAdapter(dataAdapter);
        // Copies the chosen day into days_text_alert, the field the submit handler checks, and
        // into itemvalue, which mainproject sends as p_weekofday.
        days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the blank entry; for example position 2 gives MONDAY. At position
                // 0 the selected view is the TextView from simple_spinner_item, so setError with
                // an empty message marks the closed spinner, while days_text_alert keeps any day
                // chosen before.
                if (days.getSelectedItemPosition() > 0) {
                    itemvalue = String.valueOf(days.getSelectedItem());
                    days_text_alert.setText(itemvalue);
                } else {
                    ((TextView) days.getSelectedView()).setError("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Stores the registration type as the decimal text of the spinner position, e.g. position
        // 3 gives "3"; a position above 4 leaves tyreg as it was.
        typeregistar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    tyreg = "0";
                } else if (pos == 1) {
                    tyreg = "1";
                } else if (pos == 2) {
                    tyreg = "2";
                } else if (pos == 3) {
                    tyreg = "3";
                } else if (pos == 4) {
                    tyreg = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same rule for the company type over positions 0 to 9: position 7 gives "7", and any
        // higher position leaves tycom unchanged.
        typecompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    tycom = "0";
                } else if (pos == 1) {
                    tycom = "1";
                } else if (pos == 2) {
                    tycom = "2";
                } else if (pos == 3) {
                    tycom = "3";
                } else if (pos == 4) {
                    tycom = "4";

                } else if (pos == 5) {
                    tycom = "5";
                } else if (pos == 6) {
                    tycom = "6";
                } else if (pos == 7) {
                    tycom = "7";
                } else if (pos == 8) {
                    tycom = "8";
                } else if (pos == 9) {
                    tycom = "9";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Clears the sixteen text fields only; the weekday field, spinners, radio buttons, error
        // icons and chosen photos keep their state.
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txtpname.setText("");
                txtpcontact.setText("");
                txtadd1.setText("");
                txtstreet.setText("");
                txtarea.setText("");
                txtcity.setText("");
                txtpanno.setText("");
                txttinno.setText("");
                txtowenradd1.setText("");
                txtownerstreet.setText("");
                txtownerarea.setText("");
                txtownercity.setText("");
                txtcrday.setText("");
                txtcrlimit.setText("");
                txtemail.setText("");
                txtwhtappno.setText("");
            }
        });
        radioaprGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rb1 = (RadioButton) findViewById(checkedId);
            }
        });
        // radio00 makes the GST number field editable and locks the PAN field, radio11 does the
        // reverse, and checkflage records which. A locked field keeps any text typed earlier, and
        // that text is still read and sent at submit.
        radioaprGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (checkId == R.id.radio00) {
                    checkflage = "editable";
                    txttinno.setEnabled(true);
                    txtpanno.setEnabled(false);
                } else if (checkId == R.id.radio11) {
                    checkflage = "noeditable";
                    txttinno.setEnabled(false);
                    txtpanno.setEnabled(true);
                } else {
                    // Reached when the group reports an id other than the two buttons, such as -1
                    // after its check is cleared.
                    Toast.makeText(getApplicationContext(), "Select any one.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The JSONParser call returns the parsed object directly, so the location request
        // completes on the calling thread before onCreate moves on.
        JSONParser jParser = new JSONParser();
        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=collectionrelogcat");
        JSONArray users = new JSONArray();
        try {
            // Reads led_locat from each element of the collectionrelogcat array; if json is null
            // or the key is missing, the catch below runs and namessp keeps whatever entries were
            // added before the failure.
            JSONArray jsonArray = json.getJSONArray("collectionrelogcat");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);
                namessp.add(jsonobject.getString("led_locat"));

            }
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
            // The form still opens; the location spinner then shows a shorter or empty list.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        spinnerOsversions = new Spinner(this);
        // Wraps namessp itself; with an empty list no selection event sets party, and the submit
        // then sends party as the text null.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, namessp);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The adapter is attached to the spinner from the layout.
        spinnerOsversions = (Spinner) findViewById(R.id.spinnerlocat);
        spinnerOsversions.setAdapter(dataAdapter1);
        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Re-selects the position the spinner already holds, then reads the chosen name
                // into party, which is sent as P_Locat.
                spinnerOsversions.setSelection(position);
                party = (String) spinnerOsversions.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        JSONParser jParser1 = new JSONParser();
        // Second request made the same way, for the GST state list.
        JSONObject json1 = jParser1.getJSONFromUrl(jParser1.shorturl+"/GetPartyList.aspx?Ftype=Gststatedetails");
        namessp1 = new ArrayList<formatclass>();
        try {

            // Each element becomes one formatclass; a statecode of "07" is kept as that text here
            // and turned into 7 only when the JSON is built.
            JSONArray jsonArray = json1.getJSONArray("Gststatedetails");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                formatclass p = new formatclass();
                p.setCompanyname2(c.getString("statename"));
                p.setFormat2(c.getString("statecode"));
                namessp1.add(p);
            }
        } catch (JSONException e) {
            // Only JSON parsing errors are caught here, and the toast appears only when the
            // exception carries a message.
            if (e.getMessage() != null) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

            }
        }
        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Built with the application context; second1 is passed as the resource id to
        // ArrayAdapter, while getCustomView inflates its own rows from the same layout.
        spinnerArrayAdapter1 = new MyCustomAdapter(getApplicationContext(),
                R.layout.second1, namessp1);
        spinnerOsversions1.setAdapter(spinnerArrayAdapter1);
        // Stores the chosen state's trimmed name and its code. statecode stays text here and is
        // parsed as an integer when mainproject builds the JSON, so a missing or non-numeric code
        // ends that submit inside mainproject's catch.
        spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // arg1 is the row view of the selected item; marking it selected changes only its
                // drawn state.
                arg1.setSelected(true);
                newparty.formatclass entry = (formatclass) spinnerOsversions1.getSelectedItem();
                statename = entry.getCompanyname2().trim();
                statecode = entry.getFormat2();

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Opens a two-item chooser for the cheque slot: item 0 picks from the gallery under
        // PICK_IMAGE_REQUEST, item 1 opens the capture dialog through getcustomerimage.
        security_cheque.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                // which is the tapped item's index in options, so the switch cases below must
                // follow that array's order.
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // ACTION_GET_CONTENT with an image MIME type lets any app offering
                                // images answer; the result arrives in onActivityResult under
                                // PICK_IMAGE_REQUEST.
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                            }
                            break;

                            case 1: {
                                // getcustomerimage sets photoflag to the cheque's camera marker
                                // before building its dialog.
                                getcustomerimage();

                            }
                            break;

                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Chooser for the PAN slot: the gallery answers under PAN_IMAGE_REQUEST1 and sets
        // BYGALLARY1, the camera path sets photoflag_pan to panphoto and launches with
        // PICK_FROM_CAMERA5.
        panphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // A gallery result replaces photoflag_pan with BYGALLARY1, so
                                // whichever source was used last decides how the PAN image is
                                // uploaded.
                                startActivityForResult(intent, PAN_IMAGE_REQUEST1);
                            }
                            break;

                            case 1: {
                                // Marking the slot before the dialog opens lets setimagepan know
                                // the capture belongs to PAN; the marker stays set even if the
                                // camera is cancelled.
                                photoflag_pan = "panphoto";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                // The dialog uses the shared takephoto layout, and BtnPhoto,
                                // Btncancle and Imgview are pointed at this dialog's views,
                                // replacing any earlier dialog's.
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    // Created here because the compression task that runs after
                                    // the capture calls utils.calculateInSampleSize.
                                    utils = new ImageLoadingUtils(getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    // Cancel stays hidden until setimagepan shows it once a
                                    // compressed image is ready.
                                    Btncancle.setVisibility(View.GONE);
                                    // Capture file name from EmpCode and today's date; EmpCode
                                    // keeps its empty start value in this class, so every slot
                                    // captures into PHOTO--<date>.jpg and a new shot replaces any
                                    // raw file of that name.
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate() + ".jpg";

                                    // The SD directory under the root of external storage; mkdirs
                                    // does nothing if it exists and its result is not checked, so
                                    // a failure shows only when the camera cannot write there.
                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    // Full path the camera writes the full-size photo to.
                                    sdImageMainDirectory = new File(f,
                                            tempStatus);

                                    // One button serves two steps: labelled Take Photo it launches
                                    // the camera, labelled Ok after setimagepan has run it closes
                                    // the dialog.
                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText()
                                                        .toString()
                                                        .equals("Take Photo")) {

                                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                                    // Kept in the field because onActivityResult reads
                                                    // the path back from mImageCaptureUri when
                                                    // PICK_FROM_CAMERA5 returns.
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // EXTRA_OUTPUT asks the camera to write the full
                                                    // image to that file instead of returning only a
                                                    // thumbnail.
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA5 makes onActivityResult start
                                                    // ImageCompressionAsyncTask6, whose result reaches
                                                    // setimagepan.
                                                    startActivityForResult(
                                                            intent,
                                                            PICK_FROM_CAMERA5);

                                                } else if (BtnPhoto
                                                        .getText()
                                                        .toString()
                                                        .equals("Ok")) {
                                                    // Closing is all Ok does; setimagepan has already
                                                    // stored the compressed path in panurl.
                                                    passwordDialog.dismiss();

                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        e.getMessage(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        }
                                    });
                                    Btncancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    // Reached if a view lookup or file step throws; the dialog is
                                    // still shown afterwards, possibly without working buttons.
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                // Shown only after setup, so both handlers are attached before the
                                // user can press anything.
                                passwordDialog.show();
                            }

                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Chooser for the owner photo: the gallery answers under OWNER_IMAGE_REQUEST2 and sets
        // BYGALLARY2, the camera path marks photoflag_owner as ownerphoto and launches with
        // PICK_FROM_CAMERA.
        ownerphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // An owner gallery pick is uploaded at submit by uploadFilenew and
                                // again by mainproject's BYGALLARY2 branch.
                                startActivityForResult(intent, OWNER_IMAGE_REQUEST2);
                            }
                            break;

                            case 1: {
                                // Marks the owner slot as camera-sourced before capture;
                                // ImageCompressionAsyncTask1 also builds its output file name from
                                // this marker.
                                photoflag_owner = "ownerphoto";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    // Needed by ImageCompressionAsyncTask1's call to
                                    // calculateInSampleSize once the capture returns.
                                    utils = new ImageLoadingUtils(getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    Btncancle.setVisibility(View.GONE);
                                    // Same shared capture name as the other slots; setimage9
                                    // deletes this raw file once the compressed copy exists, so
                                    // slots captured one after another on a day do not collide.
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate() + ".jpg";

                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    sdImageMainDirectory = new File(f,
                                            tempStatus);

                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText()
                                                        .toString()
                                                        .equals("Take Photo")) {
                                                    // The VM policy is relaxed only when Take Photo is
                                                    // pressed here; the shop and GST dialogs relax it as
                                                    // soon as the dialog opens.
                                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA leads onActivityResult to record
                                                    // ownerurl and start ImageCompressionAsyncTask1.
                                                    startActivityForResult(
                                                            intent,
                                                            PICK_FROM_CAMERA);

                                                } else if (BtnPhoto
                                                        .getText()
                                                        .toString()
                                                        .equals("Ok")) {
                                                    // Ok just closes; ownerurl already points at the
                                                    // compressed file.
                                                    passwordDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        e.getMessage(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        }
                                    });
                                    Btncancle.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    // A failure during setup is shown, and the dialog below still
                                    // opens.
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                passwordDialog.show();
                            }
                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Chooser for the first shop view: the gallery uses SHOP_IMAGE_REQUEST1 and marker
        // BYGALLARY_SHOP, the camera uses marker shopphoto and PICK_FROM_CAMERA1, ending in
        // setimage1.
        shopphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // choose from external storage
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // The shop gallery result decodes into bitmap_Shop, which the
                                // submit later writes into the MediaStore before uploading.
                                startActivityForResult(intent, SHOP_IMAGE_REQUEST1);
                            }
                            break;


                            case 1: {
                                // With the marker set, setimage1 copies the compressed path into
                                // shopurl and shows it on shopphoto.
                                photoflag_SHOP = "shopphoto";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    // Here the VM policy is relaxed when the dialog opens, which
                                    // is still before Take Photo builds the file Uri.
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                    utils = new ImageLoadingUtils(
                                            getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    Btncancle.setVisibility(View.GONE);
                                    // Same shared raw capture name as every other slot; only the
                                    // compressed output name is slot-specific.
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate()
                                            + ".jpg";

                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    // Overwrites the target left by any earlier dialog, so the
                                    // capture launched next always writes here.
                                    sdImageMainDirectory = new File(f, tempStatus);
                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA1 makes onActivityResult start
                                                    // ImageCompressionAsyncTask2, whose output is named
                                                    // after photoflag_SHOP and the party name.
                                                    startActivityForResult(intent, PICK_FROM_CAMERA1);
                                                } else if (BtnPhoto.getText().toString().equals("Ok")) {
                                                    // Ok only closes; shopurl was set by setimage1
                                                    // before the label changed.
                                                    passwordDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                                            }
                                        }

                                    });
                                    Btncancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                passwordDialog.show();
                            }

                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });
        // Chooser for the second shop view: SHOP1_IMAGE_REQUEST2 with BYGALLARY_SHOP1 for the
        // gallery, shopphoto1 with PICK_FROM_CAMERA2 for the camera, finishing in setimage3.
        shopphoto1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, SHOP1_IMAGE_REQUEST2);
                            }
                            break;


                            case 1: {
                                // Lets onActivityResult and setimage3 attribute the capture to
                                // shop1url.
                                photoflag_SHOP1 = "shopphoto1";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    // Policy relaxed on opening, as in the first shop dialog.
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                    utils = new ImageLoadingUtils(
                                            getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    Btncancle.setVisibility(View.GONE);
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate()
                                            + ".jpg";

                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    // Capture target for this dialog; a dialog opened later for
                                    // another slot replaces it.
                                    sdImageMainDirectory = new File(f, tempStatus);
                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA2 routes the result to
                                                    // ImageCompressionAsyncTask3 and then setimage3.
                                                    startActivityForResult(intent, PICK_FROM_CAMERA2);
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
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                passwordDialog.show();
                            }

                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Chooser for the third shop view: SHOP2_IMAGE_REQUEST3 with BYGALLARY_SHOP2, or
        // shopphoto2 with PICK_FROM_CAMERA3 and setimage4.
        shopphoto2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, SHOP2_IMAGE_REQUEST3);
                            }
                            break;


                            case 1: {
                                // Lets setimage4 store the compressed path in shop2url and show it
                                // on shopphoto2.
                                photoflag_SHOP2 = "shopphoto2";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                    utils = new ImageLoadingUtils(
                                            getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    Btncancle.setVisibility(View.GONE);
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate()
                                            + ".jpg";

                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    // Capture target for this dialog, shared through the field
                                    // with the Take Photo handler below.
                                    sdImageMainDirectory = new File(f, tempStatus);
                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA3 routes the result to
                                                    // ImageCompressionAsyncTask4 and then setimage4.
                                                    startActivityForResult(intent, PICK_FROM_CAMERA3);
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
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                passwordDialog.show();
                            }

                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Chooser for the GST slot: GST_IMAGE_REQUEST with BYGALLARY_GST for the gallery, or
        // GSTphoto with PICK_FROM_CAMERA4 and setimage5 for the camera.
        gstphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new AlertDialog.Builder(newparty.this);
                builder.setTitle("Pick a choice");

                // add a list
                String[] options = {"GALLARY", "IMAGE CLICK"};
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, GST_IMAGE_REQUEST);
                            }
                            break;


                            case 1: {
                                // The marker's exact text, GSTphoto, is what setimage5,
                                // onActivityResult and the submit code compare against.
                                photoflag_gst = "GSTphoto";
                                // custom dialog
                                final Dialog passwordDialog = new Dialog(newparty.this);
                                passwordDialog.setContentView(R.layout.takephoto);
                                passwordDialog.setTitle("takephoto...");
                                try {
                                    String tempStatus = null;
                                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                    utils = new ImageLoadingUtils(
                                            getApplicationContext());
                                    BtnPhoto = (Button) passwordDialog
                                            .findViewById(R.id.clickpic);
                                    Btncancle = (Button) passwordDialog
                                            .findViewById(R.id.clickpiccancle);
                                    Imgview = (ImageView) passwordDialog
                                            .findViewById(R.id.image);
                                    Btncancle.setVisibility(View.GONE);
                                    tempStatus = "PHOTO-"
                                            + EmpCode + "-"
                                            + getTodaysDate()
                                            + ".jpg";

                                    File f = new File(Environment
                                            .getExternalStorageDirectory()
                                            + File.separator + "SD"
                                            + File.separator);
                                    f.mkdirs();
                                    // Capture target, set fresh for the GST dialog.
                                    sdImageMainDirectory = new File(f, tempStatus);
                                    BtnPhoto.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (BtnPhoto.getText().toString().equals("Take Photo")) {
                                                    mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                                                    Intent intent = new Intent(
                                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                                    intent.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            mImageCaptureUri);
                                                    intent.putExtra(
                                                            "return-data", true);
                                                    // PICK_FROM_CAMERA4 routes the result to
                                                    // ImageCompressionAsyncTask5 and then setimage5.
                                                    startActivityForResult(intent, PICK_FROM_CAMERA4);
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
                                        public void onClick(View v) {
                                        }
                                    });

                                } catch (Exception ex) {
                                    DisplayMsg(ex.getMessage().toString());
                                }

                                passwordDialog.show();
                            }

                            break;
                        }
                    }
                });

                // show the alert dialog
                builder.show();
            }
        });

        // Runs on the UI thread: snapshots the fields, validates, uploads each chosen image by FTP
        // in slot order, then starts mainproject. Validation stops at the first problem, so only
        // one error icon and message appear per press.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Registers a change listener on the ownership group on every press; the ownership
                // value used below is read straight from the two buttons, not from that listener.
                radioaprGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        rb = (RadioButton) findViewById(checkedId);
                    }
                });
                // getEditableText returns the live text; toString copies it now, so the snapshot
                // does not follow later edits.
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
                // The weekday is taken from days_text_alert, which the days spinner fills, rather
                // than from the spinner itself.
                days_weekday_string = days_text_alert.getEditableText().toString();
                // get selected radio button from radioGroup
                if (radioaprButton.isChecked()) {
                    radiovalue = radioaprButton.getText().toString();
                } else if (radioaprButton1.isChecked()) {
                    radiovalue = radioaprButton1.getText().toString();
                } else {
                    radiovalue = "";
                }
                // Maps the button label to a code: OwnerShip to 1, Rental to 2. Any other label
                // leaves apr unchanged, null on a first submit, and it is then sent as the text
                // null.
                if (radiovalue.equals("OwnerShip")) {
                    apr = "1";
                } else if (radiovalue.equals("Rental")) {
                    apr = "2";
                }

                // Checks run in a fixed order and stop at the first empty value: with name and
                // owner both empty only the name icon and message appear. Values are not trimmed,
                // so a single space passes, and icons shown by earlier presses stay visible.
                if (pnameed.equals("")) {
                    partyNameErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write party name.");
                } else if (days_weekday_string.equals("")) {
                    days_image.setVisibility(View.VISIBLE);
                    DisplayMsg("Select Days");
                } else if (owner.equals("")) {
                    ownerNameErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write owner name.");
                } else if (address.equals("")) {
                    addressErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write address.");
                } else if (street.equals("")) {
                    streetErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write Street.");
                } else if (Area.equals("")) {
                    areaErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write area.");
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
                    DisplayMsg("Please select any single value.");

                } else if (ownerstreet.equals("")) {
                    ownerStreetErrorIcon.setVisibility(View.VISIBLE);
                    DisplayMsg("Write owner street.");

                } else if (email.equals("")) {
                    // Email and WhatsApp number have no error icon, only a message.
                    DisplayMsg("Write Email Id.");
                } else if (whatsappno.equals("")) {
                    DisplayMsg("Write Whatsapp no");
                } else {
                    // The dialog stays up while the FTP uploads below run in this handler on the
                    // UI thread.
                    pDialog = new SpotsDialog(newparty.this, R.style.Custom);
                    pDialog.show();
                    // Camera-sourced owner photo: the path is rebuilt from the SD_COMPRESS/Images
                    // folder and the file name in ownerurl, which setimage9 set to a file in that
                    // same folder.
                    if (photoflag_owner.equals("ownerphoto")) {
                        try {
                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            // getfilename keeps the text after the last slash, e.g. a path ending
                            // in /PHOTO-ownerphotoABC-<date>.jpg gives that file name; an empty
                            // ownerurl gives an empty name, so only the folder path is left.
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(ownerurl));
                            // uploadFile catches its own failures, so the empty catch here only
                            // covers building the path.
                            uploadFile(myDir);
                        } catch (Exception e) {

                        }
                    } else if (photoflag_owner.equals("BYGALLARY2")) {
                        try {

                            // Gallery-sourced owner photo: the Bitmap is inserted into the
                            // MediaStore, the path of that new entry is looked up, and the file is
                            // renamed into Pictures with the party name before upload.
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_owener);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            // Example: party ABC gives PHOTO-Owner-ABC-<date>.jpg in the Pictures
                            // folder; the same party and day always produce the same name.
                            gallery2 = "/storage/emulated/0/Pictures/" + "PHOTO-Owner-" + pnameed.toString()
                                    + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery2);
                            // renameTo's result is not checked; if the move does not happen,
                            // uploading to fails and is caught inside uploadFilenew.
                            fDelete.renameTo(to);
                            uploadFilenew(to);
                        } catch (Exception e) {

                        }
                    }
                    // The shop, GST, PAN and cheque slots below repeat the owner pattern, each
                    // with its own marker, path field and Bitmap.
                    if (photoflag_SHOP.equals("shopphoto")) {
                        try {
                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(shopurl));
                            uploadFile(myDir);
                        } catch (Exception e) {
                        }
                    } else if (photoflag_SHOP.equals("BYGALLARY_SHOP")) {
                        try {
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            gallery4 = "/storage/emulated/0/Pictures/" + "PHOTO-Shop-" + pnameed.toString() + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery4);

                            fDelete.renameTo(to);
                            // uploadFile1 runs the same connect, login, upload and disconnect
                            // steps as uploadFile.
                            uploadFile1(to);
                        } catch (Exception e) {

                        }
                    }
                    if (photoflag_SHOP1.equals("shopphoto1")) {
                        try {
                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(shop1url));
                            // The second shop's camera file goes through uploadFile6, which has
                            // the same steps as uploadFile.
                            uploadFile6(myDir);
                        } catch (Exception e) {
                        }
                    } else if (photoflag_SHOP1.equals("BYGALLARY_SHOP1")) {
                        try {
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop1);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            gallery5 = "/storage/emulated/0/Pictures/" + "PHOTO-Shop1-" + pnameed.toString() + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery5);

                            fDelete.renameTo(to);
                            // Renamed to a shop1-specific name so it does not collide with the
                            // other shop files of the same day.
                            uploadFile1(to);

                        } catch (Exception e) {

                        }
                    }
                    if (photoflag_SHOP2.equals("shopphoto2")) {
                        try {
                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(shop2url));
                            uploadFile(myDir);
                        } catch (Exception e) {
                        }
                    } else if (photoflag_SHOP2.equals("BYGALLARY_SHOP2")) {
                        try {
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop2);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            gallery6 = "/storage/emulated/0/Pictures/" + "PHOTO-Shop2-" + pnameed.toString() + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery6);
                            fDelete.renameTo(to);
                            // The third shop's renamed file is sent like the others through
                            // uploadFile1.
                            uploadFile1(to);
                        } catch (Exception e) {

                        }
                    }
                    // GST camera file from gsturl, set by setimage5.
                    if (photoflag_gst.equals("GSTphoto")) {
                        try {

                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(gsturl));
                            uploadFile(myDir);
                        } catch (Exception e) {
                        }
                    } else if (photoflag_gst.equals("BYGALLARY_GST")) {
                        try {
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_gst);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            gallery3 = "/storage/emulated/0/Pictures/" + "PHOTO-Gst-" + pnameed.toString() + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery3);
                            fDelete.renameTo(to);
                            // Gallery GST image sent under its renamed PHOTO-Gst name.
                            uploadFile1(to);
                        } catch (Exception e) {
                        }
                    }
                    // PAN camera file from panurl, set by setimagepan.
                    if (photoflag_pan.equals("panphoto")) {
                        try {
                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(panurl));
                            uploadFile(myDir);
                        } catch (Exception e) {
                        }
                    } else if (photoflag_pan.equals("BYGALLARY1")) {
                        try {
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_pan);
                            String realPath = getRealPathFromURI(tempUri);
                            File fDelete = new File(realPath);
                            gallery1 = "/storage/emulated/0/Pictures/" + "PHOTO-Pan-" + pnameed.toString() + "-"
                                    + getTodaysDate()
                                    + ".jpg";
                            File to = new File(gallery1);
                            fDelete.renameTo(to);
                            // Gallery PAN image sent under its renamed PHOTO-Pan name.
                            uploadFile1(to);
                        } catch (Exception e) {

                        }
                    }
                    // The cheque is optional: with no camera path and no gallery Bitmap, DRAFT
                    // becomes empty and nothing is uploaded for it.
                    if (chequeurl.equals("") && bitmap == null) {
                        DRAFT = "";
                    } else {
                        // Otherwise DRAFT is set empty only when the chosen branch reaches its
                        // end; if a step throws first, DRAFT keeps its earlier value, null on a
                        // first submit, and is sent as savetype.
                        if (photoflag.equals("securitycheque")) {
                            try {
                                String sdCard = Environment.getExternalStorageDirectory().getPath();
                                File myDir = new File(sdCard, "/SD_COMPRESS/Images/" + getfilename(chequeurl));
                                uploadFile(myDir);
                                DRAFT = "";
                            } catch (Exception e) {
                            }
                        } else if (photoflag.equals("BYGALLARY")) {
                            try {
                                Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                                String realPath = getRealPathFromURI(tempUri);
                                File fDelete = new File(realPath);
                                gallery = "/storage/emulated/0/Pictures/" + "PHOTO-Securitycheque-" + pnameed.toString() + "-"
                                        + getTodaysDate()
                                        + ".jpg";
                                File to = new File(gallery);
                                fDelete.renameTo(to);
                                uploadFile1(to);
                                DRAFT = "";
                            } catch (Exception e) {

                            }
                        }
                    }
                    // Dismissed before mainproject starts, since mainproject shows its own dialog
                    // while it works.
                    pDialog.dismiss();
                    // mainproject reads the markers, Bitmaps and paths from the fields when it
                    // runs, so they should not change until it finishes.
                    new mainproject().execute();
                }
            }
        });
    }

    /**
     * Turns any exception from makedirs, such as a listing that returns null, into false.
     */
    private boolean prepareDirectory() {
        try {
            if (makedirs()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Creates Dereportclass_office.tempDir if missing, then deletes every file directly inside it.
     * A failed delete is printed and skipped; the result only reports whether the path is a
     * directory afterwards.
     */
    private boolean makedirs() {
        File tempdir = new File(Dereportclass_office.tempDir);
        if (!tempdir.exists())
            tempdir.mkdirs();

        if (tempdir.isDirectory()) {
            // listFiles returns null when the folder cannot be listed; the loop then throws and
            // prepareDirectory returns false.
            File[] files = tempdir.listFiles();
            for (File file : files) {
                if (!file.delete()) {
                    System.out.println("Failed to delete " + file);
                }
            }
        }

        return (tempdir.isDirectory());
    }

    /**
     * Cheque capture dialog, the same flow as the other slots' camera dialogs but in a method:
     * marks photoflag, targets the shared capture file and launches with PICK_FROM_CAMERA6, which
     * ends in ImageCompressionAsyncTask and setimage.
     */
    private void getcustomerimage() {
        // Set before the dialog appears; it also becomes part of the compressed file name through
        // getFilename.
        photoflag = "securitycheque";
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.takephoto);
        dialog.setTitle("takephoto...");
        try {
            String tempStatus = null;
            // Required by ImageCompressionAsyncTask's sample-size call after the capture returns.
            utils = new ImageLoadingUtils(getApplicationContext());
            BtnPhoto = (Button) dialog
                    .findViewById(R.id.clickpic);
            Btncancle = (Button) dialog
                    .findViewById(R.id.clickpiccancle);
            Imgview = (ImageView) dialog
                    .findViewById(R.id.image);
            Btncancle.setVisibility(View.GONE);
            tempStatus = "PHOTO-"
                    + EmpCode + "-"
                    + getTodaysDate() + ".jpg";

            File f = new File(Environment
                    .getExternalStorageDirectory()
                    + File.separator + "SD"
                    + File.separator);
            f.mkdirs();
            // Capture target for the cheque; the raw file is deleted by setimage once the
            // compressed copy exists.
            sdImageMainDirectory = new File(f, tempStatus);
            BtnPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (BtnPhoto.getText().toString()
                                .equals("Take Photo")) {
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                            mImageCaptureUri = Uri.fromFile(sdImageMainDirectory);
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    mImageCaptureUri);
                            intent.putExtra("return-data", true);
                            // PICK_FROM_CAMERA6 is routed to the cheque compression task in
                            // onActivityResult.
                            startActivityForResult(intent,
                                    PICK_FROM_CAMERA6);
                        } else if (BtnPhoto.getText()
                                .toString().equals("Ok")) {
                            // Ok only closes; chequeurl already holds the compressed path.
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Toast.makeText(
                                getApplicationContext(),
                                e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
            Btncancle
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
        } catch (Exception ex) {
            DisplayMsg(ex.getMessage().toString());
        }
        // Shown once both button handlers are attached.
        dialog.show();
    }

    /**
     * Makes a new empty file in the app's external Pictures folder. The prefix carries the time to
     * the second, JPEG_<yyyyMMddHHmmss>_, and createTempFile adds random digits before .jpg, so
     * two calls in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is not available; createTempFile
        // then falls back to the default temporary folder.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Queries the content Uri and returns the DATA column of its first row, the file path behind a
     * MediaStore entry. The cursor is closed in finally; a null cursor makes the call throw, and
     * every caller here runs it inside a catch.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            // getColumnIndex returns -1 if the provider has no DATA column, and reading column -1
            // then throws.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the bitmap into the MediaStore with the title Title and returns the new entry's
     * content Uri; each call adds another gallery entry. If insertImage returns null, Uri.parse
     * throws and the caller's catch ends that slot's upload.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Performs the same MediaStore insert as getImageUri but returns the entry's Uri text; callers
     * keep only the part after the last slash. Each call adds one more gallery entry.
     */
    public String getImagename(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path;
    }

    /**
     * Turns any value into a quoted, escaped JSON string, so quotes or backslashes in user text
     * cannot break the hand-built JSON. A null value becomes the quoted text null, because
     * String.valueOf turns null into that word.
     */
    private static String jsonText(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Returns the text after the last slash, e.g. /a/b/c.jpg gives c.jpg. With no slash, including
     * an empty input, it returns an empty string, not the input.
     */
    private String getfilename(String file) {
        String filename = "";
        int cut = file.lastIndexOf("/");
        if (cut != -1) {
            filename = file.substring(cut + 1);
        }
        return filename;
    }

    /**
     * Handles gallery picks and camera captures for all seven slots. Gallery codes decode the
     * picked image into the slot's Bitmap and switch its marker to the BYGALLARY form; camera
     * codes read the capture path back and start the slot's compression task. Any result other
     * than OK, such as a cancelled camera, returns at once, so the slot keeps its marker and
     * earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content Uri is stored in the field shared with the camera flow.
                    mImageCaptureUri = data.getData();
                    // Switching the marker here makes the submit upload this Bitmap instead of any
                    // earlier camera file for the cheque.
                    photoflag = "BYGALLARY";
                    try {
                        // getBitmap decodes the picked image at full size; an IOException only
                        // prints the trace and leaves the previous Bitmap and preview in place.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        security_cheque.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // PAN gallery pick: marker BYGALLARY1, image held in bitmap_pan.
            case PAN_IMAGE_REQUEST1:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_pan = "BYGALLARY1";
                    try {
                        bitmap_pan = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        panphoto.setImageBitmap(bitmap_pan);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Owner gallery pick: marker BYGALLARY2, image held in bitmap_owener.
            case OWNER_IMAGE_REQUEST2:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_owner = "BYGALLARY2";
                    try {
                        bitmap_owener = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        ownerphoto.setImageBitmap(bitmap_owener);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // First shop gallery pick: marker BYGALLARY_SHOP, image held in bitmap_Shop.
            case SHOP_IMAGE_REQUEST1:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_SHOP = "BYGALLARY_SHOP";
                    try {
                        bitmap_Shop = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        shopphoto.setImageBitmap(bitmap_Shop);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Second shop gallery pick: marker BYGALLARY_SHOP1, image held in bitmap_Shop1.
            case SHOP1_IMAGE_REQUEST2:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_SHOP1 = "BYGALLARY_SHOP1";
                    try {
                        bitmap_Shop1 = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        shopphoto1.setImageBitmap(bitmap_Shop1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Third shop gallery pick: marker BYGALLARY_SHOP2, image held in bitmap_Shop2.
            case SHOP2_IMAGE_REQUEST3:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_SHOP2 = "BYGALLARY_SHOP2";
                    try {
                        bitmap_Shop2 = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        shopphoto2.setImageBitmap(bitmap_Shop2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // GST gallery pick: marker BYGALLARY_GST, image held in bitmap_gst.
            case GST_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    mImageCaptureUri = data.getData();
                    photoflag_gst = "BYGALLARY_GST";
                    try {
                        bitmap_gst = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                        gstphoto.setImageBitmap(bitmap_gst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Thumbnail results: the Bitmap comes from the data extras, and it goes to the first
            // slot whose camera marker is set, in the order owner, shop, shop1, shop2, GST, PAN,
            // cheque. With several camera markers set, only the first in that order receives it.
            case CAMERA_REQUEST:
                if (requestCode == CAMERA_REQUEST
                        && resultCode == RESULT_OK) {
                    if (photoflag_owner.equals("ownerphoto")) {
                        bitmap_owener = (Bitmap) data.getExtras().get("data");
                        ownerphoto.setImageBitmap(bitmap_owener);
                    } else if (photoflag_SHOP.equals("shopphoto")) {
                        bitmap_Shop = (Bitmap) data.getExtras().get("data");
                        shopphoto.setImageBitmap(bitmap_Shop);
                    } else if (photoflag_SHOP1.equals("shopphoto1")) {
                        bitmap_Shop1 = (Bitmap) data.getExtras().get("data");
                        shopphoto1.setImageBitmap(bitmap_Shop1);
                    } else if (photoflag_SHOP2.equals("shopphoto2")) {
                        bitmap_Shop2 = (Bitmap) data.getExtras().get("data");
                        shopphoto2.setImageBitmap(bitmap_Shop2);
                    } else if (photoflag_gst.equals("GSTphoto")) {
                        bitmap_gst = (Bitmap) data.getExtras().get("data");
                        gstphoto.setImageBitmap(bitmap_gst);
                    } else if (photoflag_pan.equals("panphoto")) {
                        bitmap_pan = (Bitmap) data.getExtras().get("data");
                        panphoto.setImageBitmap(bitmap_pan);
                    } else if (photoflag.equals("securitycheque")) {
                        bitmap = (Bitmap) data.getExtras().get("data");
                        security_cheque.setImageBitmap(bitmap);
                    }
                }
                break;
            // Owner capture: the camera wrote the full image to the file behind mImageCaptureUri,
            // so its path becomes mainUrl and, while the owner marker is set, ownerurl.
            case PICK_FROM_CAMERA:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_owner.equals("ownerphoto")) {
                    ownerurl = mainUrl;
                }
                // Compression runs only when the camera actually wrote the file; otherwise nothing
                // changes and the dialog stays on Take Photo.
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // ImageCompressionAsyncTask1 writes the reduced JPEG, then setimage9 on
                        // the UI thread deletes this raw file and points ownerurl at the new one.
                        new ImageCompressionAsyncTask1(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
            // First shop capture: shopurl takes the raw path until setimage1 swaps in the
            // compressed one.
            case PICK_FROM_CAMERA1:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_SHOP.equals("shopphoto")) {
                    shopurl = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for the first shop ends in setimage1.
                        new ImageCompressionAsyncTask2(false, requestCode).execute(mainUrl);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;

            // Second shop capture: shop1url takes the raw path until setimage3 replaces it.
            case PICK_FROM_CAMERA2:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_SHOP1.equals("shopphoto1")) {
                    shop1url = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for the second shop ends in setimage3.
                        new ImageCompressionAsyncTask3(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
            // Third shop capture: shop2url takes the raw path until setimage4 replaces it.
            case PICK_FROM_CAMERA3:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_SHOP2.equals("shopphoto2")) {
                    shop2url = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for the third shop ends in setimage4.
                        new ImageCompressionAsyncTask4(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
            // GST capture: gsturl takes the raw path until setimage5 replaces it.
            case PICK_FROM_CAMERA4:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_gst.equals("GSTphoto")) {
                    gsturl = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for GST ends in setimage5.
                        new ImageCompressionAsyncTask5(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
            // PAN capture: panurl takes the raw path until setimagepan replaces it.
            case PICK_FROM_CAMERA5:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag_pan.equals("panphoto")) {
                    panurl = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for PAN ends in setimagepan.
                        new ImageCompressionAsyncTask6(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
            // Cheque capture: chequeurl takes the raw path until setimage replaces it.
            case PICK_FROM_CAMERA6:
                mainUrl = mImageCaptureUri.getPath();
                if (photoflag.equals("securitycheque")) {
                    chequeurl = mainUrl;
                }
                if (mainUrl != "") {
                    File imgFile = new File(mainUrl);
                    if (imgFile.exists()) {
                        // Compression for the cheque ends in setimage.
                        new ImageCompressionAsyncTask(false, requestCode).execute(mainUrl);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Image Generated", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Called on the UI thread with the compressed file path. It first deletes the file mainUrl
     * still names, the raw capture, then moves the dialog to its Ok state and previews the new
     * image. If compression failed it receives the raw path itself, and the task has already set
     * mainUrl to the empty literal, so nothing is deleted.
     */
    private void setimage(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Btncancle, BtnPhoto and Imgview belong to the most recently opened dialog, so a result
        // arriving after another dialog was opened updates that one.
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        // From here on mainUrl names the compressed file, so a later retake in this dialog deletes
        // it before showing the new one.
        mainUrl = src;
        // Decoded at full size for the dialog preview.
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        // chequeurl is updated only while the cheque marker is still the camera one; a gallery
        // pick made meanwhile leaves it alone.
        if (photoflag.equals("securitycheque")) {
            chequeurl = mainUrl;
            myBitmap = BitmapFactory.decodeFile(chequeurl);
            security_cheque.setImageBitmap(myBitmap);
        }
    }

    /**
     * PAN version of setimage: deletes the raw capture, shows the compressed file, and stores it
     * in panurl and panphoto while photoflag_pan is panphoto.
     */
    private void setimagepan(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_pan.equals("panphoto")) {
            panurl = mainUrl;
            myBitmap = BitmapFactory.decodeFile(panurl);
            panphoto.setImageBitmap(myBitmap);
        }
    }

    /**
     * Owner version of setimage, storing into ownerurl and ownerphoto while photoflag_owner is
     * ownerphoto.
     */
    private void setimage9(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_owner.equals("ownerphoto")) {
            ownerurl = mainUrl;
            myBitmap = BitmapFactory.decodeFile(ownerurl);
            ownerphoto.setImageBitmap(myBitmap);
        }
    }

    /**
     * GST version of setimage, storing into gsturl and gstphoto while photoflag_gst is GSTphoto.
     */
    private void setimage5(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_gst.equals("GSTphoto")) {
            gsturl = mainUrl;
            myBitmap = BitmapFactory.decodeFile(gsturl);
            gstphoto.setImageBitmap(myBitmap);
        }
    }

    /**
     * Third shop version of setimage, storing into shop2url and shopphoto2 while photoflag_SHOP2
     * is shopphoto2.
     */
    private void setimage4(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_SHOP2.equals("shopphoto2")) {
            shop2url = mainUrl;
            myBitmap = BitmapFactory.decodeFile(shop2url);
            shopphoto2.setImageBitmap(myBitmap);
        }
    }

    /**
     * Second shop version of setimage, storing into shop1url and shopphoto1 while photoflag_SHOP1
     * is shopphoto1.
     */
    private void setimage3(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_SHOP1.equals("shopphoto1")) {
            shop1url = mainUrl;
            myBitmap = BitmapFactory.decodeFile(shop1url);
            shopphoto1.setImageBitmap(myBitmap);
        }
    }

    /**
     * First shop version of setimage, storing into shopurl and shopphoto while photoflag_SHOP is
     * shopphoto.
     */
    private void setimage1(String src) {
        if (mainUrl != "") {
            try {
                File file = new File(mainUrl);
                file.delete();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        Btncancle.setVisibility(View.VISIBLE);
        BtnPhoto.setText("Ok");
        mainUrl = src;
        Bitmap myBitmap = BitmapFactory.decodeFile(mainUrl, new BitmapFactory.Options());
        Imgview.setImageBitmap(myBitmap);
        if (photoflag_SHOP.equals("shopphoto")) {
            shopurl = mainUrl;
            myBitmap = BitmapFactory.decodeFile(shopurl);
            shopphoto.setImageBitmap(myBitmap);
        }
    }

    /**
     * Background submit: doInBackground uploads each slot's image, builds the party JSON and sends
     * it through CallSoap; onPostExecute leaves the form only when the server text equals Save
     * Successfully.
     */
    private class mainproject extends AsyncTask<Void, Void, String> {

        /**
         * Shadows the activity's Str. onPostExecute checks this field, not the value
         * doInBackground returns, so an early return with an upload error leaves it empty and the
         * form stays open.
         */
        String Str = "";
        private SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts.
            pDialog = new SpotsDialog(newparty.this, R.style.Custom);
            pDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Exact match required; any other server text was only shown as a message, and the
            // user stays on the form to try again.
            if (Str.equals("Save Successfully")) {
                Intent intent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
                newparty.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // One server URL per slot, empty unless that slot's upload succeeds; an empty
                // value is still sent as an empty JSON string.
                String partyurl1 = "", shopurl1 = "", shopurl3 = "", shopurl5 = "", gsturl1 = "",
                        panurl1 = "", sequiryurl1 = "";
                // Address passed with every file uploaded below.
                String urls1 = "http://www.oms-host.example/OMS/api/photo";
                // Uploads each chosen photo; a failure here still sends the party with the urls collected so far
                try {
                    // Gallery owner photo: the Bitmap is inserted into the MediaStore again, the
                    // path of that entry looked up, and the file streamed under a generated name.
                    if (photoflag_owner.equals("BYGALLARY2")) {
                        try {
                            // permitAll lets this thread do disk and network work without
                            // StrictMode thread checks; the policy stays set on this thread
                            // afterwards.
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_owener);
                            // Generated name, e.g. PHOTO-BYGALLARY2-<date>_<date>.jpg with the
                            // same day written twice; it has no party name, so two parties
                            // submitted on one day produce the same name for this slot.
                            gallery2 = "PHOTO-" + photoflag_owner + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_owener;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            // The text Send_Now returns is parsed as JSON below.
                            String jsonresponse = new fp(urls1, gallery2, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            // Only a Result of Success records the URL; any other result, or an
                            // exception in the branch, leaves partyurl1 empty and moves on to the
                            // next slot.
                            if (jsonObject.getString("Result").equals("Success")) {
                                partyurl1 = "http://www.oms-host.example/OMS/Images/" + gallery2;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_owner.equals("ownerphoto")) {
                        // Camera owner photo: uploads the compressed file named by ownerurl only
                        // if it still exists; a missing file skips the slot without a message.
                        try {
                            if (new File(ownerurl).exists()) {
                                FileInputStream inputStreamshop = new FileInputStream(ownerurl);
                                String ownerfile = getfilename(ownerurl);
                                String jsonresponse = new fp(urls1, ownerfile, "").Send_Now(inputStreamshop);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A non-Success result ends the whole submit: the party is not
                                // sent, and the returned message does not change the Str field.
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("owner Photo Upload Fail...");
                                    return "owner Photo Upload Fail...";
                                } else {
                                    partyurl1 = "http://www.oms-host.example/OMS/Images/" + getfilename(ownerurl);
                                }
                            }
                        } catch (Exception ex) {
                            // An exception here, unlike a failed result, only shows a message and
                            // the submit goes on.
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // First shop: the same two branches as the owner, filling shopurl1.
                    if (photoflag_SHOP.equals("BYGALLARY_SHOP")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop);
                            // Name built from photoflag_SHOP, e.g.
                            // PHOTO-BYGALLARY_SHOP-<date>_<date>.jpg.
                            gallery4 = "PHOTO-" + photoflag_SHOP + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_Shop;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery4, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                shopurl1 = "http://www.oms-host.example/OMS/Images/" + gallery4;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_SHOP.equals("shopphoto")) {
                        try {
                            if (new File(shopurl).exists()) {
                                FileInputStream inputStreamshop = new FileInputStream(shopurl);
                                String shopfile = getfilename(shopurl);
                                String jsonresponse = new fp(urls1, shopfile, "").Send_Now(inputStreamshop);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A failed first-shop result stops the submit before the party
                                // JSON is built.
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Shop Photo Upload Fail...");
                                    return "Shop Photo Upload Fail...";
                                } else {
                                    shopurl1 = "http://www.oms-host.example/OMS/Images/" + getfilename(shopurl);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // Second shop: same two branches, filling shopurl3.
                    if (photoflag_SHOP1.equals("BYGALLARY_SHOP1")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop1);
                            gallery5 = "PHOTO-" + photoflag_SHOP1 + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_Shop1;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery5, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                shopurl3 = "http://www.oms-host.example/OMS/Images/" + gallery5;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_SHOP1.equals("shopphoto1")) {
                        try {
                            if (new File(shop1url).exists()) {
                                FileInputStream inputStreamshopurl3 = new FileInputStream(shop1url);
                                String shop1file = getfilename(shop1url);
                                String jsonresponse = new fp(urls1, shop1file, "").Send_Now(inputStreamshopurl3);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A failed result stops the submit; the message text is shared
                                // with the other shop slots.
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Shop Photo Upload Fail...");
                                    return "Shop Photo Upload Fail...";
                                } else {
                                    shopurl3 = "http://www.oms-host.example/OMS/Images/" + getfilename(shop1url);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // Third shop: same two branches, filling shopurl5.
                    if (photoflag_SHOP2.equals("BYGALLARY_SHOP2")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_Shop2);
                            gallery6 = "PHOTO-" + photoflag_SHOP2 + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_Shop2;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery6, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                shopurl5 = "http://www.oms-host.example/OMS/Images/" + gallery6;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_SHOP2.equals("shopphoto2")) {
                        try {
                            if (new File(shop2url).exists()) {
                                FileInputStream inputStreamshopurl5 = new FileInputStream(shop2url);
                                String shop2file = getfilename(shop2url);
                                String jsonresponse = new fp(urls1, shop2file, "").Send_Now(inputStreamshopurl5);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Shop Photo Upload Fail...");
                                    return "Shop Photo Upload Fail...";
                                } else {
                                    shopurl5 = "http://www.oms-host.example/OMS/Images/" + getfilename(shop2url);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // GST: same two branches, filling gsturl1.
                    if (photoflag_gst.equals("BYGALLARY_GST")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_gst);
                            gallery3 = "PHOTO-" + photoflag_gst + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_gst;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery3, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                gsturl1 = "http://www.oms-host.example/OMS/Images/" + gallery3;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_gst.equals("GSTphoto")) {
                        try {
                            if (new File(gsturl).exists()) {
                                FileInputStream inputStreamshop = new FileInputStream(gsturl);
                                String gstfile = getfilename(gsturl);
                                String jsonresponse = new fp(urls1, gstfile, "").Send_Now(inputStreamshop);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A failed GST result stops the submit and reuses the shop failure
                                // message.
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Shop Photo Upload Fail...");
                                    return "Shop Photo Upload Fail...";
                                } else {
                                    gsturl1 = "http://www.oms-host.example/OMS/Images/" + getfilename(gsturl);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // PAN: same two branches, filling panurl1.
                    if (photoflag_pan.equals("BYGALLARY1")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap_pan);
                            gallery1 = "PHOTO-" + photoflag_pan + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap_pan;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery1, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                panurl1 = "http://www.oms-host.example/OMS/Images/" + gallery1;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag_pan.equals("panphoto")) {
                        try {
                            if (new File(panurl).exists()) {
                                FileInputStream inputStreamshop = new FileInputStream(panurl);
                                String panfile = getfilename(panurl);
                                String jsonresponse = new fp(urls1, panfile, "").Send_Now(inputStreamshop);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Shop Photo Upload Fail...");
                                    return "Shop Photo Upload Fail...";
                                } else {
                                    panurl1 = "http://www.oms-host.example/OMS/Images/" + getfilename(panurl);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                    // Security cheque: same two branches, filling sequiryurl1; with neither marker
                    // set the URL stays empty.
                    if (photoflag.equals("BYGALLARY")) {
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                            // Name built from photoflag, e.g. PHOTO-BYGALLARY-<date>_<date>.jpg.
                            gallery = "PHOTO-" + photoflag + "-" + getTodaysDate() + "_" + getTodaysDate() + ".jpg";
                            String realPath = getRealPathFromURI(tempUri);
                            File sourceFile = new File(realPath);
                            Bitmap bitmap123 = bitmap;
                            String name = getImagename(getApplicationContext(), bitmap123);
                            name = name.substring(name.lastIndexOf("/") + 1);
                            FileInputStream inputStream = new FileInputStream(sourceFile);
                            String jsonresponse = new fp(urls1, gallery, "").Send_Now(inputStream);
                            JSONObject jsonObject = new JSONObject(jsonresponse);
                            if (jsonObject.getString("Result").equals("Success")) {
                                sequiryurl1 = "http://www.oms-host.example/OMS/Images/" + gallery;
                            }
                        } catch (Exception ex) {
                            // upload failed, the url stays empty
                        }
                    } else if (photoflag.equals("securitycheque")) {
                        try {
                            if (new File(chequeurl).exists()) {
                                FileInputStream inputStreamshop = new FileInputStream(chequeurl);
                                String chequefile = getfilename(chequeurl);
                                String jsonresponse = new fp(urls1, chequefile, "").Send_Now(inputStreamshop);
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A failed cheque result stops the submit with its own message.
                                if (!jsonObject.getString("Result").equals("Success")) {
                                    DisplayMsg("Secuirity Cheque Photo Upload Fail...");
                                    return "Secuirity Cheque Photo Upload Fail...";
                                } else {
                                    sequiryurl1 = "http://www.oms-host.example/OMS/Images/" + getfilename(chequeurl);
                                }
                            }
                        } catch (Exception ex) {
                            DisplayMsg(ex.getMessage().toString());
                        }
                    }
                } catch (Exception ex) {
                    // An exception escaping the branches lands here; the cheque URL is cleared and
                    // the JSON is still built with the other URLs gathered so far.
                    DisplayMsg(ex.getMessage().toString());
                    sequiryurl1 = "";
                }
                // Builds the JSON by hand; every value goes through jsonText except P_gststate.
                // Names, addresses and email are upper-cased, while PAN, GST number, credit
                // fields, WhatsApp number and the type codes go as typed.
                StringBuffer str1 = new StringBuffer();
                // For P_gststate, Integer.parseInt drops leading zeros, so a statecode of 07 is
                // sent as "7"; a null or non-numeric code throws, the outer catch shows the
                // message, and nothing is sent.
                str1.append("{")
                        .append("\"Party_Name\"").append(":").append(jsonText(pnameed.toUpperCase())).append(",")
                        .append("\"P_OContact\"").append(":").append(jsonText(owner.toUpperCase())).append(",")
                        .append("\"P_OAdd1\"").append(":").append(jsonText(address.toUpperCase())).append(",")
                        .append("\"P_OAdd2\"").append(":").append(jsonText(street.toUpperCase())).append(",")
                        .append("\"P_OAdd3\"").append(":").append(jsonText(Area.toUpperCase())).append(",")
                        .append("\"P_OCity\"").append(":").append(jsonText(city.toUpperCase())).append(",")
                        .append("\"P_OwnImg\"").append(":").append(jsonText(partyurl1)).append(",")
                        .append("\"P_CompImg\"").append(":").append(jsonText(shopurl1)).append(",")
                        .append("\"P_CompImg1\"").append(":").append(jsonText(shopurl3)).append(",")
                        .append("\"P_CompImg2\"").append(":").append(jsonText(shopurl5)).append(",")
                        .append("\"P_GstImg\"").append(":").append(jsonText(gsturl1)).append(",")
                        .append("\"P_PancardImg\"").append(":").append(jsonText(panurl1)).append(",")
                        .append("\"P_SecuriryChqImg\"").append(":").append(jsonText(sequiryurl1)).append(",")
                        .append("\"P_CompWhatsapp\"").append(":").append(jsonText(whatsappno)).append(",")
                        .append("\"P_Email\"").append(":").append(jsonText(email.toUpperCase())).append(",")
                        .append("\"P_Panno\"").append(":").append(jsonText(panno)).append(",")
                        .append("\"P_Gstno\"").append(":").append(jsonText(tinno)).append(",")
                        .append("\"P_FAdd1\"").append(":").append(jsonText(owneradress.toUpperCase())).append(",")
                        .append("\"P_FAdd2\"").append(":").append(jsonText(ownerstreet.toUpperCase())).append(",")
                        .append("\"P_FAdd3\"").append(":").append(jsonText(ownerarea.toUpperCase())).append(",")
                        .append("\"P_FCity\"").append(":").append(jsonText(ownercity.toUpperCase())).append(",")
                        .append("\"p_weekofday\"").append(":").append(jsonText(itemvalue)).append(",")
                        .append("\"P_crday\"").append(":").append(jsonText(crday)).append(",")
                        .append("\"p_crlimit\"").append(":").append(jsonText(crlimit)).append(",")
                        .append("\"P_Locat\"").append(":").append(jsonText(party)).append(",")
                        .append("\"P_regtype\"").append(":").append(jsonText(tyreg)).append(",")
                        .append("\"P_comtype\"").append(":").append(jsonText(tycom)).append(",")
                        .append("\"P_gststate\"").append(":").append("\"" + Integer.parseInt(statecode) + "\"").append(",")
                        .append("\"P_USER\"").append(":").append(jsonText(brname)).append(",")
                        .append("\"savetype\"").append(":").append(jsonText(DRAFT)).append(",")
                        .append("\"P_Apr\"").append(":").append(jsonText(apr))
                        .append("}");
                String str = str1.toString();
                String METHOD_NAME = "insertpartydetils";
                String NAMESPACE = CallSoap.WSDL_TARGET_NAMESPACE;
                // The whole JSON text goes as the single party property of an insertpartydetils
                // request in CallSoap's target namespace.
                SoapObject request = new SoapObject(NAMESPACE, "insertpartydetils");
                request.addProperty("party", str);
                Log.e("json", request.toString());
                // The text of what doAction returns is what onPostExecute compares with Save
                // Successfully.
                Object envelope = CallSoap.doAction(request, METHOD_NAME);
                Str = envelope.toString();
                // DisplayMsg posts to the UI thread, so it can be called from this background
                // thread.
                DisplayMsg(Str);
                Log.e("msg", Str);
            } catch (Exception ex) {
                // Any failure, including the state code parse, shows its message and leaves Str as
                // it was.
                DisplayMsg(ex.getMessage().toString());
                Log.e("error", ex.getMessage().toString());
            }
            return Str;
        }
    }

    /**
     * Uploads one file over FTP and blocks the calling thread: connects to ftpname on port 8553,
     * logs in with the fixed photo account, switches to binary mode and the NewPartyImg folder,
     * sends the file under its own name and disconnects. Any failure is printed, a disconnect is
     * tried, and nothing is returned, so the caller continues either way.
     */
    public void uploadFile(File file) {
        String filename = ftpname;

        FTPClient client = new FTPClient();

        try {
            //connect, login and change to proper directory
            client.connect(filename, 8553);
            client.login("PhotoUser", "FTP_PASSWORD");
            // Binary mode keeps the JPEG bytes unchanged in transit.
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/PhotoUpload/NewPartyImg/");

            //Transfer image files to server
            client.upload(file, new MyTransferListener());
            // disconnect(true) sends the quit command to the server before closing the connection.
            client.disconnect(true);


        } catch (Exception e) {

            e.printStackTrace();
            // The disconnect attempted after a failure can itself fail, for example when connect
            // never succeeded; that error is only printed.
            try {
                //disconnect on failure
                client.disconnect(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same steps as uploadFile; the submit handler uses it for the second shop's camera file.
     */
    public void uploadFile6(File file) {
        String filename = ftpname;

        FTPClient client = new FTPClient();

        try {
            //connect, login and change to proper directory
            client.connect(filename, 8553);
            client.login("PhotoUser", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/PhotoUpload/NewPartyImg/");

            //Transfer image files to server
            client.upload(file, new MyTransferListener());
            client.disconnect(true);


        } catch (Exception e) {

            e.printStackTrace();
            try {
                //disconnect on failure
                client.disconnect(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same steps as uploadFile; used for gallery shop, GST, PAN and cheque files after they are
     * renamed into Pictures.
     */
    public void uploadFile1(File file) {
        String filename = ftpname;

        FTPClient client = new FTPClient();

        try {
            //connect, login and change to proper directory
            client.connect(filename, 8553);
            client.login("PhotoUser", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/PhotoUpload/NewPartyImg/");
            //Transfer image files to server
            client.upload(file, new MyTransferListener());
            client.disconnect(true);


        } catch (Exception e) {

            e.printStackTrace();
            try {
                //disconnect on failure
                client.disconnect(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same steps again; used for the owner's gallery file.
     */
    public void uploadFilenew(File file) {
        String filename = ftpname;
        FTPClient client = new FTPClient();

        try {
            //connect, login and change to proper directory
            client.connect(filename, 8553);
            client.login("PhotoUser", "FTP_PASSWORD");
            client.setType(FTPClient.TYPE_BINARY);
            client.changeDirectory("/PhotoUpload/NewPartyImg/");
            //Transfer image files to server
            client.upload(file, new MyTransferListener());
            client.disconnect(true);
        } catch (Exception e) {
            //disconnect on failure
            e.printStackTrace();
            try {

                client.disconnect(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Posts the toast to the UI thread, which is why the background tasks and mainproject call it
     * directly. msg has to be non-null, since the runnable calls toString on it.
     */
    private void DisplayMsg(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(newparty.this, msg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives ftp4j's transfer events for each upload and shows one short toast per event,
     * including one for every transferred block.
     */
    public class MyTransferListener implements FTPDataTransferListener {

        public void started() {
            Toast.makeText(getBaseContext(), " Upload Started ...", Toast.LENGTH_SHORT).show();
        }

        public void transferred(int length) {
            // length is the size ftp4j reports for the block just sent, not a running total.
            Toast.makeText(getBaseContext(), " transferred ..." + length, Toast.LENGTH_SHORT).show();
        }

        public void completed() {
            Toast.makeText(getBaseContext(), " completed ...", Toast.LENGTH_SHORT).show();
        }

        public void aborted() {
            Toast.makeText(getBaseContext(), " transfer aborted , please try again...", Toast.LENGTH_SHORT).show();
        }

        public void failed() {
            Toast.makeText(newparty.this, "failed.....", Toast.LENGTH_SHORT).show();
        }

    }

    // Security cheque photo: scales it to fit 612x816, fixes the EXIF rotation and saves it as JPEG
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * Both values are stored; onActivityResult passes false and the camera request code.
         */
        public ImageCompressionAsyncTask(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs the whole compression off the UI thread; the returned path is handed to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        /**
         * Returns the path of the written JPEG, or the input path unchanged if anything throws; in
         * that case mainUrl is cleared too, so setimage skips its delete.
         */
        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds only the size is read into options and decodeFile
                // returns null, so bmp is not usable until the second decode.
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                // Width over height; 0.75 is the ratio of the 612 by 816 box, so it decides which
                // side limits the fit.
                float imgRatio = (float) actualWidth / actualHeight;


                // Images within 612 by 816 on both sides keep their size. A larger image narrower
                // than 0.75 is fitted to the height, a wider one to the width, and exactly 0.75
                // takes the box size. Examples: 2000x4000 gives factor 816/4000=0.204 and 408x816;
                // 4000x3000 gives factor 612/4000=0.153 and 612x459; 3000x4000 gives 612x816.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size returned by utils for the target size; decodeFile then reads only
                // every nth pixel in each direction, which keeps the decoded bitmap small.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                // Flags that let the decoder free and re-decode pixel memory on Android releases
                // that honour them.
                options.inPurgeable = true;
                options.inInputShareable = true;
                // A 24 KB scratch buffer for the decoder, allocated anew on every run.
                options.inTempStorage = new byte[24 * 1024];
                try {
                    // If this decode runs out of memory, the error is shown and bmp stays null, so
                    // drawBitmap below throws and the outer catch returns the original path.
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    // ARGB_8888 uses 4 bytes a pixel, so a 612x816 canvas takes 1,997,568 bytes;
                    // if allocation fails, creating the Canvas below throws into the outer catch.
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // After the real decode, options.outWidth and outHeight hold the sampled bitmap's
                // size, so these ratios map the decoded image onto the target. Example: 3000x4000
                // with a sample size of 4 decodes to 750x1000, and both 612/750 and 816/1000 give
                // 0.816.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                // Scaling about the centre keeps the image centred while it shrinks or grows to
                // the target size.
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                // The bitmap is drawn centred on the canvas and then scaled about that centre; in
                // the 750x1000 example it starts at (-69, -92) and after scaling by 0.816 spans
                // exactly 0 to 612 and 0 to 816. The filter flag smooths the scaled pixels.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    // Orientation is read from the original file, since the new bitmap has no EXIF
                    // data; a missing tag reads as 0.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    // EXIF orientation 6 gets a 90 degree turn, 3 a half turn and 8 a 270 degree
                    // turn; any other value leaves matrix as the identity.
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // Applies the rotation by copying into a new bitmap; a 90 or 270 degree turn
                    // swaps the sides, so 612x816 becomes 816x612.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    // An unreadable EXIF block only shows a message; the unrotated image is still
                    // saved.
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // The output name depends on the slot marker and the party name at the moment the
                // task runs, not when it was started.
                String filenameimage = getFilename();
                try {
                    out = new FileOutputStream(filenameimage);
                    // Quality 100 keeps the most detail; the size saving comes from the smaller
                    // pixel dimensions, not from the JPEG setting.
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Returns the intended output path even if writing failed, since the IOException
                // above is only shown.
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                mainUrl = "";
                return imageUri;
            }
        }

        /**
         * Resolves a content Uri string to a file path through the DATA column, falling back to
         * the Uri's own path when the query gives no cursor, as for a plain file path.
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
         * Creates SD_COMPRESS/Images under external storage if needed and names the file from
         * photoflag plus the party name as currently typed.
         */
        public String getFilename() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            String newname = photoflag+txtpname.getText().toString();
            // Example: marker securitycheque and party ABC give
            // PHOTO-securitychequeABC-<date>.jpg; the same slot and party on the same day reuse
            // the name, so a retake overwrites the earlier file.
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // Runs on the UI thread, so setimage may update the dialog and the cheque view.
            setimage(imagePath);

        }

    }

    // Owner photo compression
    class ImageCompressionAsyncTask1 extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * Owner task: the same compression as the cheque task, differing only in the output name
         * and in calling setimage9.
         */
        public ImageCompressionAsyncTask1(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the owner capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Same fit rule; e.g. 2448x3264 has a ratio of exactly 0.75 and becomes 612x816,
                // while 600x800 fits already and keeps its size.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Uses the utils object created when the owner dialog opened.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Ratios from the sampled decode; e.g. with a sample size of 2 a 2448x3264 file
                // decodes to 1224x1632, and both ratios come to 0.5.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // A half turn for orientation 3 keeps 612x816; only 90 and 270 degree turns
                    // swap the sides.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_owner and the party name, e.g.
                // PHOTO-ownerphotoABC-<date>.jpg.
                String filenameimage = getFilename1();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // Clearing mainUrl keeps setimage9 from deleting anything when it gets the raw
                // path back.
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

        public String getFilename1() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Owner marker plus the party name as typed at this moment; editing the name between
            // captures changes the file name.
            String newname = photoflag_owner+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimage9 deletes the raw capture, previews the compressed file and stores it in
            // ownerurl.
            setimage9(imagePath);

        }

    }

    // Pan card photo compression
    class ImageCompressionAsyncTask6 extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * PAN task: identical compression steps, named from photoflag_pan and finishing in
         * setimagepan.
         */
        public ImageCompressionAsyncTask6(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the PAN capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Example for a wide image: 1000x900 has height 900 over 816 and ratio 1.11, so
                // the factor 612/1000=0.612 gives a height of 550 after truncation and a width of
                // 612.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size for the PAN target size, from the shared utils object.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Maps the sampled decode onto the PAN target, e.g. 1000x900 at sample size 1 onto
                // 612x550.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    // Orientation 6 turns a 612x550 result into 550x612.
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_pan, e.g. PHOTO-panphotoABC-<date>.jpg.
                String filenameimage = getFilename6();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // On failure the raw capture path is returned and mainUrl cleared, so setimagepan
                // previews the raw file and deletes nothing.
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

        public String getFilename6() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // PAN marker plus the party name as currently typed.
            String newname = photoflag_pan+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";
            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimagepan stores the result in panurl and shows it on panphoto.
            setimagepan(imagePath);

        }

    }

    // GST photo compression
    class ImageCompressionAsyncTask5 extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * GST task: identical compression steps, named from photoflag_gst and finishing in
         * setimage5.
         */
        public ImageCompressionAsyncTask5(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the GST capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Example for a tall image: 1080x1920 has ratio 0.5625, below 0.75, so the factor
                // 816/1920=0.425 gives 459x816.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size for the GST target, from the shared utils object.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    // Target canvas at the fitted size, e.g. 459x816 takes 1,498,176 bytes at 4
                    // bytes a pixel.
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                // Draws the sampled image centred and scaled onto the GST canvas.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // The rotated copy replaces scaledBitmap1 before saving.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_gst, e.g. PHOTO-GSTphotoABC-<date>.jpg.
                String filenameimage = getFilename5();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // Failure path: mainUrl cleared and the raw path returned for setimage5.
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

        public String getFilename5() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // GST marker plus the party name as currently typed.
            String newname = photoflag_gst+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimage5 stores the result in gsturl and shows it on gstphoto.
            setimage5(imagePath);

        }

    }

    // Third shop photo (shopphoto2) compression
    class ImageCompressionAsyncTask4 extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * Third shop task: identical compression steps, named from photoflag_SHOP2 and finishing
         * in setimage4.
         */
        public ImageCompressionAsyncTask4(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the third shop capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Example: 1224x3264 has ratio 0.375, so the factor 816/3264=0.25 gives 306x816.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size for the third shop's target, from the shared utils object.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    // Target canvas at the fitted size, e.g. 306x816.
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Ratios from the sampled size, e.g. a 1224x3264 file decoded at sample size 2 is
                // 612x1632, giving 0.5 both ways.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                // Draws the sampled image centred and scaled onto the canvas.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // An orientation-8 turn makes 306x816 into 816x306.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_SHOP2, e.g. PHOTO-shopphoto2ABC-<date>.jpg.
                String filenameimage = getFilename4();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // Failure path: mainUrl cleared and the raw path returned for setimage4.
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

        public String getFilename4() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Third shop marker plus the party name as currently typed.
            String newname = photoflag_SHOP2+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimage4 stores the result in shop2url and shows it on shopphoto2.
            setimage4(imagePath);

        }

    }

    // Second shop photo (shopphoto1) compression
    class ImageCompressionAsyncTask3 extends AsyncTask<String, Void, String> {
        private boolean fromGallery;
        private int intflage;

        /**
         * Second shop task: identical compression steps, named from photoflag_SHOP1 and finishing
         * in setimage3.
         */
        public ImageCompressionAsyncTask3(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the second shop capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Example: 1224x816 does not exceed the height but exceeds the width; its ratio
                // 1.5 gives factor 612/1224=0.5 and 612x408.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size for the second shop's target, from the shared utils object.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    // Target canvas at the fitted size, e.g. 612x408.
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Ratios from the sampled size; at sample size 1 the 1224x816 example gives 0.5
                // both ways.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                // Draws the sampled image centred and scaled onto the canvas.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // A 90 degree turn makes 612x408 into 408x612.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_SHOP1, e.g. PHOTO-shopphoto1ABC-<date>.jpg.
                String filenameimage = getFilename3();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // Failure path: mainUrl cleared and the raw path returned for setimage3.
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

        public String getFilename3() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Second shop marker plus the party name as currently typed.
            String newname = photoflag_SHOP1+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimage3 stores the result in shop1url and shows it on shopphoto1.
            setimage3(imagePath);

        }

    }

    // First shop photo (shopphoto) compression
    class ImageCompressionAsyncTask2 extends AsyncTask<String, Void, String> {

        private boolean fromGallery;
        private int intflage;

        /**
         * First shop task: identical compression steps, named from photoflag_SHOP and finishing in
         * setimage1.
         */
        public ImageCompressionAsyncTask2(boolean fromGallery, int intflage) {
            this.fromGallery = fromGallery;
            this.intflage = intflage;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Compresses the first shop capture off the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = compressImage(params[0]);
            return filePath;
        }

        public String compressImage(String imageUri) {

            String filePath = imageUri;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                float maxHeight = 816.0f;
                float maxWidth = 612.0f;
                float imgRatio = (float) actualWidth / actualHeight;


                // Example: a square 1632x1632 has ratio 1, above 0.75, so the factor
                // 612/1632=0.375 gives 612x612.
                if (actualHeight > maxHeight || actualWidth > maxWidth) {
                    if (imgRatio < 0.75f) {
                        imgRatio = maxHeight / actualHeight;
                        actualWidth = (int) (imgRatio * actualWidth);
                        actualHeight = (int) maxHeight;
                    } else if (imgRatio > 0.75f) {
                        imgRatio = maxWidth / actualWidth;
                        actualHeight = (int) (imgRatio * actualHeight);
                        actualWidth = (int) maxWidth;
                    } else {
                        actualHeight = (int) maxHeight;
                        actualWidth = (int) maxWidth;

                    }
                }
                // Sample size for the first shop's target, from the shared utils object.
                options.inSampleSize = utils.calculateInSampleSize(options, actualWidth, actualHeight);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[24 * 1024];
                try {
                    bmp = BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                Bitmap scaledBitmap1 = null;
                try {
                    // Target canvas at the fitted size, e.g. 612x612 takes 1,498,176 bytes.
                    scaledBitmap1 = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                // Ratios from the sampled size; 1632x1632 decoded at sample size 2 is 816x816,
                // giving 0.75 both ways.
                float ratioX = actualWidth / (float) options.outWidth;
                float ratioY = actualHeight / (float) options.outHeight;

                float middleX = actualWidth / 2.0f;
                float middleY = actualHeight / 2.0f;

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                Canvas canvas = new Canvas(scaledBitmap1);
                canvas.setMatrix(scaleMatrix);
                // Draws the sampled image centred and scaled onto the canvas.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                ExifInterface exif;
                try {
                    exif = new ExifInterface(filePath);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // A square result keeps 612x612 under any of the three turns.
                    scaledBitmap1 = Bitmap.createBitmap(scaledBitmap1, 0, 0, scaledBitmap1.getWidth(), scaledBitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    DisplayMsg(e.getMessage().toString());
                }
                FileOutputStream out = null;
                // Named from photoflag_SHOP, e.g. PHOTO-shopphotoABC-<date>.jpg.
                String filenameimage = getFilename2();
                try {
                    out = new FileOutputStream(filenameimage);
                    scaledBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException exception) {
                    DisplayMsg(exception.getMessage().toString());
                }
                return filenameimage;
            } catch (Exception ex) {
                DisplayMsg(ex.getMessage().toString());
                // Failure path: mainUrl cleared and the raw path returned for setimage1.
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

        public String getFilename2() {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "SD_COMPRESS/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // First shop marker plus the party name as currently typed.
            String newname = photoflag_SHOP+txtpname.getText().toString();
            String uriretorn = "PHOTO-" + newname + "-" + getTodaysDate() + ".jpg";

            return file.getAbsolutePath() + "/" + uriretorn;

        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // setimage1 stores the result in shopurl and shows it on shopphoto.
            setimage1(imagePath);

        }

    }

    /**
     * Formats the device's current date as dd-MM-yyyy. Every name built with it changes only once
     * a day, so repeated shots for one slot and party on the same day reuse a file name.
     */
    private String getTodaysDate() {
        final Date currentTime = new Date();
        CharSequence Day = DateFormat.format("dd-MM-yyyy", currentTime.getTime());
        // Sized to the formatted text, which is always ten characters for this pattern.
        StringBuilder sb = new StringBuilder(Day.length());
        sb.append(Day);
        return sb.toString();
    }
}
