/*
 * Shows a party's bills from a remote JSON service as a list with a running balance, and lets the
 * user share a PDF statement. onCreate reads saved preferences, starts GetNotePadFileFromServer to
 * fetch the report host into TextHolder, and fills the spinner through filldata. Checking a radio
 * button sets radiostring and runs loadfunction, which queries bills for the party, the spinner's
 * chosen name and the radio filter, then binds the rows to the list and the total to total2. The
 * share button runs a DownloadFile subclass that saves the PDF under external storage and then
 * offers it through an ACTION_SEND intent.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bill extends Activity {
    DbHelper ph;
    SimpleAdapter sm;
    /**
     * Raw values read from preferences in onCreate; party is rewritten with %20 and %26 escapes
     * before it goes into query strings.
     */
    String party, p_code, radiovalue, partycode;
    String time, startdate, enddate, brname;
    TextView outputparty, share, t8;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    Calendar calander;
    SimpleDateFormat simpleDateFormat;
    List<billsubclass> mExampleList1;
    ArrayList<String> namessp1;

    ListView lv;
    /**
     * Set only while a row with a negative net amount is read, to the negated running integer
     * total at that moment.
     */
    int cnt1;
    /**
     * After a load, holds the P_Code of the last row read.
     */
    String P_Code = "";
    RadioGroup billgrp;
    /**
     * Either CLEAR or PENDING, set by the radio group and sent as the billlocat query value; it
     * stays null until a button is checked.
     */
    String radiostring;
    SQLiteDatabase db;

    TextView total2, total3;
    Spinner spinnerOsversions;
    /**
     * getrvalue is the text and getrvalue1 the position, as a string, of the spinner's current
     * selection; loadfunction sends getrvalue as brname.
     */
    String getrvalue, getrvalue1;
    ImageButton shared;

    public bill() {
        // Created here so filldata can test its size before any fetch has run.
        namessp1 = new ArrayList<>();
    }


    @Override
    public void onBackPressed() {
        // Finishes this screen and opens IndexBar, with the new screen sliding in from the left.
        Intent ret_home = new Intent(bill.this.getApplicationContext(), IndexBar.class);
        finish();
        startActivity(ret_home);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billnew);
        ph = new DbHelper(getApplicationContext());
        db = ph.getWritableDatabase();
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total1);
        share = (TextView) findViewById(R.id.share);
        // The text label stays hidden; the image button below is the visible share control.
        share.setVisibility(View.GONE);
        billgrp = (RadioGroup) findViewById(R.id.billradio);
        outputparty = (TextView) findViewById(R.id.outputparty);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
        shared = (ImageButton) findViewById(R.id.shared);
        shared.setVisibility(View.VISIBLE);
        // All saved selections come from the private "vaishaligrp" preferences, each defaulting to
        // an empty string when absent.
        sharedPref = this.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        p_code = sharedPref.getString("pcode", "");
        radiovalue = sharedPref.getString("radiovalue", "");
        partycode = sharedPref.getString("getcode", "");
        outputparty.setText(party);
        startdate = sharedPref.getString("startdate", "");
        enddate = sharedPref.getString("enddate", "");
        brname = sharedPref.getString("brname", "");

        // Each check swaps the filter and reloads, so the list always reflects the last button
        // chosen.
        billgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        radiostring = "CLEAR";
                        // Clearing the adapter first leaves the list empty while loading, and it
                        // stays empty if the load fails before binding.
                        lv.setAdapter(null);
                        loadfunction load = new loadfunction();
                        load.execute();
                        break;
                    case R.id.radio2:
                        radiostring = "PENDING";
                        lv.setAdapter(null);
                        loadfunction load1 = new loadfunction();
                        load1.execute();
                        break;
                }
            }
        });

        lv = (ListView) findViewById(R.id.listledger);
        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in year-month-day form, sent as todate in the PDF URL.
        time = simpleDateFormat.format(calander.getTime());

        // Runs in the background; TextHolder only holds the host once this task finishes.
        new GetNotePadFileFromServer().execute();
        // Asks for the storage access that DownloadFile needs to write under external storage.
        ActivityCompat.requestPermissions(bill.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        // Replacing the VM policy with an empty one drops the platform's file-URI exposure check,
        // which the share intent's Uri.fromFile would otherwise trigger.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Escapes the party name for the URL; for example "A & B" becomes "A%20&%20B" and then
        // "A%20%26%20B".
        party = party.replace(" ", "%20").replace("&", "%26");
        filldata(party);
        shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every download is saved under this one fixed name, so each share overwrites the
                // previous file.
                final String filename = ".pdf";
                bill.DownloadFile downloadFile = new bill.DownloadFile() {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Rebuilds the same folder and file path that DownloadFile wrote to, once
                        // the download has returned.
                        File file = new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_OUTSTAN"), filename);
                        Uri uri = Uri.fromFile(file);
                        if (!uri.equals("")) {
                            ComponentName cn = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                            // The intent carries the PDF as a stream with type application/pdf, so
                            // the system shows apps that accept PDFs.
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("application/pdf");
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(whatsappIntent);
                        }
                    }
                };
                // The first argument is the report URL built from the fetched host, party code and
                // today's date; the second is the file name, matching DownloadFile's strings[0]
                // and strings[1].
                downloadFile.execute("http://" + TextHolder + "/APPREPORT/OutstandingRpt/Viewoutstanding?pcode=" + p_code + "&frcode=" + "&todate=" + time, filename);
            }
        });

    }

    /**
     * Fills the spinner with names from the party list service, then records each selection in
     * getrvalue and getrvalue1.
     */
    private void filldata(String text) {
        // The service is queried only while the list is empty, so later calls reuse the names
        // already loaded.
        if (namessp1.size() == 0) {
            JSONParser jp = new JSONParser();
            JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=GetPartyfrList&partyname=" + text);
            try {

                // Each element's "frname" is trimmed and added in order; if parsing fails part
                // way, the names read so far remain.
                JSONArray jarray = json.getJSONArray("GetPartyfrList");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    String Br_name = jsonObject.getString("frname").trim();
                    namessp1.add(Br_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions = new Spinner(this);


        // The adapter shows namessp1 directly, so the spinner lists the names in the order the
        // service returned them.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, namessp1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
        spinnerOsversions.setAdapter(adapter);
        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                view.setSelected(true);
                // Both the position and the text are read from the spinner itself rather than from
                // the callback arguments.
                getrvalue1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
                getrvalue = (String) spinnerOsversions.getSelectedItem();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * TextHolder receives the first line of the config file, or an exception's text on failure;
     * TextHolder2 holds the raw line read.
     */
    String TextHolder = "", TextHolder2 = "";
    /**
     * Address of the text file whose first line names the report host used in the share URL.
     */
    static String TextFileURL = "http://www.config-host.example/sdappconfig.txt";
    static URL url;
    BufferedReader bufferReader;


    /**
     * Reads the report host from TextFileURL off the UI thread and stores it in the outer
     * activity's TextHolder.
     */
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {


            try {

                url = new URL(TextFileURL);
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));
                // only the first line of the config file holds the report host
                if ((TextHolder2 = bufferReader.readLine()) != null) {
                    TextHolder = TextHolder2;
                }
                bufferReader.close();

            } catch (MalformedURLException malformedURLException) {
                malformedURLException.printStackTrace();
                // On failure TextHolder holds the exception's text instead of a host.
                TextHolder = malformedURLException.toString();
            } catch (IOException IOexception) {
                IOexception.printStackTrace();
                TextHolder = IOexception.toString();

            } finally {
                // Closes the reader when an exception stopped the read before the close above.
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

        }
    }

    /**
     * Saves the file at strings[0] into the SD_VAISHALI_GROUP_OUTSTAN folder on external storage
     * under the name in strings[1]; callers subclass it to act in onPostExecute.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];   // 1) Create a string variable for the PDF file url.
            String fileName = strings[1]; // 2) Create a string variable with the intended name of the PDF file to be saved.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // 3) Get path to external storage (SD card).

            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP_OUTSTAN");  // 4) Then create a new folder in that path.
            // mkdir returns false when the folder already exists; the result is ignored, so reuse
            // of the folder is fine.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);     // Create a new file, to save the downloaded file.
            try {
                // createNewFile keeps an existing file, so the same path is reused as the download
                // target.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The actual transfer is delegated to FileDownloader, which writes the content into
            // pdfFile.
            FileDownloader.downloadFile(fileUrl, pdfFile);

            return null;
        }
    }
    /**
     * Shows a short toast through runOnUiThread, so it works when called from any thread.
     */
    private void DisplayMsg(final String strMsg) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(bill.this, strMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the bills for the current party, branch name and radio filter and binds them to the
     * list with a running balance. All work happens in onPreExecute, which runs on the UI thread;
     * doInBackground does nothing.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
            fillMaps.clear();
            try {
                String url2 = "";
                mExampleList1 = new LinkedList<>();
                party = party.replace(" ", "%20");
                // getrvalue is set only by the spinner listener, so a radio check before any
                // spinner selection has no branch name to send.
                getrvalue = getrvalue.replace(" ", "%20").replace("&", "%26");
                brname = brname.replace(" ", "%20");
                String chkspin = sharedPref.getString("spinnerpa", "");

                url2 = (party.replace(" ", "%20")).replace("&", "%26");

                JSONParser jp = new JSONParser();
                // Queries the FRBill list with the escaped party as andid, the radio filter as
                // billlocat and the spinner choice as brname.
                JSONObject json = jp.getJSONFromUrl(jp.shorturl + "/GetPartyList.aspx?Ftype=FRBill&andid=" + url2 + "&billlocat=" + radiostring + "&brname=" + getrvalue);
                try {
                    JSONArray jarray = null;
                    int totalamt = 0;
                    double a = 0.0;
                    jarray = json.getJSONArray("FRBill");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jsonObject = jarray.getJSONObject(i);
                        // Overwritten by each row, so after the loop it holds the last row's code.
                        P_Code = jsonObject.getString("P_Code");


                        HashMap<String, String> map = new HashMap<String, String>();


                        map.clear();
                        // Single-letter keys match the from array below, which maps them onto the
                        // row's text views.
                        map.put("a", jsonObject.getString("date"));
                        map.put("b", jsonObject.getString("Ftype"));
                        map.put("c", jsonObject.getString("SAL_ACCOUNT"));
                        map.put("d", jsonObject.getString("sal_code"));
                        map.put("e", jsonObject.getString("sal_netamt"));
                        map.put("f", jsonObject.getString("datediff"));
                        map.put("g", jsonObject.getString("sal_paidamt"));
                        map.put("h", jsonObject.getString("pending"));
                        map.put("k", jsonObject.getString("BRAND"));
                        try {
                            double aDouble = Double.parseDouble(String.valueOf(jsonObject.getString("sal_netamt")));

                            // The sign of the net amount picks how the paid amount moves the
                            // running balance a.
                            if (aDouble < 0.00) {
                                System.out.println(aDouble + " is negative");
                                double double1 = Double.parseDouble(String.valueOf(jsonObject.getString("sal_netamt")));
                                double double2 = Double.parseDouble(String.valueOf(jsonObject.getString("sal_paidamt")));
                                // A credit row adds both amounts; for example net -500 and paid
                                // 200 change a by -300.
                                a += double1 + double2;
                                // running balance rounded to two decimals
                                long aLong1 = Math.round(a * 100);
                                // For example a = 600.456 gives Math.round(60045.6) = 60046, so a
                                // becomes 600.46.
                                a = aLong1 / 100.0;
                                map.put("i", String.valueOf(a));
                                fillMaps.add(map);
                                // The float is added then cast back to int by the compound
                                // assignment; for example 0 plus 500.5 stores 500.
                                totalamt += -Float.parseFloat(jsonObject.getString("sal_netamt"));
                                cnt1 = -totalamt;
                                Float.parseFloat(jsonObject.getString("sal_paidamt"));
                            } else {

                                double double1 = Double.parseDouble(String.valueOf(jsonObject.getString("sal_netamt")));
                                double double2 = Double.parseDouble(String.valueOf(jsonObject.getString("sal_paidamt")));
                                // A debit row adds net minus paid; for example net 1000 and paid
                                // 400 raise a by 600.
                                a += double1 - double2;

                                long aLong1 = Math.round(a * 100);
                                a = aLong1 / 100.0;
                                map.put("i", String.valueOf(a));
                                fillMaps.add(map);
                                totalamt += Float.parseFloat(jsonObject.getString("sal_netamt"));
                                Float.parseFloat(jsonObject.getString("sal_paidamt"));
                                System.out.println(aDouble + " is possitive");
                            }
                        } catch (NumberFormatException ex) {
                            // entries with non-numeric amounts are skipped
                        }


                    }
                    // Each key is matched with the view id at the same index, so "k" fills barnd
                    // and "i", the running balance, fills t9.
                    String[] from = new String[]{"a", "b", "k", "c", "d", "e", "f", "g", "h", "i", "j"};
                    int[] to = new int[]{R.id.t1, R.id.t2, R.id.barnd, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9};
                    sm = new SimpleAdapter(
                            bill.this, fillMaps,
                            R.layout.ledgerlist, from,
                            to);
                    lv.setAdapter(sm);


                    // total2 always shows the final running balance, the last rounded value of a.
                    if (a < 0.0) {

                        total2.setText(String.valueOf(a));
                    } else {
                        total2.setText(String.valueOf(a));
                    }
                } catch (JSONException e) {
                    // A missing or malformed FRBill array is reported as a toast and leaves the
                    // list unbound.
                    DisplayMsg(e.getMessage().toString());
                }
            }

            catch (Exception ex) {
                // Any other failure while building the request or list is reported as a toast.
                DisplayMsg(ex.getMessage().toString());
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

}
