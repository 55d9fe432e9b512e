/*
 * Android screen that lists cheques for a chosen broker and company over a date range, and shows a
 * cheque's image when its row is tapped. On creation it requests from the server, in order, the
 * default start date, the broker names and the company names (with "ALL" put first). It then fills
 * two spinners whose listeners keep the current broker in getrvalue and the current company in
 * brand. The two date fields open DatePickerDialogs that share the year, month and day fields and
 * write dd-MM-yyyy text back into the fields. The Go button passes brand, getrvalue and both field
 * texts to filldata, which rebuilds movieList from the cheque response and binds a fresh
 * CustomListAdapter. Back navigation returns to one of two grid screens, chosen by the user type
 * stored in shared preferences.
 */
package md;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import newtech.payment.AppController;
import newtech.payment.CustomListAdapter;
import newtech.payment.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDchequedetails extends Activity {
    //date picker
    private int year;
    /**
     * Month is zero-based, as Calendar and DatePicker give it. Both pickers read and write year,
     * month and day, so a picker created after the other one has been used opens on the date
     * picked there.
     */
    private int month;
    private int day;
    private int day1;
    /**
     * Ids passed to showDialog: 1 opens the start-date picker and 2 the end-date picker, and
     * onCreateDialog maps each id to its own listener.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    TextView eenddate;
    TextView estartdate;
    /**
     * Display texts in dd-MM-yyyy. In onCreate both hold today's date, and startDateText is the
     * one that first fills the end-date field.
     */
    String endDateText;
    String startDateText;
    /**
     * Month-day-year strings with a one-based month and a trailing space, rebuilt by the picker
     * listeners.
     */
    StringBuilder startDateRaw;
    StringBuilder endDateRaw;
    ImageView i1;
    ImageView i2;
    String party;
    String brname;
    DbHelper dbHelper;
    /**
     * Set to 1 each time onCreateDialog builds a picker.
     */
    int cur = 0;
    Button gobtn;
    ListView partyListView;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    Spinner spinnerOsversions, spinnerOsversions1;
    /**
     * Appended unencoded as the partyname query parameter in filldata; no code in this class
     * reassigns it.
     */
    String partyname = "";
    ArrayList<String> namessp1 = new ArrayList<String>();
    /**
     * Name of the broker currently selected in the broker spinner. It stays null until a selection
     * is reported, and the Go button checks for that.
     */
    String getrvalue;
    String getrvalue1;
    String getparty1;
    String img1;
    /**
     * Company name sent with the cheque query. It starts as "ALL" after the company list loads and
     * is replaced on each company spinner selection.
     */
    String brand;
    String fromDate;

    ArrayList<formatclass> namessp = null;
    MyCustomAdapter spinnerArrayAdapter = null;
    ArrayAdapter<String> companyAdapter;
    /**
     * Company names for the company spinner: index 0 is always "ALL", followed by the server's
     * names in response order.
     */
    ArrayList<String> namessp2 = new ArrayList<String>();
    String type1;
    private CustomListAdapter adapter;

    /**
     * Backing list for the cheque ListView. The row-click handler indexes it by list position, so
     * it must stay the list the current adapter was built on.
     */
    private List<Movie> movieList = new ArrayList<Movie>();

    @Override
    public void onBackPressed() {
        // type1 is read from shared preferences in onCreate; a missing "type" key gives "", which
        // takes the second branch.
        if (type1.equals("manager")) {

            Intent i = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
            // Finishing first removes this screen, so pressing back on the grid does not return
            // here.
            finish();
            startActivity(i);
            // Applies the slide animation to the transition that was just started.
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        } else {

            Intent i = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frchequedetails);
        estartdate = (TextView) findViewById(R.id.startdate);
        eenddate = (TextView) findViewById(R.id.enddate);
        i1 = (ImageView) findViewById(R.id.imageView1);
        i2 = (ImageView) findViewById(R.id.imageView2);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);
        gobtn = (Button) findViewById(R.id.Godate);
        dbHelper = new DbHelper(getApplicationContext());
        partyListView = (ListView) findViewById(R.id.listparty);


        // Today's date seeds the shared picker fields and both display texts.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);
        endDateRaw = new StringBuilder().append(month + 1).append("-")
                .append(day).append("-").append(year).append(" ");
        // The deprecated Date constructor takes years since 1900 and a zero-based month, hence
        // year - 1900 with month as Calendar gives it.
        Date date = new Date(year - 1900, month, day);
        Date date1 = new Date(year - 1900, month, day);
        Date date2 = new Date(year - 1900, month, day);
        // Format the current date for the text fields
        endDateText = DateFormat.format("dd-MM-yyyy", date).toString();
        startDateText = DateFormat.format("dd-MM-yyyy", date1).toString();

        // Must run before the next line, because getdate sets fromDate from the server; if the
        // response has no rows, fromDate stays null.
        getdate();

        estartdate.setText(fromDate);
        eenddate.setText(startDateText);
        addListenerOnButton();
        estartdate.getText();

        sharedPref = this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // onBackPressed relies on type1 being set here.
        type1 = sharedPref.getString("type", "");


        // Broker list
        if (namessp1.size() == 0) {
            // On a freshly created activity namessp1 is empty, so the broker list is requested
            // every time the activity is created.
            JSONParser parser = new JSONParser();

            JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=" + "Brokerlist");
            try {
                // Each entry's Br_Name becomes a spinner item in response order. A JSONException
                // ends the loop, and names already added are kept.
                JSONArray contacts = json.getJSONArray("BrokerList");

                // looping through all brokers
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c_party = contacts.getJSONObject(i);

                    String partyName = c_party.getString("Br_Name");
                    namessp1.add(partyName);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        spinnerOsversions1 = new Spinner(this);

        // Application of the Array to the Spinner
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, namessp1);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view

        spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);


        spinnerOsversions1.setAdapter(spinnerArrayAdapter);
        spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                if (arg1 != null) {
                    arg1.setSelected(true);
                }


                // Stores the selected position as a string and the selected name; the Go button
                // and filldata use only the name.
                getrvalue1 = String.valueOf(spinnerOsversions1.getSelectedItemPosition());
                getrvalue = (String) spinnerOsversions1.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Adding "ALL" before the server names makes it the default company and the first spinner
        // item.
        namessp2.add("ALL");
        try {

            JSONParser parser = new JSONParser();
            JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=" + "Cmplist");

            try {
                JSONArray contacts = json.getJSONArray("Cmplist");

                // looping through all companies
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c_party = contacts.getJSONObject(i);
                    String partyName = c_party.getString("companyname");

                    namessp2.add(partyName);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Index 0 is "ALL", so the query covers all companies until the user picks one.
            brand = namessp2.get(0);// for select company


            companyAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, namessp2);
            companyAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }


        spinnerOsversions = new Spinner(this);

        // Application of the Array to the Spinner
        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, namessp2);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view

        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd);


        spinnerOsversions.setAdapter(spinnerArrayAdapter1);
        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                if (arg1 != null) {
                    arg1.setSelected(true);
                }


                getparty1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
                // Keeps brand in step with the spinner; the Go button reads it at click time.
                brand = (String) spinnerOsversions.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        gobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is queried until a broker is selected. With an empty broker list, every
                // click returns here.
                if (getrvalue == null) {
                    return;
                }
                // Clearing first makes each search replace the previous rows, because filldata
                // only appends.
                movieList.clear();
                filldata(brand, getrvalue);


            }
        });

        partyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Movie m = (Movie) parent.getItemAtPosition(position);
                img1 = m.getImageurl().toString();
                img1.replace(" ", "%20");

                AppController.getInstance().getImageLoader();
                final Dialog dialog = new Dialog(MDchequedetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.chequeimage);

                ImageView image = (ImageView) dialog.findViewById(R.id.list_image);


                // This row matches the clicked item because the adapter was built on movieList
                // itself.
                Movie md = movieList.get(position);


                // Glide fetches the cheque image URL and fills the dialog's ImageView when the
                // image arrives.
                Glide.with(getApplicationContext())
                        .load(md.getImageurl())
                        .into(image);


                dialog.show();


            }
        });

    }

    //Date picker Date Controller

    public void getdate() {
        final List<HashMap<String, String>> Myarraylist = new ArrayList<HashMap<String, String>>();

        JSONParser parser = new JSONParser();


        JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=" + "FromAndTodate");

        try {
            JSONArray contacts = json.getJSONArray("FromAndTodate");

            // Each row overwrites fromDate, so the last row's frdate becomes the default start
            // date.
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c_party = contacts.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                fromDate = c_party.getString("frdate");
                // adding each child node to HashMap key => value
                map.put("a", c_party.getString("frdate"));
                map.put("a", c_party.getString("todate"));
                Myarraylist.add(map);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //filldata use to do GoButton work in MdChequeDetails

    private void filldata(String company, String party) {
        // Reserved characters are percent-encoded for the query string, with spaces as %20. Both
        // arguments must be non-null. party comes from getrvalue, which is null until the broker
        // spinner reports a selection.
        String cmp = encodeParam(company);
        String prname = encodeParam(party);
        String startdate = estartdate.getText().toString();
        String enddate = eenddate.getText().toString();


        JSONParser parser = new JSONParser();
        // The query carries brand and frname percent-encoded, and both dates passed through
        // DbHelper.getStringFormatted from the dd-MM-yyyy field text.
        JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=" + "Partychequedetails" + "&brand=" + cmp + "&frname=" + prname + "&fromdate=" + dbHelper.getStringFormatted(startdate) + "&todate=" + dbHelper.getStringFormatted(enddate) + "&partyname=" + partyname);
        try {
            // A JSONException, such as a missing array or field, ends the loop; rows parsed before
            // it stay in movieList and are still shown.
            JSONArray contacts = json.getJSONArray("Partychequedetails");
            // looping through all cheques
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                Movie move = new Movie();
                move.setPartyname(c.getString("partyname"));

                move.setImageurl(c.getString("chq_url"));

                move.setCheqdate(c.getString("chq_date"));


                // adding movie to movies array
                movieList.add(move);


            }

        } catch (JSONException e) {
            if (e.getMessage() != null) {
                e.printStackTrace();
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(getApplicationContext(), e.toString(), 1).show();
            }

        }
        // bind a new list adapter with the loaded data
        adapter = new CustomListAdapter(this, movieList);
        // A new adapter is bound after every search, including one that failed part way.
        partyListView.setAdapter(adapter);
    }

    /**
     * URLEncoder form-encodes a space as "+", and the replace turns each one into %20. A literal
     * plus is already %2B, so it is unaffected. For example, "A B&C" becomes "A+B%26C" and then
     * "A%20B%26C".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // The fallback only turns spaces into %20 and leaves other reserved characters as they
            // are.
            return value.replace(" ", "%20");
        }
    }

    public void addListenerOnButton() {

        estartdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // showDialog calls onCreateDialog the first time an id is shown and reuses that
                // dialog afterwards.
                showDialog(DATE_DIALOG_ID);

            }

        });
        eenddate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDialog(DATE_DIALOG_ID2);

            }

        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Each picker is built from the shared year, month and day as they stand when its dialog
        // is first created. Later shows reuse the dialog with its own last picked date.
        switch (id) {
            case DATE_DIALOG_ID2:
                // set date picker as current date
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datepickDateSetListener,
                        year, month, day);
            case DATE_DIALOG_ID:
                // set date picker as current date
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
        }

        // Any other id gets no dialog.
        return null;


    }


    /**
     * Handles the end-date picker. For example, selectedMonth 2 and selectedDay 5 give the raw
     * text "3-5-<year> " and the field text "05-03-<year>".
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // remember the selected date
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // The raw form adds 1 to the zero-based month and is not zero-padded.
            endDateRaw = new StringBuilder().append(month + 1).append("-")
                    .append(day).append("-").append(year).append(" ");
            Date date = new Date(year - 1900, month, day);
            // Format And Assign Date to TextField
            endDateText = DateFormat.format("dd-MM-yyyy", date).toString();
            eenddate.setText(endDateText);


        }


    };
    /**
     * Handles the start-date picker the same way, but updates startDateRaw, startDateText and the
     * start field. It shares year, month and day with the end-date picker.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // remember the selected date
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            startDateRaw = new StringBuilder().append(month + 1).append("-")
                    .append(day).append("-").append(year).append(" ");
            Date date = new Date(year - 1900, month, day);
            // Format And Assign Date to TextField
            startDateText = DateFormat.format("dd-MM-yyyy", date).toString();
            estartdate.setText(startDateText);


        }


    };
    private void fetchdata(String string) {
    }


    //.......... Custom developed spinner
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {


        /**
         * Rows to show. They are kept separately from the list given to the superclass, and each
         * row's text comes from getCompanyname2.
         */
        ArrayList<formatclass> items = null;


        public MyCustomAdapter(Context context, int resource, ArrayList<formatclass> items) {
            super(context, resource, items);

            this.items = items;
            this.context = context;


        }

        Context context = null;

        @Override
        public View getDropDownView(int position, View convertview, ViewGroup parent) {

            return getCustomView(position, convertview, parent);
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {

            return getCustomView(position, convertview, parent);
        }


        public View getCustomView(int position, View convertview, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertview. The closed spinner
            // and its dropdown both go through here, so they look the same.
            View view = LayoutInflater.from(context).inflate(R.layout.second1, parent, false);


            TextView txtname = (TextView) view.findViewById(R.id.txtname);

            txtname.setText(items.get(position).getCompanyname2());


            return view;
        }


    }

    /**
     * Holds a company name and a format string for MyCustomAdapter rows. The private constructor
     * limits creation to code inside MDchequedetails, and as an inner class each instance needs an
     * enclosing activity.
     */
    public class formatclass {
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

        private String companyname2;


    }

}
