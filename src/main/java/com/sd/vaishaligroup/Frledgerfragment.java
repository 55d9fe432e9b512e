/*
 * Shows a party's ledger for a chosen branch: when the view is created it reads the party, codes
 * and date range saved in the "vaishaligrp" preferences, fills the branch spinner and fetches the
 * party's e-mail address from the server, and starts reading the report host from a remote text
 * file. Pressing Go requests the ledger rows for the selected branch and fills the list with a
 * running balance plus debit and credit totals. The share button downloads a PDF of the ledger
 * from the report host into external storage, polls until that download task has finished, and
 * then offers the file to other apps. The e-mail dialog sends a request asking the server to mail
 * the ledger to the entered address. State passes between these steps through fields: the encoded
 * party name, the selected branch text and the report host are written by one step and read by
 * later ones.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bradalor.androidindexbar.IndexBar;
import com.vg.help.DbHelper;
import com.vg.help.Ltotsummadpeter;
import com.vg.help.Ltotsummsubclass;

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

public class Frledgerfragment extends Fragment {
    TextView title,total,totcr,totdb,outputparty;
    Spinner spinnerOsversions;
    /**
     * Filled from preferences in onCreateView; party is URL-encoded there and reused in every
     * request and in the PDF file name, getrvalue holds the selected branch text, and emailid
     * holds the last address fetched for the party.
     */
    String startdate,year,radiovalue,party,partycode,p_code,emailid,partyemailid,newpo,getrvalue,getrvalue1,brname,enddate="";
    String Br_Code;
    List<Ltotsummsubclass> mExampleList;
    DbHelper ph;
    SQLiteDatabase db;
    private Util_u util_u;
    Ltotsummadpeter adpater;
    double amt;
    Calendar calander;
    SimpleDateFormat simpleDateFormat;
    String time;
    int cnt=0;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    static URL url;
    ProgressBar p1;
    Button go,email,button1,btnLogin,button2;
    ArrayList<HashMap<String, Object>> listdata;
    ListView lv,ledgerlistview;
    SimpleAdapter sm;
    final Context context = getActivity();
    static String TextFileURL = "http://www.appconfig.example/sdappconfig.txt";
    BufferedReader bufferReader;
    String P_Code = "";
    /**
     * namessp1 holds the branch names shown in the spinner; namessp2 collects every e-mail address
     * fetched for the party.
     */
    ArrayList<String> namessp1 = new ArrayList<String>();
    ArrayList<String> namessp2 = new ArrayList<String>();
    ImageButton shared1;
    /**
     * TextHolder receives the first line of the remote config file, or an exception's text if
     * reading it failed; it stays empty until GetNotePadFileFromServer has run.
     */
    String TextHolder = "",TextHolder2="",A="",TextHolder1="",pass="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ledgernew,container, false);
        ph = new DbHelper(getActivity());
        db = ph.getWritableDatabase();
        lv = (ListView) rootView.findViewById(R.id.listledger);
        outputparty = (TextView) rootView.findViewById(R.id.outputpa);
        total = (TextView) rootView.findViewById(R.id.total);
        totcr = (TextView) rootView.findViewById(R.id.totalcr);
        shared1 = (ImageButton) rootView.findViewById(R.id.bb);
        shared1.setVisibility(View.VISIBLE);
        totdb = (TextView) rootView.findViewById(R.id.totaldb);
        spinnerOsversions = (Spinner) rootView.findViewById(R.id.ochangecmpmd1);
        go = (Button) rootView.findViewById(R.id.Godate1);
        p1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        email = (Button) rootView.findViewById(R.id.Godate2);
        email.setVisibility(View.GONE);
        sharedPref = getActivity().getSharedPreferences("vaishaligrp", 0);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        radiovalue = sharedPref.getString("radiovalue", "");
        partycode = sharedPref.getString("getcode", "");
        p_code = sharedPref.getString("pcode", "");
        startdate = sharedPref.getString("startdate", "");
        enddate = sharedPref.getString("enddate", "");
        year = sharedPref.getString("year", "");
        brname = sharedPref.getString("brname", "");
        Br_Code = sharedPref.getString("getbrcode", "");
        outputparty.setText(party);
        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = simpleDateFormat.format(calander.getTime());

        ActivityCompat.requestPermissions(getActivity(), new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE},0);

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        // Spaces and ampersands are percent-encoded once here so the name fits in query strings,
        // e.g. "A & B" becomes "A%20%26%20B"; every later use of party, including the PDF file
        // name, sees this encoded form.
        party = party.replace(" ", "%20").replace("&", "%26");
        // filldata and getemailid call the server directly and return only after parsing the
        // reply, while the report host is read on an AsyncTask.
        filldata(party,rootView);
        email.setEnabled(false);
        new GetNotePadFileFromServer().execute();
        getemailid(party);

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ledger request runs in loadfunction.onPreExecute, which executes on the UI
                // thread, so the list and totals are filled before execute returns.
                new loadfunction().execute();
                email.setEnabled(true);
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(getContext());
                View promptsView = li.inflate(R.layout.partyemail, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("ADD Email Id");
                alertDialogBuilder.setIcon(R.drawable.partyemailsend);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                // Prefilled with the last address getemailid found, or left empty if it found
                // none.
                userInput.setText(emailid);
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        partyemailid = userInput.getText().toString();
                                        // An empty address only shows a toast; no request is sent.
                                        if(partyemailid.equals("")){
                                            DisplayMsg("Please Add Party Email Id");
                                        }
                                        else {
                                            emailsend(party, brname, startdate, enddate, partyemailid);
                                        }
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }});

        shared1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The host comes from TextHolder; year is sent as the from-date and enddate as the
                // to-date.
                String URL = "http://"+TextHolder+"/APPREPORT/LedgerRpt/Viewledger?frcode="+Br_Code+"&pcode="+p_code+"&fdate="+year+"&todate="+enddate;
                // The file is named p_code followed by the encoded party, e.g. p_code "P01" and
                // party "A%20B" give "P01A%20B.pdf".
                final AsyncTask<String, Void, Void> downloadFileTask = new DownloadFile().execute(URL, p_code+party+".pdf");
                // Checks the download every 3 seconds, reposting itself until the task reports
                // FINISHED; the first check happens 3 seconds after the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (downloadFileTask.getStatus() != AsyncTask.Status.FINISHED) {
                            new Handler().postDelayed(this, 3000);
                            return;
                        }
                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory("SD_VAISHALI_GROUP_LEDGER"), p_code+party+".pdf");
                        Uri path = Uri.fromFile(pdfFile);
                        // File.length is 0 for a missing or empty file, so in that case nothing is
                        // shared.
                        if (new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_LEDGER"), p_code+party+".pdf").length() > 0) {
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("application/pdf");
                            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(emailIntent);
                        }
                    }
                }, 3000);
            }
        });
        return rootView;
    }
    /**
     * Fetches the party's e-mail addresses, adds each normalised one to namessp2 and leaves the
     * last one in emailid for the e-mail dialog.
     */
    private void getemailid(String party){
        JSONParser sh = new JSONParser();
        String jstr = sh.shorturl + "/GetPartyList.aspx?Ftype=partyemailid&pname=" + party;
        JSONObject jsonObj = sh.getJSONFromUrl(jstr);
        try {
            JSONArray lstvstday = jsonObj.getJSONArray("partyemailid");
            for (int j = 0; j < lstvstday.length(); j++) {
                JSONObject jobj = lstvstday.getJSONObject(j);
                String p_email = emailid = jobj.getString("emailid").trim().toLowerCase().replace(";","");
                namessp2.add(p_email);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads branch names for the party into namessp1 and binds them to the spinner, recording the
     * user's pick for the ledger request.
     */
    private void filldata(String party, View rootView){
        // The server is asked only while the list is empty, so recreating the view reuses the
        // names instead of appending duplicates.
        if(namessp1.size()==0) {
            JSONParser sh = new JSONParser();
            String jstr = sh.shorturl + "/GetPartyList.aspx?Ftype=GetPartyfrList&partyname=" + party;
            JSONObject jsonObj = sh.getJSONFromUrl(jstr);
            try {
                JSONArray lstvstday = jsonObj.getJSONArray("GetPartyfrList");
                for (int j = 0; j < lstvstday.length(); j++) {
                    JSONObject jobj = lstvstday.getJSONObject(j);
                    String frname = jobj.getString("frname").trim();
                    namessp1.add(frname);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions = new Spinner(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, namessp1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOsversions = (Spinner) rootView.findViewById(R.id.ochangecmpmd1);
        spinnerOsversions.setAdapter(adapter);
        // Stores the selected position as text in getrvalue1 and the branch name in getrvalue,
        // which loadfunction sends as brname.
        spinnerOsversions.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        view.setSelected(true);
                        getrvalue1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
                        getrvalue = (String) spinnerOsversions.getSelectedItem();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }
    /**
     * Asks the server to mail the ledger for the branch and date range to the given address; the
     * reply is not read.
     */
    private void emailsend(String party,String brname,String startdate,String enddate, String emailid) {
        // Only spaces are encoded here; the party passed in from the dialog was already encoded in
        // onCreateView.
        party = party.replace(" ", "%20");
        brname = brname.replace(" ", "%20");
        String jstr="";
        try {
            JSONParser sh = new JSONParser();
            jstr = sh.shorturl + "/GetPartyList.aspx?Ftype=ledgermail&frname=" + brname +
                    "&fromdate=" + startdate +"&todate=" + enddate + "&pname=" + party +
                    "&toemail=" + emailid;
            sh.getJSONFromUrl(jstr);
        }
        catch (Exception e){
            DisplayMsg("Email send Sucessfully");
            if (e.getMessage()!= null){
                DisplayMsg(e.getMessage().toString());
            }
        }
    }
    /**
     * All work happens in onPreExecute on the UI thread; doInBackground and onPostExecute add
     * nothing.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
            amt=0;
            String jstr="";
            try {
                // If no spinner item has been selected yet, getrvalue is null, this call throws,
                // and the generic catch below handles it.
                getrvalue = getrvalue.replace(" ", "%20");
                radiovalue = radiovalue.replace(" ", "%20");
                party = party.replace(" ", "%20");
                brname = brname.replace(" ", "%20");
                JSONParser sh = new JSONParser();
                jstr = sh.shorturl + "/GetPartyList.aspx?Ftype=FRLedger&andid=" + party +
                        "&locat=" + radiovalue + "&fdt=" + year + "&tdt=" + enddate +
                        "&brname=" + getrvalue;
                JSONObject jsonObj = sh.getJSONFromUrl(jstr);
                // dr and cr sum the Debit and Credit columns of every row for the totals shown
                // below the list.
                double dr=0,cr=0;
                JSONArray lst = jsonObj.getJSONArray("FRLedger");
                for (int j = 0; j < lst.length(); j++) {
                    JSONObject jobj = lst.getJSONObject(j);
                    Map<String, Object> map;
                    map = new HashMap<String, Object>();
                    // Overwritten on each row, so after the loop it holds the last row's P_Code.
                    P_Code = jobj.getString("P_Code");
                    map.put("a", jobj.getString("date"));
                    map.put("b", jobj.getString("led_account"));
                    map.put("c", jobj.getString("Led_ChqNo"));
                    map.put("d", jobj.getString("led_vouno"));
                    map.put("e", jobj.getString("Debit"));
                    dr=dr+Double.parseDouble(jobj.getString("Debit"));
                    map.put("f", jobj.getString("Credit"));
                    cr=cr+Double.parseDouble(jobj.getString("Credit"));
                    // amt is a running balance; each row shows the total so far, e.g. led_amount
                    // 150.5 then -20.25 shows 150.5 then 130.25.
                    amt=amt+Double.parseDouble(jobj.getString("led_amount"));
                    map.put("g", String.valueOf((Math.round((amt)*100.0)/100.0)));
                    map.put("h", jobj.getString("led_Billno"));
                    map.put("i", jobj.getString("BRAND"));
                    list.add(map);
                }

                // SimpleAdapter pairs keys and view ids by position, so "i" (BRAND) lands in t10,
                // "d" in t4 and "h" in t8.
                String[] from = {"a", "b", "c","i","d", "e", "f","g","h"};
                int[] to = {R.id.t1, R.id.t2, R.id.t3,R.id.t10, R.id.t4, R.id.t5, R.id.t6,R.id.t7,R.id.t8,R.id.t9};
                sm = new SimpleAdapter(getActivity(), list,R.layout.billlist, from, to);
                lv.setAdapter(sm);
                // Rounding to two decimals multiplies by 100, rounds and divides back, e.g.
                // 12.3456 gives 1234.56, then 1235, then 12.35.
                total.setText(String.valueOf((Math.round(amt*100.0)/100.0)));
                totcr.setText(String.valueOf((Math.round(cr*100.0)/100.0)));
                totdb.setText(String.valueOf((Math.round(dr*100.0)/100.0)));
            }
            catch (JSONException e){
                try {
                    DisplayMsg(e.getMessage().toString());
                }
                catch (Exception e1){
                    if (e1.getMessage() != null) {
                        DisplayMsg(e1.getMessage().toString());
                    }
                }
            }
            catch (Exception e){
                if (e.getMessage() != null) {
                    DisplayMsg(e.getMessage().toString());
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    // The first line of the remote config file holds the report server host
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {
        /**
         * Reads only the first line; the stream is opened and closed here on the background
         * thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(TextFileURL);
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

                // If the file is empty, readLine returns null and TextHolder keeps its previous
                // value.
                if ((TextHolder2 = bufferReader.readLine()) != null) {
                    TextHolder = TextHolder2;
                }
                bufferReader.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On failure TextHolder holds the exception text, and the share button builds its
                // URL from that text.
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
    /**
     * Posts the toast to the UI thread so it can be called from any thread; the fragment must
     * still be attached for getActivity to work.
     */
    private void DisplayMsg(final String msg){
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(),msg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Not a Fragment override; finishes the host activity, starts IndexBar and applies the
     * left-to-right slide.
     */
    public void onBackPressed() {
        Intent i = new Intent(getContext(), IndexBar.class);
        getActivity().finish();
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_left,  R.anim.activity_slide_out_right);
    }
    /**
     * Static, so it keeps no reference to the fragment; expects the URL as argument 0 and the file
     * name as argument 1.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void>{

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP_LEDGER");
            // mkdir creates a single level and its result is ignored, so an existing folder is
            // reused.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try{
                // createNewFile leaves an existing file in place; an IOException is only logged,
                // and the download is still attempted.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            // The task finishes only when downloadFile returns, which the share handler's polling
            // waits for.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }
}
