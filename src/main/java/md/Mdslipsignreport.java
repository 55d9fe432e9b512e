/*
 * Shows a report of signed delivery slips for a chosen broker and date range, fetched as JSON from
 * the server, and lets the user filter it, scan or dictate search text, and open a slip's details.
 * onCreate reads the stored role values, loads the default start date through getdate and the
 * broker names into the spinner, then wires the Go button to filldata, which refills movieList and
 * rebinds partyList through CustomListAdapter1. Tapping a date field opens a DatePickerDialog
 * through showDialog and onCreateDialog, and the picker listeners write the chosen dates back into
 * the text views that filldata reads. A pending-delivery dialog and onActivityResult, which
 * handles barcode scans and speech results, feed the two search boxes. Back navigation picks the
 * home grid from the stored "per" and "type" values.
 */
package md;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;
import com.sd.vaishaligroup.CaptureActivityPortrait;
import com.sd.vaishaligroup.CustomListAdapter1;
import com.sd.vaishaligroup.Details;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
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

public class Mdslipsignreport extends Activity {


    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 1 opens the picker bound to
     * the start field, 2 the one bound to the end field.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    /**
     * boardtype comes from the "type" preference and steers onBackPressed; ftpname is the host
     * that filldata puts into rewritten image URLs.
     */
    String boardtype, startDateText, endDateText,ftpname;
    ArrayAdapter<String> partyAdapter;
    Button goButton, penddingdetails;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    EditText inputSearch,inputSearch1;
    private CustomListAdapter1 listAdapter;
    /**
     * Rows parsed by filldata; Go clears the list before each fetch, and the same list is handed
     * to CustomListAdapter1.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * year, month and day start as today and are overwritten by whichever picker was last set;
     * month is zero-based as in Calendar.
     */
    private int year;
    private int month;
    private int day,day1;
    SQLiteDatabase db;
    String image,image1,image2,image3,cusimg,img1;
    /**
     * ftype is sent as the type parameter of the slip request; filldata blanks its own copy when
     * the party is "ALL".
     */
    String ftype = "ADMIN", getparty, party, person, pname,drvcode;
    TextView startDateView, endDateView;
    StringBuilder startDateBuilder, endDateBuilder;
    String fromDate;
    int cur = 0;
    DbHelper dbHelper;
    LinearLayout pendingLayout;
    ImageView imageView1, imageView2;
    /**
     * Backing list of the broker spinner: "ALL" sits at index 0, followed by broker names in
     * server order.
     */
    ArrayList<String> namessp3 = new ArrayList<>();
    Spinner spinnerOsversions;
    private static final int REQUEST_CODE = 100;
    /**
     * Sent as dr_code so the pending summary covers every driver.
     */
    String ALL = "ALL";
    /**
     * Created inside the pending dialog each time it opens; the dialog's search watcher filters
     * it.
     */
    SimpleAdapter pendingAdapter;

    ListView partyList;
    /**
     * Speech request codes: 1 fills the pending dialog's search box, 100 fills the main search
     * box.
     */
    private static final int REQUEST_CODE1 = 1;


    /**
     * person equal to "OFFICE" is checked first, so it wins over a "manager" type; any other
     * combination returns to the MD grid. The current activity is finished before the grid starts,
     * and the slide animation plays for the switch.
     */
    @Override
    public void onBackPressed() {


        if (person.equals("OFFICE")) {

            Intent intentpd1 = new Intent(getApplicationContext(), OfficegridExampleActivity.class);
            Mdslipsignreport.this.finish();
            startActivity(intentpd1);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        } else if (boardtype.equals("manager")) {

            Intent intentpd1 = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
            Mdslipsignreport.this.finish();
            startActivity(intentpd1);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

        } else {

            Intent intentpd1 = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            Mdslipsignreport.this.finish();
            startActivity(intentpd1);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.slipsignreport);

        penddingdetails = (Button) findViewById(R.id.penddingdetails);

        penddingdetails.setVisibility(View.VISIBLE);

        sharedPref = getSharedPreferences("vaishaligrp",
                Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Read here so onBackPressed can choose the home screen; the default "" keeps equals from
        // meeting a null.
        person = sharedPref.getString("per", "");

        penddingdetails.setOnClickListener(new View.OnClickListener() {

            // Fetches the pending summary for all drivers and maps total, pending, disp_dt and
            // drvname to keys a to d, which SimpleAdapter binds to t1 to t4 of the pdata row
            // layout.
            public void onClick(View v) {


                final Dialog dialog = new Dialog(Mdslipsignreport.this);
                dialog.setContentView(R.layout.pendingdialog);

                pendingLayout = (LinearLayout) dialog.findViewById(R.id.aa);
                pendingLayout.setVisibility(View.VISIBLE);

                inputSearch1 = (EditText) dialog.findViewById(R.id.inputSearch1);

                inputSearch1.addTextChangedListener(new TextWatcher() {


                    // Lower-cases the query and hands it to SimpleAdapter's built-in filter; this
                    // box lives in the dialog, so it can only fire after pendingAdapter has been
                    // set.
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // When user changed the Text
                        String text = inputSearch1.getText().toString().toLowerCase(Locale.getDefault());

                        pendingAdapter.getFilter().filter(text);
                        pendingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });

                ListView pendingList;
                pendingList = (ListView) dialog.findViewById(R.id.listp);


                List<Map<String, String>> data;
                data = new ArrayList<Map<String, String>>();

                try {
                    JSONParser jParser = new JSONParser();

                    JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=PendingDeliverySummary&dr_code=" + ALL);

                    try {

                        JSONArray contacts = json.getJSONArray("PendingDeliverySummary");

                        for (int i = 0; i < contacts.length(); i++) {

                            JSONObject c = contacts.getJSONObject(i);
                            // 2 is only the starting capacity; the map grows to hold all four
                            // keys.
                            Map<String, String> datum = new HashMap<String, String>(2);
                            datum.put("a", c.getString("total"));
                            datum.put("b", c.getString("pending"));
                            datum.put("c", c.getString("disp_dt"));
                            datum.put("d", c.getString("drvname"));
                            data.add(datum);
                        }
                        String[] from = {"a", "b", "c", "d"};
                        int[] to = {R.id.t1, R.id.t2, R.id.t3, R.id.t4};
                        // fill in the grid_item layout
                        pendingAdapter = new SimpleAdapter(Mdslipsignreport.this, data, R.layout.pdata,
                                from, to);
                        pendingList.setAdapter(pendingAdapter);
                        pendingAdapter.notifyDataSetChanged();
                        // The dialog opens only when the whole response parsed; after a
                        // JSONException an error toast is shown instead.
                        dialog.show();
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    if (e.getMessage() != null) {
                        Log.e("ERROR", e.getMessage());
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        Button buttonScan = (Button) findViewById(R.id.qr_scan);
        buttonScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // -1 is the denied result; this branch only asks for the camera, and the scan is
                // started only from the else branch on a tap when permission is already granted.
                int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA);

                if (permissionCheck == -1) {

                    ActivityCompat.requestPermissions(Mdslipsignreport.this,
                            new String[]{Manifest.permission.CAMERA},
                            100);

                } else {
                    // Starts a portrait, silent scan that accepts all barcode formats on camera 0;
                    // the result comes back through onActivityResult.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(Mdslipsignreport.this);
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    intentIntegrator.setPrompt("Scan");
                    intentIntegrator.setCameraId(0);
                    intentIntegrator.setOrientationLocked(true);
                    intentIntegrator.setCaptureActivity(CaptureActivityPortrait.class);
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.setBarcodeImageEnabled(true);
                    intentIntegrator.initiateScan();
                }
            }
        });


        sharedPref = getSharedPreferences("vaishaligrp",
                Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        boardtype = sharedPref.getString("type", "");

        startDateView = (TextView) findViewById(R.id.startdate);
        endDateView = (TextView) findViewById(R.id.enddate);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
        goButton = (Button) findViewById(R.id.Godate);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();

        // The ftplink column from the local ftp table, used by filldata as the host of image URLs.
        ftpname = dbHelper.GetVal("select ftplink from ftp");

        partyList = (ListView) findViewById(R.id.listparty);


        // Today's date seeds the picker fields and both default date strings.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);

        endDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");

        Date date = new Date(year - 1900, month, day);

        Date date1 = new Date(year - 1900, month, day);
        Date date2 = new Date(year - 1900, month, day);
        // Date takes years since 1900, so 2024 is passed as 124; for 5 March 2024 both strings
        // become "05-03-2024".
        endDateText = DateFormat.format("dd-MM-yyyy", date1).toString();

        startDateText = DateFormat.format("dd-MM-yyyy", date2).toString();

        // Must run before the next line because it sets fromDate from the server.
        getdate();

        // The start field shows the server's from date and the end field shows today.
        startDateView.setText(fromDate);
        endDateView.setText(startDateText);

        addListenerOnButton();

        startDateView.getText();


        sharedPref = getSharedPreferences("vaishaligrp",
                Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        drvcode = sharedPref.getString("drvcode", "");

        try {

            // "ALL" is added before the request, so it stays at index 0 and remains selectable
            // even when the broker fetch fails.
            namessp3.add("ALL");
            JSONParser jParser = new JSONParser();

            JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Brokerlist");

            try {

                JSONArray contacts = json
                        .getJSONArray("BrokerList");

                for (int i = 0; i < contacts.length(); i++) {

                    JSONObject broker = contacts.getJSONObject(i);
                    namessp3.add(broker.getString("Br_Name"));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Default party is "ALL" until the spinner reports a selection.
            party = namessp3.get(0);

            partyAdapter = new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.second, R.id.txtname, namessp3);
            partyAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }


        spinnerOsversions = new Spinner(this);
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, namessp3);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
        // The spinner shows namessp3 through dataAdapter.
        spinnerOsversions.setAdapter(dataAdapter);

        spinnerOsversions
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Stores the selected broker name in party, which Go passes to filldata, and
                    // the position as a string in getparty.
                    @Override
                    public void onItemSelected(
                            AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {

                        arg1.setSelected(true);
                        getparty = String.valueOf(spinnerOsversions
                                .getSelectedItemPosition());

                        party = (String) spinnerOsversions
                                .getSelectedItem();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


        // Clearing first makes each Go press replace the list instead of appending to it.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieList.clear();

                filldata(party, ftype);


            }
        });


        partyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Opens Details with the slip id, the signature URL and the customer picture URL, with
            // spaces turned into %20 so they can be used as URLs.
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                Movie movie = (Movie) a.getItemAtPosition(position);
                img1 = movie.getImageurl().toString();
                cusimg = movie.getCuspic().toString();

                String sign = img1.replace(" ", "%20");
                cusimg = cusimg.replace(" ", "%20");

                String sid = movie.getSlipid().toString();

                Intent intent = new Intent(getApplicationContext(), Details.class);
                intent.putExtra("slipid", sid);
                intent.putExtra("sign", sign);
                intent.putExtra("cuspic", cusimg);
                startActivity(intent);

            }
        });


        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.addTextChangedListener(new TextWatcher() {

            // Filters the slip list with the lower-cased query.
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());

                // the list adapter only exists once data has been loaded
                if (listAdapter != null) {
                    listAdapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    /**
     * Starts speech recognition for the main search box; if no recognizer is installed, the
     * exception is caught and the tap does nothing.
     */
    public void onClick(View v) {
        Intent in = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            startActivityForResult(in, REQUEST_CODE);

        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Same as onClick, but the request code routes the spoken text to the pending dialog's search
     * box.
     */
    public void onClick1(View v) {
        Intent in = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            startActivityForResult(in, REQUEST_CODE1);

        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * parseActivityResult returns non-null only for the scanner's own request, so speech results
     * skip the scan block. A scanned value goes into inputSearch, and its watcher filters the slip
     * list. The switch then handles the two speech codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //getting the scan result
            if (result.getContents() == null) {
                Toast.makeText(this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, result.getContents(), Toast.LENGTH_SHORT).show();
                String data1 = getdata(result.getContents());
                inputSearch.setText(data1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE1:
            case REQUEST_CODE: {
                // Takes the first recognition hypothesis and picks the target box by request code.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    (requestCode == REQUEST_CODE1 ? inputSearch1 : inputSearch).setText(text.get(0));

                }
                break;
            }
        }
    }

    /**
     * Synchronously fetches the default date range. fromDate ends up with frdate of the last array
     * element. If the array is empty, fromDate stays null and the start field shows nothing.
     */
    public void getdate() {

        List<Map<String, String>> data;
        data = new ArrayList<Map<String, String>>();


        JSONParser jParser = new JSONParser();

        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=FromAndTodate");

        try {

            JSONArray contacts = json.getJSONArray("FromAndTodate");

            for (int i = 0; i < contacts.length(); i++) {

                JSONObject c = contacts.getJSONObject(i);
                Map<String, String> datum = new HashMap<String, String>(2);
                fromDate=c.getString("frdate");
                datum.put("a", c.getString("frdate"));
                datum.put("a", c.getString("todate"));


                data.add(datum);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Spinner adapter that inflates the second1 layout for every position and shows the item's
     * companyname2, both in the closed view and in the drop-down.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {
        ArrayList<formatclass> items = null;
        Context context = null;

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<formatclass> arSrc) {
            super(context, textViewResourceId, arSrc);
            this.items = arSrc;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mySpinner = inflater.inflate(R.layout.second1, prnt, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.txtname);
            main_text.setText(items.get(pos).getCompanyname2());
            return mySpinner;
        }

    }


    /**
     * Holder of two strings; its private constructor still lets the enclosing activity create
     * instances.
     */
    public class formatclass {

        private String format2, companyname2;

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
     * Spaces become %20 before the "ALL" check, so a broker named "A B" is sent as pname=A%20B
     * with type=ADMIN, while "ALL" is sent with an empty type. startDateView's text goes out as
     * todate and endDateView's as fromdate, both converted by dbHelper.getStringFormatted.
     */
    private void filldata(String pname, String ftype) {

        pname = pname.replace(" ", "%20");

        if (pname.equals("ALL")) {
            ftype = "";
        }

        String todate = startDateView.getText().toString();

        String fromdate = endDateView.getText().toString();

        JSONParser jParser = new JSONParser();

        JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Slipsign&type=" + ftype + "&todate=" + dbHelper.getStringFormatted(todate) + "&fromdate=" + dbHelper.getStringFormatted(fromdate) + "&pname=" + pname);

        try {

            // Each array element becomes one Movie. A JSONException stops the loop, but rows
            // parsed before it stay in movieList and are still shown.
            JSONArray contacts = json.getJSONArray("Slipsign");

            for (int i = 0; i < contacts.length(); i++) {

                JSONObject c = contacts.getJSONObject(i);
                Movie movie = new Movie();
                movie.setPartyname(c.getString("DeliverTo"));
                image2 = c.getString("Party_signurl");
                image3 = image2.replace("http://www.images.example/OMS/Images", "http://" + ftpname + ":33368/SignatureImg");

                movie.setImageurl(image3);
                movie.setImageurl(c.getString("Party_signurl"));
                // The delivery date is stored in the Movie's cheqdate field.
                movie.setCheqdate(c.getString("Deliverydate"));
                movie.setSlipid(c.getString("Slip_id"));

                image = c.getString("Cus_pic_url");
                image1 = image.replace("http://www.images.example/OMS/Images", "http://" + ftpname + ":33368/CustomerImg");

                movie.setCuspic(image1);
                movie.setCuspic(c.getString("Cus_pic_url"));

                movieList.add(movie);

            }

        } catch (JSONException e) {
            if (e.getMessage() != null) {

                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        }
        // A new adapter is built after every fetch; the main search watcher depends on it being
        // non-null.
        listAdapter = new CustomListAdapter1(Mdslipsignreport.this, movieList);
        partyList.setAdapter(listAdapter);


    }

    // open the date pickers when the date fields are tapped
    public void addListenerOnButton() {


        // The start field opens dialog 1.
        startDateView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                showDialog(DATE_DIALOG_ID);


            }

        });
        // The end field opens dialog 2.
        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDialog(DATE_DIALOG_ID2);

            }


        });

    }

    /**
     * Writes the chosen date into the start field and into the shared year, month and day fields;
     * choosing 2024, month 2, day 5 displays "05-03-2024".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            startDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");


            Date date = new Date(year - 1900, month, day);


            startDateText = DateFormat.format("dd-MM-yyyy", date).toString();

            // set selected date into textview
            startDateView.setText(startDateText);

        }
    };

    /**
     * Same as the start listener, but it writes to the end field and to endDateBuilder and
     * endDateText.
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            endDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");


            Date date = new Date(year - 1900, month, day);


            endDateText = DateFormat.format("dd-MM-yyyy", date).toString();

            // set selected date into textview
            endDateView.setText(endDateText);

        }
    };


    /**
     * With managed dialogs, onCreateDialog runs only the first time each id is shown, and later
     * taps reopen the cached picker. That picker starts at the year, month and day current when it
     * was first created. An unknown id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog datedialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker for current date
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                datedialog = new DatePickerDialog(this,
                        datePickerListener, year, month,
                        day);
                break;

            case DATE_DIALOG_ID2:

                System.out.println("onCreateDialog  : " + id);
                cur = 1;

                datedialog = new DatePickerDialog(this,
                        datepickDateSetListener, year, month,
                        day);
                break;
        }


        return datedialog;
    }

    /**
     * Returns the scanned text unchanged before it is placed in the search box.
     */
    private String getdata(String contents) {

        return contents;
    }


}
