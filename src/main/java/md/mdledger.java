/*
 * Shows one party's ledger for the range saved in shared preferences, and can download the same
 * ledger as a PDF and share it. onCreate reads the saved party, branch and codes, then fetches the
 * ledger rows synchronously through JSONParser. It fills the list with a running balance and shows
 * the balance, debit and credit totals. GetNotePadFileFromServer runs first and stores the report
 * host in TextHolder, which the image button's click handler puts into the PDF URL. The click
 * starts DownloadFile, then polls on the main thread until the download finishes before sharing
 * the file.
 */
package md;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.sd.vaishaligroup.FileDownloader;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;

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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mdledger extends  Activity
{
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SimpleDateFormat simpleDateFormat;
    /**
     * pcode, scode, year and radiovalue are read from shared preferences in onCreate, and the
     * click handler reads them again later to build the PDF URL.
     */
    String time, brname, year, pcode, scode, radiovalue;
    Calendar calander;
    TextView outputparty, total, totdb, totcr;
    String startdate, party, type;
    Button dateButton1, dateButton2;
    Spinner partySpinner;
    ListView lv;
    SimpleAdapter listAdapter;
    /**
     * Nothing in this class reassigns enddate or toDate, so the end-date parameters of the PDF URL
     * and the ledger query always go out with this initial value.
     */
    String enddate = "";
    String toDate = "" ;
    String startDateCopy;
    /**
     * Static, so every instance shares it; GetNotePadFileFromServer assigns it before opening the
     * stream.
     */
    static URL url;
    BufferedReader bufferReader;
    /**
     * Host part of the PDF URL; it keeps this initial value until GetNotePadFileFromServer has
     * finished.
     */
    String TextHolder = "";
    String TextHolder2 = "";
    String P_Code = "";
    /**
     * Running total of led_amount across rows; onCreate resets it to 0 before reading the ledger.
     */
    double amt;
    /**
     * Static nested task, so it keeps no reference to the activity; it expects the URL as the
     * first argument and the file name as the second.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // mkdir returns false when the folder already exists, and that result is ignored, so
            // repeated downloads reuse the folder.
            File folder = new File(extStorageDirectory, "MDLEDGER");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                // Creating the file before downloading means it exists with length 0 if
                // FileDownloader writes nothing, which the share check relies on; an IOException
                // here is only logged and the download is still attempted.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        // Back always returns to mdwelcome and closes this screen, sliding in from the left.
        Intent i = new Intent(getApplicationContext(), mdwelcome.class);
        finish();
        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledgernew);
        dateButton1 = findViewById(R.id.Godate1);
        dateButton2 = findViewById(R.id.Godate2);
        partySpinner = findViewById(R.id.ochangecmpmd1);
        // The date buttons and party spinner stay hidden because the party and dates come from
        // shared preferences instead.
        dateButton1.setVisibility(View.GONE);
        dateButton2.setVisibility(View.GONE);
        partySpinner.setVisibility(View.GONE);
        outputparty = findViewById(R.id.outputpa);
        lv = findViewById(R.id.listledger);
        total = findViewById(R.id.total);
        totcr = findViewById(R.id.totalcr);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        totdb = findViewById(R.id.totaldb);
        startdate = sharedPref.getString("startdate", "");
        year = sharedPref.getString("year", "");

        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = simpleDateFormat.format(calander.getTime());
        // Started before the button is wired so TextHolder is usually filled by the time the user
        // taps the download button.
        new GetNotePadFileFromServer().execute();
        final ImageButton imgbutton = (ImageButton) findViewById(R.id.bb);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        imgbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadFile downloadFile = new DownloadFile();

                String urlPdf = "http://" + TextHolder + "/APPREPORT/LedgerRpt/Viewledger?frcode=" + scode + "&pcode=" + pcode + "&fdate=" + year + "&todate=" +  enddate;

                // The file is always named ".pdf" in the MDLEDGER folder, so each download
                // replaces the previous one.
                final AsyncTask<String, Void, Void> downloadFileTask = downloadFile.execute(urlPdf, ".pdf");

                // share the downloaded PDF once the download has finished and the file has content
                final Handler handler = new Handler();
                // The Handler belongs to the main thread, so run() can start an activity; it first
                // checks after 2 seconds and reposts itself every 2 seconds until the task reports
                // FINISHED.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadFileTask.getStatus() != AsyncTask.Status.FINISHED) {
                            handler.postDelayed(this, 2000);
                            return;
                        }
                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory("MDLEDGER"), ".pdf");
                        Uri path = Uri.fromFile(pdfFile);
                        // A length of 0 means nothing was written after the empty file was
                        // created, so nothing is shared.
                        if(new File(new File(Environment.getExternalStorageDirectory(), "MDLEDGER"), ".pdf").length() == 0){}else{

                            Intent pdfOpenintent = new Intent(Intent.ACTION_SEND);
                            pdfOpenintent.setType("application/pdf");
                            pdfOpenintent.putExtra(Intent.EXTRA_STREAM, path );
                            startActivity(pdfOpenintent);
                        }
                    }
                }, 2000);
            }
        });






        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        outputparty.setText(party);
        radiovalue = sharedPref.getString("radiovalue", "");
        pcode = sharedPref.getString("pcode", "");
        startDateCopy = sharedPref.getString("startdate", "");
        year = sharedPref.getString("year", "");
        brname = sharedPref.getString("spinnerpartymd1", "");
        scode = sharedPref.getString("spinnerpartycode", "");
        type = sharedPref.getString("type", "");
        // permitAll lets this thread do disk and network access without StrictMode objecting,
        // which the synchronous getJSONFromUrl call below relies on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        List<HashMap<String, String>> dbbal = new ArrayList<HashMap<String, String>>();
        amt = 0;
        dbbal.clear();

        double ledgerTotalDebit = 0;
        double ledgerTotalCredit = 0;
        try {
            // Spaces become %20 and then & becomes %26, so "A & B" is sent as "A%20%26%20B"; the
            // second space replace finds nothing left to change.
            party = party.replace(" ", "%20");
            brname = brname.replace(" ", "%20");
            String str = party;
            party = str.replace(" ", "%20").replace("&", "%26");
            JSONParser jParser = new JSONParser();
            JSONObject json22 = jParser.getJSONFromUrl("" + jParser.shorturl + "/GetPartyList.aspx?Ftype=FRLedger&andid=" + party + "&locat=" + radiovalue + "&fdt=" + year + "&tdt=" + toDate + "&brname=" + brname);

            try {
                // A missing "FRLedger" array or row key throws JSONException, which is only
                // logged, so the list and totals are left unset.
                JSONArray datajson = json22.getJSONArray("FRLedger");
                for (int i5 = 0; i5 < datajson.length(); i5++) {
                    JSONObject reqAmt = datajson.getJSONObject(i5);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Overwritten on every row, so after the loop it holds the last row's P_Code.
                    P_Code = reqAmt.getString("P_Code");
                    map.put("a", reqAmt.getString("date"));
                    map.put("b", reqAmt.getString("led_account"));
                    map.put("c", reqAmt.getString("Led_ChqNo"));
                    map.put("d", reqAmt.getString("led_vouno"));
                    map.put("e", reqAmt.getString("Debit"));
                    // Debit, Credit and led_amount must be numeric strings; otherwise parseDouble
                    // throws NumberFormatException, the outer handler shows its message as a
                    // toast, and the list is left without an adapter.
                    ledgerTotalDebit += Double.parseDouble(reqAmt.getString("Debit"));
                    map.put("f", reqAmt.getString("Credit"));
                    ledgerTotalCredit += Double.parseDouble(reqAmt.getString("Credit"));
                    amt += Double.parseDouble(reqAmt.getString("led_amount"));
                    double d6 = (double) amt;
                    Double.isNaN(d6);
                    // Column g is the balance after this row, rounded to two decimals: led_amount
                    // values 10 and 0.126 give 10.0 and then round(1012.6)=1013, shown as 10.13.
                    map.put("g", String.valueOf(((double) Math.round(d6 * 100.0d)) / 100.0d));
                    map.put("h", reqAmt.getString("led_Billno"));
                    map.put("i", reqAmt.getString("BRAND"));
                    dbbal.add(map);
                }
                // Keys map to views in matching order, so key "i" (BRAND) goes to t10 and is the
                // fourth column, after the cheque number.
                listAdapter = new SimpleAdapter(
                        mdledger.this, dbbal, R.layout.billlist, new String[]{"a", "b", "c", "i", "d", "e", "f", "g", "h"},
                        new int[]{R.id.t1, R.id.t2, R.id.t3, R.id.t10, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8});
                lv.setAdapter(listAdapter);
                TextView textView = total;
                double d7 = (double) amt;
                Double.isNaN(d7);
                // The total shows the final running balance with the same two-decimal rounding as
                // column g.
                textView.setText(String.valueOf(((double) Math.round(d7 * 100.0d)) / 100.0d));
                TextView textView2 = totcr;
                double d8 = (double) ledgerTotalCredit;
                Double.isNaN(d8);
                textView2.setText(String.valueOf(((double) Math.round(100.0d * d8)) / 100.0d));
                TextView textView3 = totdb;
                double d9 = (double) ledgerTotalDebit;
                Double.isNaN(d9);
                textView3.setText(String.valueOf(((double) Math.round(d9 * 100.0d)) / 100.0d));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            Log.e("ERROR", e2.getMessage());
            Toast.makeText(getApplicationContext(), e2.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the report host from the first line of the text file at mdbill.TextFileURL.
     */
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                url = new URL(mdbill.TextFileURL);

                // Only the first line is read; the reader is closed only on the success path.
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

                TextHolder2 = bufferReader.readLine();

                // A null line means the file was empty, and TextHolder keeps its earlier value.
                if (TextHolder2 != null) {

                    TextHolder = TextHolder2;

                }

                bufferReader.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On failure, the exception text replaces the host, so a later download URL
                // carries that text in place of the host.
                TextHolder = e.toString();
            } catch (IOException e) {
                e.printStackTrace();
                TextHolder = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }
}
