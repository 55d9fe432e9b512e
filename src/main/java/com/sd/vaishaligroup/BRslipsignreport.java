/*
 * Lists signed delivery slips fetched from a web service for a date range, and lets the user open
 * one slip's signature and customer photo in Details. onCreate reads the server's default
 * from-date and this device's registered party name over HTTP through JSONParser, fills the two
 * date views and wires the listeners. The Go button then calls filldata, which appends rows to
 * movieList and builds a new list adapter. Both date views are edited through managed
 * DatePickerDialogs that share the year, month and day fields. The search box filters the current
 * adapter, and QR scans and speech input come back through onActivityResult.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import newtech.payment.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRslipsignreport extends Activity {
    SQLiteDatabase db;
    DbHelper dbHelper;
    TextView startDateView;
    TextView endDateView;
    ImageView photo1View, photo2View;
    Spinner spinnerOsversions;
    /**
     * year, month and day hold today's date or the last date picked. Both date dialogs start from
     * them and both listeners overwrite them, with month zero-based as Calendar and DatePicker
     * give it.
     */
    private int year;
    private int month;
    private int day;
    private int day1;
    ListView partyListView;
    SharedPreferences sharedPref;
    /**
     * Ids passed to showDialog: DATE_DIALOG_ID belongs to the start-date view and DATE_DIALOG_ID2
     * to the end-date view.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    /**
     * Holder for a company name and a format string, displayed through MyCustomAdapter. Its
     * constructor is private, so only code inside BRslipsignreport can create instances.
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

    /**
     * Spinner adapter that draws the closed item and every dropdown row with the same layout,
     * showing only the company name.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {

        ArrayList<formatclass> items = null;
        Context context = null;

        public MyCustomAdapter(Context context, int Textviewid,
                               ArrayList<formatclass> obj) {
            super(context, Textviewid, obj);
            this.items = obj;
            this.context = context;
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
         * Inflates a new second1 row on each call and fills txtname from the item at position, so
         * position must lie within items.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.second1, parent, false);

            TextView txtname = (TextView) v.findViewById(R.id.txtname);
            txtname.setText(items.get(position).getCompanyname2());

            return v;

        }
    }

    ;
    /**
     * filldata overwrites these for every JSON row, so after a load they hold only the last row's
     * values.
     */
    String cusPicUrl;
    String cusPicFtpUrl;
    String partySignUrl;
    String partySignFtpUrl;
    StringBuilder startDateLabel, endDateLabel;
    Button gobtn;
    String drvcode;
    EditText inputSearch;
    String pname;
    String cusPicPath;
    String signImageUrl;
    /**
     * Stays null until the first Go click builds it, which is why the search watcher checks for
     * null.
     */
    private CustomListAdapter1 adapter;
    int cur = 0;
    /**
     * Sent as the type parameter of the Slipsign request.
     */
    String ftype = "BROKER";
    /**
     * Holds the rows of the current report; it is cleared before each Go load and handed to a new
     * CustomListAdapter1 at the end of filldata.
     */
    private List<Movie> movieList = new ArrayList<>();
    SharedPreferences.Editor editor;
    String pickedStartDate;
    String pickedEndDate;
    String fromDateText;
    String ftpname;

    @Override
    public void onBackPressed() {
        // Finishing before starting GridViewExampleActivity keeps this screen off the back stack,
        // and the slide pair animates it as a backward move.
        Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();
        this.startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slipsignreport);
        Button qr = findViewById(R.id.qr_scan);
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //here is the code for scan qr.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == -1) {
                    ActivityCompat.requestPermissions(BRslipsignreport.this, new String[]{Manifest.permission.CAMERA}, 100);

                } else {
                    // Sets up a zxing scan that accepts any barcode format, uses camera 0 in the
                    // portrait-locked CaptureActivityPortrait, makes no beep and keeps the barcode
                    // image; the result arrives in onActivityResult.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(BRslipsignreport.this);
                    scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    scanIntegrator.setPrompt("Scan");
                    scanIntegrator.setCameraId(0);
                    scanIntegrator.setOrientationLocked(true);
                    scanIntegrator.setCaptureActivity(CaptureActivityPortrait.class);
                    scanIntegrator.setBeepEnabled(false);
                    scanIntegrator.setBarcodeImageEnabled(true);
                    //Start scan
                    scanIntegrator.initiateScan();
                }
            }
        });
        startDateView = findViewById(R.id.startdate);
        endDateView = findViewById(R.id.enddate);
        photo1View = findViewById(R.id.imageView1);
        photo2View = findViewById(R.id.imageView2);
        spinnerOsversions = findViewById(R.id.ochangecmpmd);
        gobtn = findViewById(R.id.Godate);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ftpname=dbHelper.GetVal("select ftplink from ftp");
        partyListView = (ListView) findViewById(R.id.listparty);
        // The company spinner is hidden and receives no adapter here.
        spinnerOsversions.setVisibility(View.GONE);
            /* get the current date */
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, hence month + 1 in the month-day-year label.
        startDateLabel = new StringBuilder().append(month + 1)
                .append("-").append(day).append("-").append(year)
                .append(" ");
        // The deprecated Date constructor counts years from 1900 and takes a zero-based month.
        // Subtracting 1900 and passing month unchanged therefore gives today at midnight, and the
        // dd-MM-yyyy format prints that month one higher than the field holds.
        Date datedt = new Date(year - 1900, month, day);
        Date datedt1 = new Date(year - 1900, month, day);
        Date datedt2 = new Date(year - 1900, month, day);

        pickedStartDate = DateFormat.format("dd-MM-yyyy", datedt).toString();
        pickedEndDate = DateFormat.format("dd-MM-yyyy", datedt1).toString();
        // getdate has to run before the next line because it sets fromDateText. If the server
        // returns no rows, fromDateText stays null and the start-date view shows empty text.
        getdate();
        startDateView.setText(fromDateText);

        // The end-date view starts at today's date.
        endDateView.setText(pickedEndDate);
            /* add listener to the button */

        addListenerOnButton();

        CharSequence fromDateText2 = startDateView.getText();

        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);

        editor = sharedPref.edit();

        // Read from the "vaishaligrp" preferences; it is empty when nothing was stored.
        drvcode = sharedPref.getString("drvcode", "");

        // The device's ANDROID_ID is the str value the registerpartyname query is sent with.
        String driverID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=registerpartyname&str=" + driverID);
            try {
                // Getting Array of party
                JSONArray loadname = json.getJSONArray("registerpartyname");
                Log.v("", loadname.toString());

                // Each row overwrites pname, so with several rows the last name wins. With no
                // rows, pname stays null and Go loads nothing.
                for (int i = 0; i < loadname.length(); i++) {
                    JSONObject cc = loadname.getJSONObject(i);
                    pname = cc.getString("name");

                }
            } catch (JSONException e) {
                e.printStackTrace();

                Toast.makeText(getApplicationContext(), e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e1) {
            // This outer catch covers failures outside JSON parsing, such as a missing response
            // object. Like the inner one, it shows the error as a long toast.
            e1.printStackTrace();

            Toast.makeText(getApplicationContext(), e1.toString(),
                    Toast.LENGTH_LONG).show();
        }

        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter exists only after the list has been loaded
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
        });

        gobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // filldata only appends, so the list must be cleared first or rows from an earlier
                // range would stay in the new list.
                movieList.clear();
                filldata(pname, ftype);
            }
        });


        partyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {

                // The tapped row's Movie supplies the slip id plus the signature and
                // customer-picture URLs that Details is started with.
                Movie movie = (Movie) listView.getItemAtPosition(position);
                signImageUrl = movie.getImageurl().toString();
                cusPicPath = movie.getCuspic().toString();
                // Spaces in both image URLs become %20, so the extras passed on carry no literal
                // spaces.
                String signUrl = signImageUrl.replace(" ", "%20");
                cusPicPath = cusPicPath.replace(" ", "%20");
                String strSlipId = movie.getSlipid().toString();

                Intent it = new Intent(getApplicationContext(), Details.class);
                it.putExtra("slipid", strSlipId);
                it.putExtra("sign", signUrl);
                it.putExtra("cuspic", cusPicPath);
                startActivity(it);
            }
        });
    }

    /**
     * Fetches the FromAndTodate rows and stores the last row's frdate in fromDateText, which
     * onCreate shows in the start-date view.
     */
    public void getdate() {
        List<Map<String, String>> doctorList = new ArrayList<Map<String, String>>();
        JSONParser jParser = new JSONParser();
        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=FromAndTodate");

        try {
            // Getting Array of party
            JSONArray loadname = json.getJSONArray("FromAndTodate");

            for (int i = 0; i < loadname.length(); i++) {
                JSONObject cc = loadname.getJSONObject(i);

                Map<String, String> item = new HashMap<String, String>();
                fromDateText = cc.getString("frdate");
                item.put("a", cc.getString("frdate"));
                item.put("a", cc.getString("todate"));
                doctorList.add(item);

            }

        } catch (JSONException e) {
            // A malformed response is only logged, leaving fromDateText unchanged.
            e.printStackTrace();


        }
    }

    private void filldata(String pname, String ftype) {
        // Null means no party name came back in onCreate, so no request is made and the list keeps
        // its current adapter.
        if (pname == null) {
            return;
        }
        // Only spaces are encoded for the query string; other reserved characters pass through as
        // they are.
        pname = pname.replace(" ", "%20");
        CharSequence pickedEndDate1 = startDateView.getText();
        CharSequence pickedStartDate1 = endDateView.getText();

        // The start-date view's text goes out as todate and the end-date view's text as fromdate,
        // each passed through dbHelper.getStringFormatted.
        final String beginDate = pickedEndDate1.toString();
        final String endDate = pickedStartDate1.toString();

        JSONParser jParser = new JSONParser();
        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Slipsign&type="+ftype+"&todate="+dbHelper.getStringFormatted(beginDate)+"&fromdate="+dbHelper.getStringFormatted(endDate)+"&pname=" + pname);
        try {
            // Getting Array of party
            JSONArray loadname = json.getJSONArray("Slipsign");

            for (int i = 0; i < loadname.length(); i++) {
                JSONObject cc = loadname.getJSONObject(i);

                // Each Slipsign row becomes one Movie carrying the delivery party, delivery date,
                // slip id, signature URL and customer picture URL.
                Movie mv1 = new Movie();
                mv1.setPartyname(cc.getString("DeliverTo"));
                partySignUrl = cc.getString("Party_signurl");
                partySignFtpUrl = partySignUrl.replace("http://images.example/OMS/Images",
                        "http://"+ftpname+"33368/SignatureImg");
                mv1.setImageurl(partySignFtpUrl);
                mv1.setImageurl(cc.getString("Party_signurl"));
                mv1.setCheqdate(cc.getString("Deliverydate"));
                mv1.setSlipid(cc.getString("Slip_id"));

                cusPicUrl = cc.getString("Cus_pic_url");
                cusPicFtpUrl = cusPicUrl.replace("http://images.example/OMS/Images",
                        "http://"+ftpname+":33368/CustomerImg");
                mv1.setCuspic(cusPicFtpUrl);
                mv1.setCuspic(cc.getString("Cus_pic_url"));
                movieList.add(mv1);
            }

        } catch (JSONException e) {
            // An exception whose message is null is swallowed silently; otherwise it is logged and
            // toasted. Rows read before the failure stay in movieList.
            if (e.getMessage() != null) {
                e.printStackTrace();

                Toast.makeText(getApplicationContext(), e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        }

        // A new adapter is set even after a failed request, so the list shows whatever movieList
        // holds, possibly nothing.
        adapter = new CustomListAdapter1(BRslipsignreport.this, movieList);
        partyListView.setAdapter(adapter);
    }

    public void addListenerOnButton() {

        // Tapping the start-date view opens dialog DATE_DIALOG_ID, and tapping the end-date view
        // opens DATE_DIALOG_ID2.
        startDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);

            }

        });


        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID2);
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this only the first time an id is shown and reuses that dialog
        // afterwards. Each picker therefore opens at the year, month and day that were current
        // when it was first created, and an unknown id yields null.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datePickerListener, year,
                        month, day);
            case DATE_DIALOG_ID2:
                // set date picker as current date
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datepickDateSetListener, year,
                        month, day);
        }

        return null;
    }


    /**
     * Listener for DATE_DIALOG_ID2: it writes the chosen date, formatted dd-MM-yyyy, into the
     * end-date view and also keeps it in pickedStartDate and startDateLabel.
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Changing the shared fields affects only dialogs not yet created, because dialogs
            // already shown are reused.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            startDateLabel = new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year)
                    .append(" ");
            Date datedt = new Date(year - 1900, month, day);

            pickedStartDate = DateFormat.format("dd-MM-yyyy", datedt).toString();

            endDateView.setText(
                    pickedStartDate);
        }
    };
    /**
     * Listener for DATE_DIALOG_ID: it writes the chosen date into the start-date view and keeps it
     * in pickedEndDate and endDateLabel.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            endDateLabel = new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year)
                    .append(" ");
            Date datedt = new Date(year - 1900, month, day);

            pickedEndDate = DateFormat.format("dd-MM-yyyy", datedt).toString();

            startDateView.setText(
                    pickedEndDate);
        }

    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // zxing's parser returns null for results that do not belong to its scan; such results go
        // to the superclass at the end.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        // we have a result
        if (requestCode == 49374 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (text != null && !text.isEmpty()) {
                inputSearch.setText(text.get(0));
            }
        }
        if (scanningResult != null) {
            // Null contents means the user cancelled the scan; otherwise the scanned text is
            // toasted and passed to getdata.
            if (scanningResult.getContents() == null) {
                Toast.makeText(this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, scanningResult.getContents(), Toast.LENGTH_SHORT).show();
                getdata(scanningResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(View v) {
        // Starts speech recognition with request code 49374. If no app can handle the intent, the
        // exception is ignored and nothing happens.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        try {
            startActivityForResult(intent, 49374);
        } catch (ActivityNotFoundException e) {

        }
    }

    private void getdata(String contents) {
    }

}
