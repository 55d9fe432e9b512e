/*
 * Shows a sales report, split by broker or brand, for a date range fetched from a remote service.
 * On creation it loads the default start date and the list of party types from the service, fills
 * two spinners, and attaches date pickers to the start and end date views. The Go button copies
 * the two date texts into fields and calls getdata. getdata sends the chosen type, the spinner
 * choice and both dates, fills the list with a header plus one row per result, and shows the
 * rounded total. Both pickers read and overwrite the shared year, month and day fields.
 */
package md;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.Cotsummadpeter;
import com.vg.help.Cotsummsubclass;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself listens to the second spinner, while the first spinner gets its own
 * anonymous listener.
 */
public class salescollectionreport extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * year, month and day hold the last date set by either picker; month is 0-based as in
     * Calendar, so January is 0.
     */
    private int day;
    private int day1;
    private int month;
    private int year;

    /**
     * Running total of absolute net sales, recomputed from zero on each getdata call and rounded
     * to two decimals before display.
     */
    double sal;
    // from and to date views
    TextView estartdate, eenddate;
    /**
     * startDateText and endDateText are the dd-MM-yyyy strings sent in the query; party holds the
     * first spinner's type and party1 the second spinner's choice.
     */
    String fromDateText, endDateText, startDateText,party,party1;
    StringBuilder startDatePickerText, endDatePickerText;
    Cotsummadpeter adapter;
    List<Cotsummsubclass> mExampleList;
    ListView collectionList;
    ArrayList<String> namessp = new ArrayList<>();

    // date dialog id
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;
    int cur=0;

    // total sales
    TextView tosal;

    /**
     * Returns to the grid activity instead of the previous screen, finishing this one first so it
     * leaves the back stack, with a left slide animation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),
                MdGridViewExampleActivity.class);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    DbHelper dbHelper;
    Spinner spinnerOsversions, spinnerOsversions1;
    private Button gobotton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesinfo);
        dbHelper = new DbHelper(getApplicationContext());

        gobotton = (Button) findViewById(R.id.Godate);
        estartdate = (TextView) findViewById(R.id.startdate);
        eenddate = (TextView) findViewById(R.id.enddate);
        tosal = (TextView) findViewById(R.id.totsal);
        gobotton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reading the views here picks up whichever dates the pickers last wrote before
                // the query runs.
                endDateText=eenddate.getText().toString();
                startDateText=estartdate.getText().toString();
                getdata();


            }
        });

        // Seeds the shared date fields with today so the first picker dialogs open on the current
        // date.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        day1=c.get(Calendar.DAY_OF_MONTH);


        endDatePickerText = new StringBuilder().append(month + 1).append("-")
                .append(day).append("-").append(year).append(" ");
        // The deprecated Date constructor takes years since 1900 and a 0-based month, hence year -
        // 1900 and the raw Calendar month.
        Date d = new Date(year - 1900, month, day);
        // 1st of April of the current year
        Date d1 = new Date(year - 1900, 3, 1);
        // Today as dd-MM-yyyy, used as the end date until the user picks another.
        endDateText = DateFormat.format("dd-MM-yyyy", new Date(year
                - 1900, month, day)).toString();
        // Month 3 is April in the 0-based scheme; this value is replaced by the start view's text
        // when Go is pressed.
        startDateText = DateFormat.format("dd-MM-yyyy", d1).toString();
        // Fills fromDateText from the server, which is what the start date view shows.
        getdate();
        // set current date into textview
        estartdate.setText(fromDateText);
        eenddate.setText(endDateText);
        // method call for set on click listener on from and to date
        addListenerOnButton();
        estartdate.getText();
        JSONObject json;
        JSONParser parser=new JSONParser();

         // Requests the list of party types; shorturl is the service base address shared by every
         // request in this activity.
         json= parser.getJSONFromUrl(parser.shorturl+"/GetPartyList.aspx?Ftype=Typelist");
        JSONArray namjsonArray = new JSONArray();
        try{
            namjsonArray = json.getJSONArray("Gettypelist");

            // Each entry's Type string is appended in server order and becomes one choice of the
            // first spinner.
            for (int i = 0; i < namjsonArray.length(); i++) {
                JSONObject names;
                names = namjsonArray.getJSONObject(i);
                namessp.add(names.getString("Type"));
            }
        }
        catch(Exception e){
            // On any failure the message is logged and shown, and the spinner is still built from
            // whatever entries were added before the error.
            Log.e("ERROR", e.getMessage());

            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();

        }
        // This instance is immediately replaced by the spinner from the layout.
        spinnerOsversions = new Spinner(this);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, namessp);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerOsversions = (Spinner) findViewById(R.id.ocollection);


        spinnerOsversions.setAdapter(dataAdapter);

        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the selected type in party and refreshes the date strings from the views.
                spinnerOsversions.setSelection(position);
                String itemValue = (String) spinnerOsversions.getSelectedItem();
                party=itemValue;

                endDateText=eenddate.getText().toString();
                startDateText=estartdate.getText().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        // Fixed choices for the second spinner; the selected text is sent as the brand parameter.
        List<String> namess =  new ArrayList<String>();
        namess.add("BROKER");
        namess.add("BRAND");

        spinnerOsversions1 = (Spinner) findViewById(R.id.ocollection1);
        spinnerOsversions1.setOnItemSelectedListener(this);

        dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, namess);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerOsversions1.setAdapter(dataAdapter);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the chosen text, BROKER or BRAND, for the next query.
        party1 = parent.getItemAtPosition(position)
                .toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Reads the FromAndTodate array and sets fromDateText to each entry's frdate in turn, so the
     * last entry wins; on a JSONException the stack trace is printed and fromDateText keeps its
     * earlier value.
     */
    public void getdate() {

        // list for store all data
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        JSONObject json;
        JSONParser parser=new JSONParser();

        json= parser.getJSONFromUrl(parser.shorturl+"/GetPartyList.aspx?Ftype=FromAndTodate");
        JSONArray jsonarray = new JSONArray();

        try {
            // store data in jsonarray
            jsonarray = json.getJSONArray("FromAndTodate");
            JSONObject js = null;
            // store in list all data from the response
            for (int j = 0; j < jsonarray.length(); j++) {
                js = jsonarray.getJSONObject(j);
                Map<String, String> item1 = new HashMap<String, String>();
                fromDateText = js.getString("frdate");
                item1.put("a", js.getString("frdate"));
                item1.put("a", js.getString("todate"));

                // in list all jsonobject put in it
                list.add(item1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the date picker dialogs when the from and to date views are clicked.
     */
    public void addListenerOnButton() {

        // The date views act as buttons: tapping opens the matching dialog by id.
        estartdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

    // register listener or call date picker dialog while set click on date
    // textview
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 builds the start date picker and id 2 the end date picker, both opened at the
        // shared year, month and day; any other id yields no dialog.
        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println("onCreateDialog  : " + id);
                cur=1;
                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
            case DATE_DIALOG_ID2:
                System.out.println("onCreateDialog  : " + id);
                cur=1;
                return new DatePickerDialog(this,
                        datepickDateSetListener, year, month, day);
        }
        return null;
    }

    // method of date picker listener
    // if start date set it into only from date of from textview
    // if end date set it into only to date of to textview
    private DatePickerDialog.OnDateSetListener datepickDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            endDatePickerText = new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year)
                    .append(" ");

            Date d = new Date(year - 1900, month, day);

            // dd-MM-yyyy zero-pads, so selectedDay 5 with selectedMonth 0 gives 05-01 followed by
            // the year.
            endDateText = DateFormat.format("dd-MM-yyyy", d).toString();
            eenddate.setText(endDateText);
        }
    };
    /**
     * Handles the start date in the same way, writing to the start view.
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
            startDatePickerText = new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year)
                    .append(" ");

            Date d = new Date(year - 1900, month, day);
            startDateText = DateFormat.format("dd-MM-yyyy", d).toString();
            estartdate.setText(startDateText);
        }
    };
 /**
  * Rebuilds the report list on every call, so an earlier result is discarded rather than appended
  * to.
  */
 public void getdata(){
        mExampleList = new LinkedList<Cotsummsubclass>();
        JSONObject json;
        try {
            // Spaces in the spinner texts are percent-encoded for the URL; party also has &
            // encoded, so A & B becomes A%20%26%20B.
            party1 = party1.replace(" ", "%20");
            party = party.trim();
            JSONParser parser=new JSONParser();

            // ns carries the end date and nse the start date, each passed through
            // dbHelper.getStringFormatted.
            json= parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=MDSales&party=" + party.replace(" ", "%20").replace("&", "%26") + "&ns=" + dbHelper.getStringFormatted(endDateText) + "&nse=" + dbHelper.getStringFormatted(startDateText) + "&brand=" + party1);
            JSONArray jsonArray = json.getJSONArray("MDSales");
            // header row of the list
            Cotsummsubclass header = new Cotsummsubclass();
            header.RecAmt = "BrokerName";
            header.Regname = "Sales";
            sal=0;
            mExampleList.add(header);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject unit = jsonArray.getJSONObject(i);
                Cotsummsubclass row = new Cotsummsubclass();
                row.RecAmt = unit.getString("Br_Name");
                // Shows the magnitude of the net amount, so -1250.50 is shown as 1250.5.
                row.Regname = Float.toString((Math.abs(Float.parseFloat(unit.getString("sal_netamt")))));
                mExampleList.add(row);
                // The total adds the same magnitudes as doubles, so negative amounts increase it
                // rather than reduce it.
                sal +=(Math.abs(unit.getDouble("sal_netamt")));
            }
            adapter = new Cotsummadpeter(this, R.layout.cseinfo, mExampleList);

            collectionList = (ListView) findViewById(R.id.colletionlist);
            collectionList.setAdapter(adapter);
            // round the total to two decimals
            long round = Math.round(sal * 100.0);
            sal = round / 100.0;

            tosal.setText(String.valueOf(sal));

        } catch (JSONException e) {
            // On a JSON error or any other exception, the message is shown as a toast and the
            // total view keeps its previous text.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());

            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();

        }
    }

}
