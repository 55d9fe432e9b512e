/*
 * Shows pending orders for a date range and brand, fetched from a web service, and lets the user
 * filter them, tick them and cancel them, or share a PDF report. onCreate does its loading
 * synchronously: the party spinner, the default from-date, the device's registered name and the
 * brand list, then getdata, which rebuilds both order lists and attaches a fresh
 * InteractiveListViewAdapter. The date pickers, the brand spinner, the Go button and a successful
 * cancel all reload through getdata, while the search box and the party spinner only narrow the
 * loaded rows through filter. mExampleList is the visible subset backing the adapter;
 * mExampleList_temp keeps every row from the last load. Sharing needs GetNotePadFileFromServer to
 * have filled TextHolder with a host before DownloadFile fetches the report.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.canclesubclass;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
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
import org.ksoap2.serialization.SoapObject;

public class pendingorder extends Activity{
    /**
     * Shared by every instance; GetNotePadFileFromServer assigns it before opening the stream.
     */
    static URL url;
    /**
     * Dialog ids passed to showDialog; onCreateDialog maps 1 to the start-date picker and 2 to the
     * end-date picker.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;
    String sd,party1,party2,dash;
    String selState,brname;
    SQLiteDatabase db;
    String statename,statecode;
    EditText et;
    String andr;
    private int year;
    private int day;
    /**
     * month is zero-based, as Calendar and DatePicker return it, so text built from it adds 1.
     */
    private int month, day1;
    private static final int REQUEST_CODE = 100;
    ImageButton shared;

    StringBuilder ss;
    StringBuilder se;
    StringBuilder es;
    String jsonstring;
    StringBuilder e;
    int cur=0;
    Button canbt1,canallbt2,deselect;
    /**
     * Sent as the type parameter of the pendingorder query in getdata and not changed anywhere in
     * this class.
     */
    String type="Broker";
    ListView lv;
    ImageView i1,i2;
    DbHelper dbHelper;
    String ns,nse;
    String brand;
    String fromDate;
    TextView eenddate, estartdate;
    ArrayAdapter<String> ad;
    /**
     * Text file whose first line GetNotePadFileFromServer reads as the report host.
     */
    static String TextFileURL = "http://www.config-host.example/sdappconfig.txt";
    SharedPreferences sharedPref;  SharedPreferences.Editor editor;
    BufferedReader bufferReader;
    /**
     * TextHolder stays empty until the config line arrives, and the share button refuses to run
     * while it is empty; it is reset to empty on a read error.
     */
    String TextHolder = "", TextHolder2 = "", A = "", TextHolder1 = "";
    EditText inputSearch;
    Spinner spinnerOsversions, spinnerOsversions1;
    ArrayList<String> namessp1 = new ArrayList<String>();
    String getbrand;
    String getrvalue;
    /**
     * Party spinner entries; index 0 is a placeholder added before the server rows.
     */
    ArrayList<Complain.formatclass> namessp2 = null;
    /**
     * Rows currently shown, backing the list adapter; filter empties and refills this same list
     * from mExampleList_temp.
     */
    ArrayList<canclesubclass> mExampleList =new ArrayList<canclesubclass>();
    InteractiveListViewAdapter adapter;
    /**
     * Every row from the last getdata call, kept intact so filter can restore rows it hid.
     */
    ArrayList<canclesubclass> mExampleList_temp =new ArrayList<canclesubclass>();;

    @Override
    public void onBackPressed() {
        // Returns to the grid screen explicitly rather than through the back stack, finishing this
        // screen first and sliding left-to-right.
        Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();
        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancellist1);
        dbHelper=new DbHelper(getApplicationContext());
        // One writable handle opened for the activity's life; dbHelper is also used by getdata to
        // format the query dates.
        db=dbHelper.getWritableDatabase();
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Initial name from preferences; filldata later overwrites it with the name the server has
        // registered for this device.
        brname=sharedPref.getString("brname","");
        lv=(ListView)findViewById(R.id.canclelistview);
        et=(EditText)findViewById(R.id.inputordernotpick);
        canbt1=(Button)findViewById(R.id.cnbt1);
        canallbt2=(Button)findViewById(R.id.cnallbt2);
        gobotton=(Button)findViewById(R.id.Godate);
        shared=(ImageButton)findViewById(R.id.Pending1);
        estartdate=(TextView)findViewById(R.id.startdate);
        eenddate=(TextView)findViewById(R.id.enddate);
        i1=(ImageView)findViewById(R.id.imageView1);
        i2=(ImageView)findViewById(R.id.imageView2);
        deselect=(Button)findViewById(R.id.cnall1);
        partylist = (Spinner) findViewById(R.id.partylist);

        JSONParser jParser1 = new JSONParser();
        // Runs on the main thread, so onCreate waits here until the party list returns.
        JSONObject json = jParser1.getJSONFromUrl(jParser1.shorturl +"/GetPartyList.aspx?Ftype=Partylist"+"&sd="+sd+"&party="+""+"&party1="+party1+"&party2="+party2+"&brname="+brname.replace(" ","%20").replace("&","%26")+"&radioselection="+getrvalue+"&dash="+dash);
        // Getting JSON Array from URL
        namessp2 = new ArrayList<Complain.formatclass>();
        // Placeholder first entry, so the spinner starts without a real party chosen.
        namessp2.add(new Complain.formatclass(" "));

        try {
            // A response without PartyList lands in the catch below and shows the exception text;
            // the spinner then holds only the placeholder.
            JSONArray jArray = json.getJSONArray("PartyList");
            for(int i=0;i<jArray.length();i++){

                JSONObject json_data = jArray.getJSONObject(i);
                Complain.formatclass format1=new Complain.formatclass();
                format1.setCompanyname2(json_data.getString("p_Name"));
                format1.setFormat2(json_data.getString("p_code"));
                namessp2.add(format1);
            }
        } catch (JSONException e) {
            if (e.getMessage() != null)
            {e.printStackTrace();
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            }
        }
        andr= Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);





        // Both the closed spinner and its drop-down go through getCustomView, so each entry shows
        // only its company name.
        spinnerArrayAdapter1 = new MyCustomAdapter( getApplicationContext(),
                R.layout.second1,namessp2);


        partylist.setAdapter(spinnerArrayAdapter1);

        partylist
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        selectedItemView.setSelected(true);

                        // The chosen party's name goes into the search box, whose TextWatcher then
                        // narrows the list to rows whose party name or item code starts with it;
                        // statecode is the party code later used as the report's pcode and file
                        // name.
                        Complain.formatclass f=(Complain.formatclass)partylist.getSelectedItem();
                        statename=f.getCompanyname2().trim();
                        statecode=f.getFormat2();
                        et.setText(statename);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // Loads the report host in the background; until it finishes, TextHolder is empty and
        // sharing is refused.
        new GetNotePadFileFromServer().execute() ;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        shared.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The report URL below begins with this host, so nothing is attempted without it.
                if (TextHolder.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Report server is not available yet, please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Downloads the report for the selected party and current dates, saved under the
                // party code plus .pdf; the overriding onPostExecute runs on the UI thread once
                // the download step returns.
                new DownloadFile() {
                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // Same folder name DownloadFile writes into; the containment check repeats
                        // the one there, so a party code holding path segments cannot point the
                        // share at another file.
                        File pendingDir = Environment.getExternalStoragePublicDirectory("SD_VAISHALI_GROUP_pending");
                        File shareFile = new File(pendingDir, statecode+".pdf");
                        if (!isInsideFolder(pendingDir, shareFile)) {
                            return;
                        }
                        Uri path = Uri.fromFile(shareFile);

                        if (!path.equals("")) {
                            // Hands the saved PDF to any app that accepts a shared PDF stream.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(intent);
                        }

                    }
                }.execute("http://" + TextHolder +"/APPREPORT/CancelPendingOrder/ViewCancelpendorder?frcode="+brname+"&brand="+brand+"&fromdate="+nse+"&todate="+ns+"&pcode="+statecode ,statecode+".pdf");

            }
        });
        canallbt2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Only rows in mExampleList are ticked, so with a search filter active just the
                // visible rows are selected and hidden rows keep their state.
                for(int i=0;i<=mExampleList.size()-1;i++){

                    canclesubclass element = mExampleList.get(i);
                    element.setChecked(true);
                    adapter.notifyDataSetChanged();
                }

            }});

        deselect.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Clears the tick on visible rows only, mirroring select-all.
                for(int i=0;i<=mExampleList.size()-1;i++){

                    canclesubclass element = mExampleList.get(i);
                    element.setChecked(false);
                    adapter.notifyDataSetChanged();
                }

            }});

        gobotton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // ns is the end date and nse the start date throughout; getdata itself reads the
                // dates again from the same views.
                ns=eenddate.getText().toString();
                nse=estartdate.getText().toString();

                getdata(nse,ns);


            }
        });


        // Today's date seeds the picker fields and ns/nse; getdate then supplies the server's
        // from-date for the start view.
        final Calendar c = Calendar.getInstance();
        year  = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day   = c.get(Calendar.DAY_OF_MONTH);
        day1   = c.get(Calendar.DAY_OF_MONTH);
        ss=new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" ");

        // The Date constructor takes years since 1900 and a zero-based month, as Calendar gives
        // them, so month index 2 formats as 03 in dd-MM-yyyy.
        Date J=new Date(year - 1900, month, day);
        Date K=new Date(year - 1900, month, day);
        Date k1=new Date(year - 1900, month, day);
        ns = (DateFormat.format("dd-MM-yyyy", J) .toString());
        nse = (DateFormat.format("dd-MM-yyyy", k1) .toString());
        // Must run before the start view is filled, because it sets fromDate.
        getdate();
        estartdate.setText(fromDate);
        eenddate.setText(nse);
        addListenerOnButton();
        // Re-reads both views so nse holds the server from-date rather than today's.
        nse = estartdate.getText().toString();
        ns = eenddate.getText().toString();


        canbt1.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled while the request runs and re-enabled at the end of the handler.
                canbt1.setEnabled(false);
                StringBuffer responseText = new StringBuffer();
                responseText.append("[");
                boolean c=false;
                // Builds a JSON array by hand from the ticked visible rows, taking order1 as
                // tsm_code, order4 as tsm_karname and the current brname; two ticked rows give
                // [{...},{...}] once the trailing comma is dropped.
                for(int i=0;i<mExampleList.size();i++){

                    canclesubclass element = mExampleList.get(i);
                    if(element.isChecked()){
                        c=true;
                        responseText.append("{");
                        responseText.append("\"tsm_code\"");
                        responseText.append(":");
                        responseText.append("\"" + element.getorder1() + "\"");
                        responseText.append(",");
                        responseText.append("\"tsm_karname\"");
                        responseText.append(":");
                        responseText.append("\"" + element.getorder4() + "\"");
                        responseText.append(",");
                        responseText.append("\"brname\"");
                        responseText.append(":");
                        responseText.append("\"" + brname + "\"");
                        responseText.append("},");
                    }
                }
                // Removes the comma after the last object; when nothing is ticked it removes the
                // opening bracket instead, but c is then false and the text is never sent.
                responseText.deleteCharAt(responseText.length()-1);
                responseText.append("]");




                // The cancellation goes out as one SOAP call whose reply text is shown as-is; only
                // the exact reply Save Successfully triggers a reload.
                if(c==true) {
                    SoapObject so = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "cancleorder");
                    so.addProperty("canclename", responseText.toString());
                    String res = CallSoap.doAction(so, "cancleorder").toString();
                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
                    if (res.equals("Save Successfully")) {
                        try
                        {
                            // getdata builds new lists and a new adapter, so clearing here only
                            // empties the screen before the reload.
                            mExampleList.clear();
                            mExampleList.removeAll(mExampleList);
                            adapter.notifyDataSetChanged();
                            getdata(nse,ns);
                        }catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage()+"clear", Toast.LENGTH_LONG).show();                        }
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
                }
                canbt1.setEnabled(true);
            }
        });

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // adapter is null until getdata has loaded rows once, so typing earlier does
                // nothing.
                if (adapter == null) {
                    return;
                }
                String text=et.getText().toString().toLowerCase(Locale.getDefault());
                // Prefix match on party name or item code: typing ab keeps a row whose party is
                // Abc Traders. filter already notifies the adapter, so this call only repeats the
                // refresh.
                adapter.filter(text);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });



        try {

            // Refreshes brname from the device registration before the brand lookup.
            filldata();
            // Spaces and ampersands are percent-encoded by hand so the name travels as one query
            // value: A & B becomes A%20%26%20B.
            brname=brname.replace(" ","%20").replace("&","%26");
            JSONParser jParser = new JSONParser();
            // Getting JSON from URL
            JSONObject brandJson = jParser.getJSONFromUrl(jParser.shorturl +"/GetPartyList.aspx?Ftype=SelectedBrokerbrand&brand="+brname);
            // Getting JSON Array from URL
            try {
                JSONArray jArray = brandJson.getJSONArray("SelectedBrokerbrand");
                for(int i=0;i<jArray.length();i++){
                    JSONObject json_data = jArray.getJSONObject(i);
                    // Brands returned for this name feed the brand spinner below.
                    namessp1.add(json_data.getString("brand"));

                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(),"no",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Defaults to the first brand; an empty list throws here and the outer catch only logs
            // it, leaving brand unset.
            brand=namessp1.get(0).trim();
            ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, namessp1);
        }
        catch (Exception e) {
            if (e.getMessage() != null)
            {
                Log.e("ERROR", e.getMessage());
            }
        }
        spinnerOsversions1 = new Spinner(this);
        ArrayAdapter adapter1 = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item
                , namessp1 );
        adapter1.setDropDownViewResource(
                R.layout.support_simple_spinner_dropdown_item);

        // The spinner from the layout is the one actually shown.
        spinnerOsversions1 = (Spinner) findViewById(R.id.ochangecmpmd);
        spinnerOsversions1.setAdapter(adapter1);
        // A Spinner reports its initial selection once laid out, so this listener also fires for
        // the first brand and reloads the list in addition to the call at the end of onCreate.
        spinnerOsversions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent
                    , View view
                    , int position
                    , long id) {
                view.setSelected(true);
                getbrand=String.valueOf(spinnerOsversions1.getSelectedItemPosition());
                // The plain brand name replaces the encoded one; getdata encodes it again before
                // querying.
                brand=(String)spinnerOsversions1.getSelectedItem();
                getdata(nse,ns);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // First load, covering the server from-date up to today.
        getdata(nse, ns);
    }



    /**
     * Fetches the server's default range; fromDate ends up as the frdate of the last row and stays
     * unset if the array is missing.
     */
    public void getdate() {
        List<Map<String, String>> prgmName = new ArrayList<Map<String, String>>();

        JSONParser jParser1 = new JSONParser();
        JSONObject json = jParser1.getJSONFromUrl(jParser1.shorturl +"/GetPartyList.aspx?Ftype=FromAndTodate");
        try {
            JSONArray jArray = json.getJSONArray("FromAndTodate");
            for(int i=0;i<jArray.length();i++){

                JSONObject json_data = jArray.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                fromDate=json_data.getString("frdate");

                map.put("a",json_data.getString("frdate"));
                map.put("a",json_data.getString("todate"));
                prgmName.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the platform speech recognizer; the spoken text comes back through onActivityResult
     * under REQUEST_CODE.
     */
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        try {
            startActivityForResult(intent, REQUEST_CODE);
        }
        catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), "Speech recognition is not available on this device.", Toast.LENGTH_SHORT).show();
        }
    }
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case REQUEST_CODE: {

                // Only a successful result carrying data is used; cancelling the recognizer leaves
                // the search text as it was.
                if (resultCode == RESULT_OK && data != null) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is the recognizer's best match.
                    inputSearch.setText(result.get(0));

                }
                break;
            }

        }
    }

    /**
     * Looks up the name registered for this device's ANDROID_ID and stores it in brname; with
     * several rows the last wins, and any failure shows its message as a toast.
     */
    private void filldata() {
        String  andr = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
        try {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(jParser.shorturl +"/GetPartyList.aspx?Ftype=GetRegDetail&andid="+andr);
            // Getting JSON Array from URL
            try {
                JSONArray jArray = json.getJSONArray("andreg");
                for(int i=0;i<jArray.length();i++){
                    JSONObject json_data = jArray.getJSONObject(i);
                    brname=json_data.getString("name");
                }
            } catch (Exception e) {
                DisplayMsg(e.getMessage().toString());
            }
        }
        catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
    }



    /**
     * Reloads pending orders for the dates in the two text views, the current brand and the
     * registered name. It calls filldata first, so each reload makes two blocking requests. Both
     * lists are new objects and a new adapter is attached, which drops earlier ticks and any
     * filter result; the search text stays but is not reapplied until it changes.
     */
    public void getdata(String a,String b){

        filldata();
        String from;
        try{
            mExampleList_temp = new ArrayList<canclesubclass>();
            mExampleList = new ArrayList<canclesubclass>();
            // The encoding is written back into brand; a second call finds no spaces and leaves
            // A%20B unchanged.
            brand=brand.replace(" ","%20");
            from=brname.replace(" ","%20").replace("&","%26");
            JSONParser jParser2 = new JSONParser();
            // Getting JSON from URL
            JSONObject json1 = jParser2.getJSONFromUrl(jParser2.shorturl +"/GetPartyList.aspx?Ftype=pendingorder&fbrname="+from+"&date1="+dbHelper.getStringFormatted(estartdate.getText().toString())+"&date2="+dbHelper.getStringFormatted(eenddate.getText().toString())+"&type="+type+"&brand="+brand);

            try {
                JSONArray jArray1 = json1.getJSONArray("pendingorder");

                for(int i=0;i<jArray1.length();i++){
                    JSONObject json_data1 = jArray1.getJSONObject(i);
                    // The nine response fields map to order1 through order9 in order; order3
                    // (party name) and order4 (item code) are read by filter, and order1 and
                    // order4 by the cancel request.
                    canclesubclass order = new canclesubclass();
                    order.setorder1(json_data1.getString("T_Code"));
                    order.setorder2(json_data1.getString("T_Date"));
                    order.setorder3(json_data1.getString("P_Name").trim());
                    order.setorder4(json_data1.getString("I_CODE"));
                    order.setorder5(json_data1.getString("I_Name"));
                    order.setorder6(json_data1.getString("Ordqty"));
                    order.setorder7(json_data1.getString("PndQty"));
                    order.setorder8(json_data1.getString("Struser"));
                    order.setorder9(json_data1.getString("dt"));

                    // The same object goes into both lists, so a tick made through the visible
                    // list is also seen in the full list.
                    mExampleList_temp.add(order);
                    mExampleList.add(order);

                }
                // Backed by mExampleList itself, which is why filter can change what is shown by
                // editing that list.
                adapter = new InteractiveListViewAdapter(this, mExampleList);
                lv.setAdapter(adapter);

            } catch (JSONException e) {
                DisplayMsg(e.getMessage().toString());
            }
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
    }
    /**
     * Posts the toast to the UI thread so background work can call it; on the UI thread
     * runOnUiThread runs it at once.
     */
    private void DisplayMsg(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(pendingorder.this, message.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    Button gobotton;

    /**
     * Tapping a date text opens its picker; showDialog creates each dialog once through
     * onCreateDialog and reuses it afterwards.
     */
    public void addListenerOnButton() {
        estartdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                showDialog(DATE_DIALOG_ID);

            }
        });
        eenddate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                showDialog(DATE_DIALOG_ID2);

            }
        });
    }
    /**
     * End-date picker (id 2): stores the date in ns, shows it and reloads with the current start
     * date nse.
     */
    private DatePickerDialog.OnDateSetListener datepickDateSetListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            // set selected date into textview
            ss= new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year).append(" ");
            Date J=new Date(year - 1900, month, day);
            // dd-MM-yyyy with the month back to one-based: month 0, day 7 gives 07-01- followed by
            // the year.
            ns = (DateFormat.format("dd-MM-yyyy", J) .toString());
            eenddate.setText(ns);

            // Already on the UI thread, so the reload runs immediately and blocks until the
            // response arrives.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getdata(nse,ns);
                }
            });




        }
    };
    /**
     * Start-date picker (id 1): mirrors the end-date one but writes nse and estartdate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;



            // set selected date into textview
            se= new StringBuilder().append(month + 1)
                    .append("-").append(day).append("-").append(year).append(" ");
            Date k=new Date(year - 1900, month, day);
            nse = (DateFormat.format("dd-MM-yyyy", k) .toString());

            estartdate.setText(nse);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getdata(nse,ns);
                }
            });

        }
    };
    @Override
    protected Dialog onCreateDialog(int id) {
        // A new dialog opens on the year, month and day last set by either listener, since both
        // share these fields; a reused dialog keeps its own last value.
        switch (id) {

            case DATE_DIALOG_ID:
                System.out.println("onCreateDialog  : "+id);
                // set date picker as current date
                cur=1;
                return new DatePickerDialog(this, datePickerListener,
                        year, month,day);
            case DATE_DIALOG_ID2:
                System.out.println("onCreateDialog  : "+id);
                // set date picker as current date
                cur=1;
                return new DatePickerDialog(this, datepickDateSetListener,
                        year, month,day);


        }
        // Unknown ids produce no dialog.
        return null;
    }

    /**
     * List adapter over mExampleList with a check box per row; rows are bound by position through
     * a ViewHolder.
     */
    private class InteractiveListViewAdapter extends ArrayAdapter<canclesubclass> {

        private final Activity context;


        public InteractiveListViewAdapter(Activity context, ArrayList<canclesubclass> canklelist) {

            super(context, R.layout.cancleorder, canklelist);
            this.context=context;
        }

        /**
         * Rebuilds mExampleList from mExampleList_temp: empty text restores every row, otherwise
         * rows whose party name or item code starts with the lower-cased text are kept in their
         * original order.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            mExampleList.clear();
            if (charText.length() == 0) {

                mExampleList.addAll(mExampleList_temp);
            } else {
                for (canclesubclass wp : mExampleList_temp) {
                    if (wp.getorder3().toLowerCase(Locale.getDefault()).trim().startsWith(charText) ||wp.getorder4().toLowerCase(Locale.getDefault()).trim().startsWith(charText)) {
                        mExampleList.add(wp);
                    }

                }
            }
            notifyDataSetChanged();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;

            // A newly inflated row has its views looked up once and stored in a ViewHolder on the
            // row's tag.
            if (convertView == null) {

                LayoutInflater inflator = context.getLayoutInflater();
                view = inflator.inflate(R.layout.cancleorder, null);


                final ViewHolder viewHolder = new ViewHolder();

                viewHolder.order1 = (TextView) view.findViewById(R.id.order1);
                viewHolder.order2 = (TextView) view.findViewById(R.id.order2);
                viewHolder.order3 = (TextView) view.findViewById(R.id.order3);
                viewHolder.order4 = (TextView) view.findViewById(R.id.order4);
                viewHolder.order5 = (TextView) view.findViewById(R.id.order5);
                viewHolder.order6 = (TextView) view.findViewById(R.id.order6);
                viewHolder.order7 = (TextView) view.findViewById(R.id.order7);
                viewHolder.order8 = (TextView) view.findViewById(R.id.order8);
                viewHolder.order9 = (TextView) view.findViewById(R.id.order9);


                viewHolder.canclecheckBox = (CheckBox) view.findViewById(R.id.orderca);

                // Each view is tagged with its row object so the check box listener, attached once
                // per inflated row, can find the item the row currently shows.
                viewHolder.order1.setTag(mExampleList.get(position));
                viewHolder.order2.setTag(mExampleList.get(position));
                viewHolder.order3.setTag(mExampleList.get(position));
                viewHolder.order4.setTag(mExampleList.get(position));
                viewHolder.order5.setTag(mExampleList.get(position));
                viewHolder.order6.setTag(mExampleList.get(position));
                viewHolder.order7.setTag(mExampleList.get(position));
                viewHolder.order8.setTag(mExampleList.get(position));
                viewHolder.order9.setTag(mExampleList.get(position));
                viewHolder.canclecheckBox.setTag(mExampleList.get(position));
                // Writes the tick straight into the row object, which select-all, deselect and the
                // cancel button read; unticking also shows a prompt.
                viewHolder.canclecheckBox.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v ;
                        canclesubclass element = (canclesubclass) cb.getTag();
                        if(cb.isChecked()){
                            element.setChecked(true);
                        }else
                        {
                            element.setChecked(false);
                            DisplayMsg("Check atleast one.");
                        }
                    }
                });



                view.setTag(viewHolder);

            } else {

                // Recycled row: only the tags move to the new item, and the existing listener
                // keeps working through them.
                view = convertView;
                ((ViewHolder) view.getTag()).canclecheckBox.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order1.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order2.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order3.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order4.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order5.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order6.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order7.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order8.setTag(mExampleList.get(position));
                ((ViewHolder) view.getTag()).order9.setTag(mExampleList.get(position));

            }

            // Text and check state are set on every bind, so a recycled row never shows the
            // previous item's tick.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.order1.setText(mExampleList.get(position).getorder1());
            holder.canclecheckBox.setChecked(mExampleList.get(position).isChecked());
            holder.order2.setText(mExampleList.get(position).getorder2());
            holder.order3.setText(mExampleList.get(position).getorder3());
            holder.order4.setText(mExampleList.get(position).getorder4());
            holder.order5.setText(mExampleList.get(position).getorder5());
            holder.order6.setText(mExampleList.get(position).getorder6());
            holder.order7.setText(mExampleList.get(position).getorder7());
            holder.order8.setText(mExampleList.get(position).getorder8());
            holder.order9.setText(mExampleList.get(position).getorder9());

            return view;
        }
    }

    /**
     * Holds one row's views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder {
        protected TextView order1, order2, order3, order4,order5,order6,order7,order8,order9;
        protected CheckBox canclecheckBox;
    }
    Spinner partylist;
    MyCustomAdapter spinnerArrayAdapter1 = null;
    /**
     * Spinner adapter for party entries; obj is the same list given to the superclass.
     */
    public class MyCustomAdapter extends ArrayAdapter<Complain.formatclass> {
        ArrayList<Complain.formatclass> obj=null;
        Context c=null;

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Complain.formatclass> products) {
            super(context, textViewResourceId, products);
            obj=products;
            c=context;
        }

        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            return getCustomView(pos, convertView, parent);

        }

        /**
         * Inflates a new row on each call without reusing convertView and shows only
         * getCompanyname2 of the entry.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(c);
            View mySpinner = inflater.inflate(R.layout.second1, parent,
                    false);

            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.txtname);

            main_text.setText(obj.get(position).getCompanyname2());

            return mySpinner;
        }

    }
    /**
     * Reads the report host from the config text file in the background and stores it in
     * TextHolder.
     */
    public class  GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            try {

                url = new URL(TextFileURL);

                // Read TXT (notepad) file from URL using BufferedReader and InputStreamReader.
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

                // Append the first line; use the second line only when the first is missing.
                if(( TextHolder2 = bufferReader.readLine()) != null)
                {
                    // Appends to TextHolder, which starts empty, so after one successful run it
                    // holds just the first line.
                    TextHolder += TextHolder2;
                }
                else if((TextHolder1 = bufferReader.readLine()) != null){
                    TextHolder = TextHolder1;
                }

                bufferReader.close();
            }

            catch (MalformedURLException e) {

                e.printStackTrace();
                // On a bad URL or a read failure TextHolder is emptied, so the share button keeps
                // refusing.
                TextHolder = "";
            }

            catch (IOException e) {

                e.printStackTrace();

                TextHolder = "";
            }
            finally {
                // Closes the reader on every path; closing a BufferedReader that is already closed
                // has no effect.
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Downloads params[0] into a file named params[1] inside SD_VAISHALI_GROUP_pending at the
     * external storage root; callers override onPostExecute to use the file.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {
        private String saveFileName = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(String... params) {

            String downloadFileUrl = params[0];
            saveFileName = params[1];

            // all downloaded files will be saved in this folder
            String storage = Environment.getExternalStorageDirectory()
                    .toString();
            // create the download folder inside the storage
            File dir = new File(storage, "SD_VAISHALI_GROUP_pending");
            // mkdir returns false when the folder already exists, and the result is not checked.
            dir.mkdir();

            File saveFile = new File(dir, saveFileName);
            // Rejects names that resolve outside the folder, such as ../x.pdf, before anything is
            // created.
            if (!isInsideFolder(dir, saveFile)) {
                return null;
            }
            try {
                // An I/O error here is only printed, and the download is still attempted.
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // all logic of downloading is handled by this class
            FileDownloader.downloadFile(downloadFileUrl, saveFile);

            return null;
        }
    }

    /**
     * Compares canonical paths with a trailing separator: for folder /sdcard/P, /sdcard/P/a.pdf
     * passes while /sdcard/P2/a.pdf and /sdcard/P/../a.pdf fail, and an I/O error counts as
     * outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
