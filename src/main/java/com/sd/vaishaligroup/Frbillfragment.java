/*
 * Lists a party's bills from a JSON service with a running balance, and shares a bill PDF or an
 * outstanding-report PDF. onCreateView reads the party, codes and dates from the "vaishaligrp"
 * preferences, starts fetching a report host into TextHolder, and fills a spinner whose selection
 * sets getrvalue. Picking a radio button sets radiostring to CLEAR or PENDING and runs
 * loadfunction, which builds billsubclass rows, writes the closing balance to total2 and binds a
 * billadpeter that gets this fragment as its OnClickC listener, so row clicks arrive in
 * onClickItem. Each share path starts a download task, polls its status with a Handler, then sends
 * the file with ACTION_SEND if it is non-empty. Both share paths need TextHolder set first, so
 * they toast and return while it is empty.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frbillfragment extends Fragment implements billadpeter.OnClickC {
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    boolean isConnected = false;
    ProgressBar progress;
    SimpleDateFormat simpleDateFormat;
    RadioGroup billgrp;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    TextView outputparty;
    TextView share;
    String party,partycode;
    String radiovalue,date,time;
    ListView lv;
    ListView frlistview;
    TextView total,total2,total3,title;
    TextView t8;
    /**
     * getrvalue is set only by the spinner listener in filldata and is put into the loadfunction
     * query as brname; if no item was selected yet it is null, and loadfunction's replace call
     * throws into its outer catch.
     */
    String startdate, enddate,radiostring,getrvalue1,getrvalue;
    Calendar calander;
    billadpeter adapter;
    String value1;
    SimpleAdapter simpleAdapter;
    Spinner spinnerOsversions;
    Button goButton;
    Button btnLogin;
    int cnt1;
    String newpo,sal_code,Ftype,dbname=null,P_Code="";

    String brname, p_code;
    int cnt=0;
    AlertDialogManager alert = new AlertDialogManager();
    private Database_Helper_new databaseHelper;
    private SQLiteDatabase db;
    private String  Mainurl,pcode,pcode1,PDFurl;
    private Util_u util_u;
    private String totalS;
    ArrayList<String> namessp1 = new ArrayList<String>();
    ImageButton shared;
    Bundle i;
    /**
     * TextHolder holds the report host read by GetNotePadFileFromServer; it stays empty until that
     * task finishes and is reset to empty when the read fails.
     */
    String TextHolder = "",pass="";
    String selectedBill;
    String TextHolder2 = "";
    /**
     * Location of a text file whose first line becomes TextHolder.
     */
    static String TextFileURL = "http://www.appconfig.example/sdappconfig.txt";
    static URL url;
    BufferedReader bufferReader;
    String TextHolder1="";
    String A = "";
    List<billsubclass> mExampleList;
    String Text11;
    double total1,balamt1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Closes the database handle opened in onCreateView, so each created view opens one handle
        // and its destroyed view closes it.
        super.onDestroyView();
        if (db != null) {
            db.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frbill, container, false);
        util_u = new Util_u(getContext(), getActivity());
        databaseHelper = new Database_Helper_new(getActivity());
        db = databaseHelper.getReadableDatabase();

        total2=view.findViewById(R.id.total2);
        total3=view.findViewById(R.id.total1);
        share=view.findViewById(R.id.share);
        billgrp=view.findViewById(R.id.billradio);
        outputparty=view.findViewById(R.id.outputparty);
        spinnerOsversions=view.findViewById(R.id.ochangecmpmd1);

        shared=view.findViewById(R.id.shared);
        shared.setVisibility(View.VISIBLE);

        // Every key below defaults to an empty string, so later replace calls on these values
        // never meet null.
        sharedPref = getActivity().getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        radiovalue=sharedPref.getString("radiovalue", "");
        p_code=sharedPref.getString("pcode","");
        partycode=sharedPref.getString("getcode","");

        outputparty.setText(party);
        startdate = sharedPref.getString("startdate", "");
        enddate = sharedPref.getString("enddate", "");
        brname = sharedPref.getString("brname", "");

        lv = view.findViewById(R.id.listledger1);

        // Runs asynchronously, so a share button tapped before it finishes still sees an empty
        // TextHolder and gets the toast.
        new GetNotePadFileFromServer().execute();
        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},0);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Encodes spaces, then ampersands, for use in query strings: "A & B" becomes "A%20&%20B"
        // and then "A%20%26%20B". filldata and loadfunction both receive this encoded form.
        party = party.replace(" ","%20").replace("&","%26");
        filldata(party,view);

        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form; it is sent as todate in the outstanding-report URL.
        time = simpleDateFormat.format(calander.getTime());

        billgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The old adapter is removed before reloading so rows from the previous filter are
                // not shown while the new list is built.
                if (i==R.id.radio1){
                    radiostring="CLEAR";
                    lv.setAdapter(null);
                    new loadfunction().execute();
                }
                else if (i==R.id.radio2){
                    radiostring="PENDING";
                    lv.setAdapter(null);
                    new loadfunction().execute();

                }
            }
        });
        i = new Bundle();
        // i ends up holding the hosting activity's intent extras, which can be null when the
        // activity was started without any.
        i = getActivity().getIntent().getExtras();

        shared= view.findViewById(R.id.shared);
        shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (TextHolder.isEmpty()) {
                    Toast.makeText(getActivity(), "Report server is not available yet, please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The outstanding report is keyed by p_code (preference "pcode"), with an empty
                // frcode and today's date.
                String urlPDF="http://"+TextHolder+"/APPREPORT/OutstandingRpt/Viewoutstanding?pcode="+p_code+"&frcode=&todate="+time;
                final DownloadFile1 downloadFileTask1 = new DownloadFile1();
                downloadFileTask1.execute(urlPDF, p_code+".pdf");

                // Checks every 2 seconds until the download task reports FINISHED, then looks at
                // the file.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (downloadFileTask1.getStatus() != AsyncTask.Status.FINISHED) {
                            handler.postDelayed(this, 2000);
                            return;
                        }
                        String fileName = p_code+".pdf";
                        Uri path = Uri.fromFile(new File(Environment
                                .getExternalStoragePublicDirectory("SD_VAISHALI_GROUP_OUTSTAN"), fileName));
                        // DownloadFile1 creates the file before downloading, so a failed download
                        // can leave an empty file; the length check keeps an empty file from being
                        // shared.
                        if (new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_OUTSTAN"), fileName).length() > 0) {
                            Intent pdfOpenintent = new Intent(Intent.ACTION_SEND);
                            pdfOpenintent.setType("application/pdf");
                            pdfOpenintent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(pdfOpenintent);
                        }
                    }
                }, 2000);
            }
        });

        return view;
    }

    /**
     * All the work runs in onPreExecute on the UI thread, including the network fetch and the list
     * and total updates; doInBackground returns at once.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            List<String> dates=new ArrayList<String>();
            dates.clear();
            try {
                // A new list on each run keeps rows from piling up when the radio choice changes.
                mExampleList = new LinkedList<>();

                party = party.replace(" ", "%20");
                getrvalue=getrvalue.replace(" ", "%20");
                brname=brname.replace(" ", "%20");
                String accgpr=sharedPref.getString("spinnerpa","");
                String news=party.replace(" ", "%20").replace("&","%26");

                JSONParser jsonParser = new JSONParser();
                // Sends the encoded party as andid, radiostring as billlocat and the selected
                // spinner name as brname.
                JSONObject json = jsonParser.getJSONFromUrl(jsonParser.shorturl+"/GetPartyList.aspx?Ftype=FRBill&andid=" +news+"&billlocat="+radiostring+"&brname="+getrvalue);

                try {
                    // totalamt is an int, so each compound assignment with a float casts the
                    // result back to int and drops the fraction; cnt1 gets its negation on
                    // negative rows.
                    int totalamt = 0;
                    double d1 = 0;
                    // A missing "FRBill" key throws JSONException, which the catch after the loop
                    // hands to DisplayMsg.
                    JSONArray jsonArray = json.getJSONArray("FRBill");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            billsubclass billsubclass = new billsubclass();
                            // P_Code is overwritten on each row, so after the loop it holds the
                            // last row's value.
                            P_Code=jsonObject.getString("P_Code");
                            billsubclass.date=jsonObject.getString("date");
                            billsubclass.Ftype=jsonObject.getString("Ftype");
                            billsubclass.SAL_ACCOUNT=jsonObject.getString("SAL_ACCOUNT");
                            billsubclass.sal_code=jsonObject.getString("sal_code");
                            billsubclass.sal_netamt=jsonObject.getString("sal_netamt");
                            billsubclass.datediff=jsonObject.getString("datediff");
                            billsubclass.sal_paidamt=jsonObject.getString("sal_paidamt");
                            billsubclass.pending=jsonObject.getString("pending");
                            billsubclass.BRAND=jsonObject.getString("BRAND");



                            // A row whose sal_netamt or sal_paidamt is not numeric throws before
                            // d1 changes and before the row is added, so it is left out of the
                            // list and the balance.
                            try {
                                double d4 = Double.parseDouble(jsonObject.getString("sal_netamt"));
                                if (d4 < 0) {
                                    System.out.println(d4 + " is negative");

                                    // For a negative net amount the paid amount is added rather
                                    // than subtracted. Example: row 1 net 1000 paid 400 gives d1
                                    // 600; row 2 net -200 paid 50 gives 600 + (-200 + 50) = 450,
                                    // so each row's balamt is the running balance up to that row.
                                    d1 += Double.parseDouble(jsonObject.getString("sal_netamt")) + Double.parseDouble(jsonObject.getString("sal_paidamt"));
                                    // Rounds to two decimals: 123.456 becomes 12345.6, rounds to
                                    // 12346, and divides back to 123.46.
                                    long finalResult1 = Math.round(d1 * 100.0d);
                                    d1 = finalResult1 / 100.0d;
                                        billsubclass.balamt=String.valueOf(d1);
                                        mExampleList.add(billsubclass);


                                    totalamt -= Float.parseFloat(jsonObject.getString("sal_netamt"));
                                    cnt1 = -totalamt;

                                    Float.parseFloat(jsonObject.getString("sal_paidamt"));


                                } else {
                                    // Positive or zero net amounts add net minus paid, so a bill
                                    // of 500 with 500 paid leaves d1 unchanged.
                                    d1 += Double.parseDouble(jsonObject.getString("sal_netamt")) - Double.parseDouble(jsonObject.getString("sal_paidamt"));
                                    long finalResult1 = Math.round(d1 * 100.0d);
                                    d1 = finalResult1 / 100.0d;

                                    billsubclass.balamt=String.valueOf(d1);
                                    mExampleList.add(billsubclass);

                                    totalamt += Float.parseFloat(jsonObject.getString("sal_netamt"));

                                    Float.parseFloat(jsonObject.getString("sal_paidamt"));

                                    System.out.println(d4 + " is possitive");

                                }

                            } catch (NumberFormatException e) {
                            }

                            // A new billadpeter is created and bound for each row; the one bound
                            // after the last row holds the whole list.
                            adapter = new billadpeter(getContext(), mExampleList, Frbillfragment.this);
                            adapter.notifyDataSetChanged();

                            lv.setAdapter(adapter);

                        } catch (JSONException e) {
                            // A bad row stops the whole load, so total2 keeps its earlier text.
                            DisplayMsg(e.getMessage().toString());
                            return;
                        }

                    }
                    // total2 shows the closing balance, equal to the last added row's balamt, or
                    // 0.0 when no row was added.
                    if (d1 < 0){
                        total2.setText(String.valueOf(d1));
                    }
                    else
                    {
                        total2.setText(String.valueOf(d1));
                    }
                }
                catch (Exception e) {
                    DisplayMsg(e.getMessage().toString());
                }

            } catch (Exception e) {
                DisplayMsg(e.getMessage().toString());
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



    /**
     * Called by billadpeter with a row's bill number and type; downloads that bill's PDF and
     * shares it.
     */
    public void onClickItem(String bill,String ftype1) {

        if (TextHolder.isEmpty()) {
            Toast.makeText(getActivity(), "Report server is not available yet, please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        selectedBill = bill;
        // Slashes are replaced so the bill number forms a single file name, e.g. "INV/12" gives
        // "INVa12.pdf"; the URL still uses the unchanged bill.
        selectedBill = selectedBill.replace("/", "a");


       final String urlPDF="http://" +TextHolder+ "/APPREPORT/salebill/viewbill?billno="+bill+"&ftype="+ftype1;
       final DownloadFile downloadFileTask = new DownloadFile();
      downloadFileTask.execute(urlPDF, selectedBill+".pdf");

      final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Checks every 3 seconds until the download task reports FINISHED.
                if (downloadFileTask.getStatus() != AsyncTask.Status.FINISHED) {
                    handler.postDelayed(this, 3000);
                    return;
                }
                String fileName = selectedBill+".pdf";
                Uri path =Uri.fromFile(new File(Environment
                        .getExternalStoragePublicDirectory("SD_VAISHALI_GROUP"), fileName));
                if (new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP"), fileName).length() > 0) {
                    Intent pdfOpenintent = new Intent(Intent.ACTION_SEND);
                    pdfOpenintent.setType("application/pdf");
                    pdfOpenintent.putExtra(Intent.EXTRA_STREAM, path);
                    startActivity(pdfOpenintent);
                }
            }
        }, 3000);

    }
    /**
     * Takes the URL and file name as its two arguments, makes the SD_VAISHALI_GROUP folder under
     * the external storage root, creates the empty file and passes it to
     * FileDownloader.downloadFile. Being static, it holds no reference to the fragment.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }

    /**
     * Same steps as DownloadFile, but writes into SD_VAISHALI_GROUP_OUTSTAN, the folder the
     * outstanding-report share reads.
     */
    public static class DownloadFile1 extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP_OUTSTAN");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }

    /**
     * Fetches the spinner names on the calling thread, which is the UI thread from onCreateView.
     * namessp1 is a fragment field, so a recreated view reuses the names already loaded instead of
     * fetching again.
     */
    private void filldata(String party,final View view) {

        if (namessp1.size()==0) {

            JSONParser jsonParser = new JSONParser();
            // party arrives already encoded from onCreateView.
            JSONObject json = jsonParser.getJSONFromUrl(jsonParser.shorturl + "/GetPartyList.aspx?Ftype=GetPartyfrList&partyname=" + party);

            try {
                JSONArray jsonArray = json.getJSONArray("GetPartyfrList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String brand = jsonObject.getString("frname");
                    // Names are trimmed, so getrvalue carries no padding into the loadfunction
                    // query.
                    namessp1.add(brand.trim());
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions=new Spinner(getActivity());
        ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, namessp1);
        adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOsversions = (Spinner) view.findViewById(R.id.ochangecmpmd1);
        spinnerOsversions.setAdapter(adapt);

        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                    // getrvalue1 keeps the position as text; getrvalue keeps the selected name,
                    // which loadfunction sends as brname.
                    getrvalue1=String.valueOf(spinnerOsversions.getSelectedItemPosition());
                    getrvalue=(String)spinnerOsversions.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The Runnable goes to this fragment's own runOnUiThread below, not the Activity's.
     */
    private void DisplayMsg(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), s.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Does nothing, so DisplayMsg never shows a toast.
    private void runOnUiThread(Runnable runnable) {
    }

    /**
     * Reads the host for the report URLs from the config file into TextHolder; url and the reader
     * are kept in fields.
     */
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                url = new URL(TextFileURL);
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));
                try {
                    // Only the first line is read; with TextHolder starting empty it becomes that
                    // line, and a second run in the same fragment would append to it.
                    if ((TextHolder2 = bufferReader.readLine()) != null){
                        TextHolder += TextHolder2;
                    }
                } finally {
                    // Closing in finally releases the stream even when readLine throws.
                    bufferReader.close();
                }

            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                // Resetting to empty on failure keeps both share paths refusing rather than
                // building a URL without a host.
                TextHolder = "";
            }
            catch (IOException e) {
                e.printStackTrace();
                TextHolder = "";
            }
            return null;
        }
    }

}
