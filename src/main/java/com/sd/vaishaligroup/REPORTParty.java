/*
 * Shows a party list for reporting, narrowed by a company, a party type, the saved branch and the
 * dashboard setting, with a start and end date the user can pick. On create, the date fields get
 * defaults and LoadData fetches the companies for this device's ANDROID_ID. Choosing a company
 * stores it and runs LoadData1. LoadData1 binds the type spinner, and choosing a type fetches and
 * lists the matching parties. The search box filters that list in place, and tapping a party saves
 * its name, code and the two dates to the "vaishaligrp" shared preferences. State passes between
 * steps through the activity's fields and those preferences.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.bradalor.androidindexbar.CustomListView;
import com.vg.help.DbHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REPORTParty extends Activity {
    ArrayAdapter<String> mainadapter;
    ArrayAdapter<String> ad, ad1;
    /**
     * Hold the last date chosen in either picker, or today's date at start. Both date listeners
     * overwrite these same fields, and onCreateDialog reads year, month and day from them when it
     * builds a dialog.
     */
    private int year;
    private int month;
    private int day,day1;
    ImageView imageView1,imageView2;
    /**
     * Runs when the end-date dialog confirms. It copies the chosen date into the shared year,
     * month and day fields and writes it into the end field as dd-MM-yyyy.
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Builds month-day-year with a 1-based month and a trailing space. For example, a pick
            // of 15 August 2024 (month index 7) gives "8-15-2024 ".
            endDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
            // The deprecated Date constructor takes years since 1900 and a 0-based month, so 2024
            // and August become 124 and 7.
            Date pickDate = new Date(year - 1900, month, day);
            startDateText = DateFormat.format("dd-MM-yyyy", pickDate).toString();
            eenddate.setText(startDateText);

        }
    };

    /**
     * Runs when the start-date dialog confirms. It does the same as the end listener, but shows
     * the formatted date in the start field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            startDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
            Date pickDate = new Date(year - 1900, month, day);
            endDateText = DateFormat.format("dd-MM-yyyy", pickDate).toString();
            estartdate.setText(endDateText);
        }
    };

    EditText estartdate,eenddate;
    Spinner spinnerOsversions;
    String format;
    Button gobtn;
    String startDateValue, endDateValue;
    StringBuilder startDateBuilder, endDateBuilder,dateBuilder1,dateBuilder2;
    String startDateText,endDateText;
    /**
     * The ids that the two date fields pass to showDialog, and that onCreateDialog switches on to
     * choose which dialog and listener to build.
     */
    static final int DATE_DIALOG_ID =1;
    static final int DATE_DIALOG_ID2 =2;
    EditText inputSearch;
    ListView listview;
    String name,code;
    SimpleAdapter simpleAdapter;
    String indexValue;
    String nameValue;
    String  header;

    TableLayout tableLayout;
    CustomListView mainlistview;
    static String TAG ="IndexBar";
    SharedPreferences sharedPref;
    String username,spinnername;
    SharedPreferences.Editor editor;
    int number_of_alphabets = -1;
    /**
     * sdParam, party1 and party2 are set to empty on each company selection and sent as query
     * parameters of the party list request. party holds the trimmed name of the selected company.
     */
    String sdParam, party, party1, party2, party3;
    String[] names = {};
    String brname;
    HashMap<Character, Integer> alphabetToIndex;
    ArrayList<String> namessp2 = new ArrayList<String>();
    ArrayList<String> namessp1 =new ArrayList<String>();
    /**
     * Filled by loadmaindata from the "andreg" array, and shown through MyCustomAdapter in the
     * company spinner.
     */
    ArrayList<formatclass> namessp = null;
    String getparty = "0";
    MyCustomAdapter spinnerArrayAdapter = null;
    MyCustomAdapter1 dataAdapter = null;
    List<Map<String, String>> data = null;

    String AGIP = "0", radioValue;
    String AMCO = "1";
    String APAR = "2";
    String BOSCH = "3";
    String MCO = "4";
    String radioSdValue,radioVcaValue,dash;
    /**
     * Index of the chosen type, stored as a string when the type spinner reports a selection.
     */
    String radioPosition = "0";
    TextView radioValueView;
    RadioButton radioSd,radioVca;
    RadioGroup radioSexGroup;
    DbHelper dbHelper;
    Spinner spinnerOsversions1;
    String spinnername1;
    int pos,pos1;
    Integer position;
    /**
     * The list handed to MyCustomAdapter1. Because the adapter keeps the same list object, its
     * filter also changes this field's contents.
     */
    ArrayList<Country> partyname = null;
    @Override
    public void onBackPressed()
    {
        // Going back finishes this screen and opens the grid activity with a left-to-right slide.
        Intent intent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_right);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportparty);
        dbHelper=new DbHelper(getApplicationContext());
        // "dashboard" becomes the dash query parameter and "brname" the branch, both sent with
        // each party list request.
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        dash=sharedPref.getString("dashboard", "");
        spinnername=sharedPref.getString("spinnerparty", "");
        spinnername1=sharedPref.getString("spinnerparty1", "");
        brname=sharedPref.getString("brname", "");

        listview = (ListView) findViewById(R.id.listView_main);
        estartdate = (EditText) findViewById(R.id.startdate);
        eenddate = (EditText) findViewById(R.id.enddate);
        imageView1=(ImageView)findViewById(R.id.imageView1);
        imageView2=(ImageView)findViewById(R.id.imageView2);
        gobtn=(Button)findViewById(R.id.Godate);
        tableLayout=(TableLayout)findViewById(R.id.i3);
        spinnerOsversions=(Spinner)findViewById(R.id.ochangecmpmd);
        mainlistview = (CustomListView) findViewById(R.id.listView_main);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);

        // On 15 August 2024 this gives "8-15-2024 ", and pickDate is that day.
        endDateBuilder = new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");
        Date pickDate = new Date(year - 1900, month, day);

        // Default range: the latest 1 April up to today
        Date pickDate1 = new Date((month < 3 ? year - 1 : year) - 1900, 3, 1);
        Date bDate1 = new Date(year - 1900, month, day);


        // Example: on 15 August 2024 the fields show 01-04-2024 and 15-08-2024. From January to
        // March the default start is 1 April of the previous year.
        startDateText = DateFormat.format("dd-MM-yyyy", pickDate1).toString();
        endDateText = DateFormat.format("dd-MM-yyyy", bDate1).toString();
        estartdate.setText(startDateText);
        eenddate.setText(endDateText);
        // The date fields get their click listeners before the first load, so the dialogs work
        // while data is still arriving.
        addListenerOnButton();
        estartdate.getText();
        // Loads the companies. Binding them fires the company spinner's selection, and that
        // selection starts LoadData1 to bind the types and fetch the party list.
        new LoadData().execute();


        // Go runs loadmaindata1 again. It reuses the cached types and rebinds the type spinner.
        // The dates are not part of the party request; they are read only when a party is tapped.
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new LoadData1().execute();
          }
        });

    }
    /**
     * One company entry: its display name and its "bm_format" value, which is stored as "format"
     * when the company is chosen.
     */
    public class formatclass {
        private String companyname2;
        private String format2;

        private formatclass() {
        }

        public String getCompanyname2() {
            return companyname2;
        }
        public void setCompanyname2(String name) {
            this.companyname2 = name;
        }
        public String getFormat2() {
            return format2;
        }
        public void setFormat2(String code) {
            this.format2 = code;
        }

    }
    /**
     * doInBackground only posts loadmaindata to the UI thread and returns, so the loading,
     * including its network request, runs on the main thread.
     */
    private class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    loadmaindata();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }
    /**
     * Like LoadData, but it posts loadmaindata1, so the type fetch and spinner binding also run on
     * the main thread.
     */
    private class LoadData1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                public void run() {
                    loadmaindata1();
                }
            });
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the companies for this device, binds them to the company spinner and attaches the
     * listeners for company selection, party taps and search text.
     */
    private void loadmaindata() {
        JSONParser jParser1 = new JSONParser();
        // The device's ANDROID_ID is sent as "andid", so the server decides which companies this
        // device may see.
        String url = jParser1.shorturl+"/Default.aspx?andid="+(Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID));
        JSONObject json = jParser1.getJSONFromUrl(url);
        namessp = new ArrayList<formatclass>();
        try {
            // If "andreg" is missing or an entry lacks a key, the catch shows the error and
            // namessp keeps only the entries parsed before it.
            JSONArray arrContacts = json.getJSONArray("andreg");

            for (int i = 0; i < arrContacts.length(); i++)
            {
                JSONObject c = arrContacts.getJSONObject(i);
                formatclass rt = new formatclass();
                rt. setCompanyname2(c.getString("companyname"));
                rt.setFormat2(c.getString("bm_format"));
                namessp.add(rt);

            }
        } catch (final JSONException e) {
            if (e.getMessage() != null) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        String android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
        spinnerArrayAdapter = new MyCustomAdapter(getApplicationContext(), R.layout.second1, namessp);
        spinnerOsversions.setAdapter(spinnerArrayAdapter);

        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Stores the chosen company's format and name, clears the extra party parameters,
                // then reloads the types and parties for this company.
                view.setSelected(true);
                formatclass bankname = (formatclass) spinnerOsversions.getSelectedItem();
                party = bankname.getCompanyname2().trim();
                format=bankname.getFormat2();
                editor.putString("format", format);
                editor.putString("spinnerpa", party);
                editor.commit();
                sdParam="";
                party1="";
                party2="";
                new LoadData1().execute();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping a party saves its name under "newwel", its code under both "getcode" and
        // "pcode", and both dates reformatted by DbHelper under "startdate" and "enddate".
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final Country selectedCoutry = (Country) parent.getItemAtPosition(position);
                name= selectedCoutry.getName().trim();
                code= selectedCoutry.getCode().trim();
                editor.putString("newwel", name);
                editor.commit();
                editor.putString("getcode", code);
                editor.putString("pcode", code);
                editor.commit();
                startDateValue=estartdate.getText().toString();
                endDateValue=eenddate.getText().toString();
                editor.putString("startdate", dbHelper.getStringFormatted(startDateValue));
                editor.putString("enddate",dbHelper.getStringFormatted(endDateValue) );
                editor.commit();

            }
        });
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        // Filters the current party list on each change. Until the first party list is bound
        // dataAdapter is null, and typing does nothing.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                if (dataAdapter != null) dataAdapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


    }
    /**
     * Fetches the party types once, binds them to the type spinner and sets the listener that
     * requests the party list for the chosen type.
     */
    private void loadmaindata1() {
        // The type list is cached in namessp1. After one response with at least one entry, later
        // calls skip the request and reuse it.
        if(namessp1.size() == 0) {
            JSONParser jParser = new JSONParser();
            String url = jParser.shorturl+"/GetPartyList.aspx?Ftype=Typelist";
            JSONObject json = jParser.getJSONFromUrl(url);
            try {
                JSONArray arrContacts = json.getJSONArray("Gettypelist");
                for (int i = 0; i < arrContacts.length(); i++) {
                    JSONObject c = arrContacts.getJSONObject(i);
                    String mobile = c.getString("Type").trim();
                    namessp1.add(mobile);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions1 = new Spinner(REPORTParty.this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(REPORTParty.this, android.R.layout.simple_spinner_item, namessp1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The Spinner built just above is replaced by the one in the layout, which is the one the
        // user sees.
        spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd1);
        spinnerOsversions1.setAdapter(adapter);
        spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                radioPosition = String.valueOf(spinnerOsversions1.getSelectedItemPosition());
                radioValue = (String) spinnerOsversions1.getSelectedItem();
                editor.putString("radiovalue", radioValue);
                editor.putString("firm", radioValue);
                editor.commit();
                try {
                    // Values are URL-encoded before building the query string
                    String partyValue = URLEncoder.encode(party, "UTF-8").replace("+", "%20");
                    // The fields keep their plain values, so later selections encode them afresh.
                    String brnameValue = URLEncoder.encode(brname, "UTF-8").replace("+", "%20");
                    String typeValue = URLEncoder.encode(radioValue, "UTF-8").replace("+", "%20");
                    JSONParser jParser = new JSONParser();
                    // The query sends the company, branch and type along with sdParam, party1,
                    // party2 and dash exactly as they are held.
                    String url = jParser.shorturl+"/GetPartyList.aspx?Ftype=Partylist&sd=" + sdParam + "&party=" + partyValue + "&party1=" + party1 + "&party2=" + party2 + "&brname=" + brnameValue + "&radioselection=" + typeValue + "&dash=" + dash;
                    JSONObject json = jParser.getJSONFromUrl(url);
                    try {
                        data = new ArrayList<Map<String, String>>();
                        // A fresh list is built on every type selection, so parties from an
                        // earlier type or company never carry over.
                        partyname = new ArrayList<Country>();
                        JSONArray arrContacts = json.getJSONArray("PartyList");
                        for (int i = 0; i < arrContacts.length(); i++) {
                            JSONObject c = arrContacts.getJSONObject(i);
                            final Country bankname1 = new Country();
                            bankname1. setName(c.getString("p_Name"));
                            bankname1.setCode(c.getString("p_code"));
                            partyname.add(bankname1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mainlistview = (CustomListView) findViewById(R.id.listView_main);
                    // The new adapter takes a full copy of the list as its filter source, so later
                    // searches run over exactly this response.
                    dataAdapter = new MyCustomAdapter1(getApplicationContext(), R.layout.partylisttext, partyname);
                    mainlistview.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();

                }
                catch (Exception e){
                    if (!e.equals(null)) {
                        Log.e("ERROR", e.getMessage());
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Spinner adapter that shows only each company's name, in the same row layout for both the
     * closed spinner and its drop-down.
     */
    public class MyCustomAdapter extends ArrayAdapter<formatclass> {

        ArrayList<formatclass> items = null;
        Context context = null;

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<formatclass> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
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
         * Inflates a new second1 row on every call instead of reusing convertView, and sets its
         * txtname text to the company name.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View mySpinner = inflater.inflate(R.layout.second1, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.txtname);
            main_text.setText(items.get(position).getCompanyname2());
            return mySpinner;
        }
    }

    private class MyCustomAdapter1 extends ArrayAdapter<Country> {

        List<Country> partyname = null;
        ArrayList<Country> partyname2 = null;
        public MyCustomAdapter1(Context context, int textViewResourceId,
                                ArrayList<Country> partyname) {
            super(context, textViewResourceId,partyname);
            // partyname is the same list passed to super, so changing it changes what the ListView
            // shows. partyname2 is a fixed copy that every filter starts from.
            this.partyname = partyname;
            this.partyname2 = new ArrayList<Country>();
            this.partyname2.addAll(partyname);
        }

        private class ViewHolder {
            TextView code;
            TextView name;

        }

        /**
         * Rebuilds the shown list from the full copy. An empty string restores every party;
         * otherwise it keeps names containing the text, ignoring case. For example, "ram" keeps
         * "Ram Traders" and drops "Shyam Stores".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            partyname.clear();
            try {
                if (charText.length() == 0) {
                    partyname.addAll(partyname2);
                } else {
                    for (Country wp : partyname2) {
                        if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                            partyname.add(wp);
                        }
                    }
                }
                notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Reuses convertView when one is given and keeps its two TextViews in a ViewHolder tag, so
         * findViewById runs only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Log.v("ConvertView", String.valueOf(position));
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.partylisttext, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.textView1);
                holder.name = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            Country country = null;
            // A position past the current list size leaves the row's previous texts in place
            // instead of throwing while the list shrinks during filtering.
            if(position < partyname.size()){
                country = partyname.get(position);

                holder.code.setText(country.getCode());
                holder.name.setText(country.getName());
            }
            return convertView;
        }

    }


    /**
     * One party from the "PartyList" response: its "p_Name" and its "p_code".
     */
    public class Country {
        private String name;
        private String code;

        private Country() {
        }

        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
    /**
     * Maps each first letter to the index of the first name that starts with it. For names
     * {"Apple","Avocado","Cherry"}, A maps to 0 and C to 2.
     */
    private void populateHashMap() {
        alphabetToIndex = new HashMap<Character, Integer>();
        int position = 0;
        for (String str : names) {
            char alpha = str.charAt(0);
            if (!alphabetToIndex.containsKey(alpha))
                alphabetToIndex.put(alpha, position);
            position++;
        }
        number_of_alphabets = alphabetToIndex.size();

        // Letters without entries point to the next letter that has one, or to the last entry
        String[] alphabets = getResources().getStringArray(R.array.alphabtes_array);
        position = -1;
        for (String str : alphabets) {
            char alpha = str.charAt(0);
            position++;
            if (!alphabetToIndex.containsKey(alpha)) {
                for (int currentIndex = position + 1; currentIndex < 26; currentIndex++) {
                    char currentChar = alphabets[currentIndex].charAt(0);
                    if (alphabetToIndex.containsKey(currentChar)) {
                        int indexValue = alphabetToIndex.get(currentChar);
                        alphabetToIndex.put(alpha, indexValue);
                        break;
                    } else if (currentIndex == 25) {
                        alphabetToIndex.put(alpha, names.length - 1);
                    }
                }
            }
        }
    }
    /**
     * Posts the toast to the UI thread, so this may be called from any thread.
     */
    private void DisplayMsg(final String str) {
        runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {
                Toast.makeText(REPORTParty.this, str.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Tapping the start field opens DATE_DIALOG_ID and tapping the end field opens
     * DATE_DIALOG_ID2.
     */
    public void addListenerOnButton() {
        estartdate
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                      showDialog(DATE_DIALOG_ID);

                    }

                });
        eenddate
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showDialog(DATE_DIALOG_ID2);

                    }

                });


    }

    /**
     * showDialog calls this only the first time each id is shown and then reuses that dialog. The
     * start values below are therefore taken from the fields at that moment.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id) {

            case DATE_DIALOG_ID:{
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                // Month index 3 is April, so the start picker opens at 1 April of the year
                // currently held in year.
                return new DatePickerDialog(this, datePickerListener, year, 3, 1);

            }
            case DATE_DIALOG_ID2: {
                System.out.println("onCreateDialog  : " + id);
                cur = 1;
                return new DatePickerDialog(this, datepickDateSetListener, year, month, day);
            }
        }
        return null;
    }
    /**
     * Set to 1 whenever onCreateDialog builds a date dialog.
     */
    int cur = 0;
}
