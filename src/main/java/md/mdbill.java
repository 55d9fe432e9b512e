/*
 * Shows a party's bills as a list with a running balance and lets the user share a PDF of one bill
 * or of the outstanding statement. On create it reads the party name, codes and brand from shared
 * preferences, starts reading the server host from a remote text file, and loads the bill list
 * with the pending filter. The radio group switches the filter between CLEAR and PENDING and
 * reloads the list. Tapping a bill through the billadpeter callback, or pressing the share button,
 * downloads a PDF in a background task onto external storage. A Handler then polls that task until
 * it finishes and sends the file with ACTION_SEND. Both download URLs are built from TextHolder,
 * so sharing depends on GetNotePadFileFromServer having stored the host first.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.sd.vaishaligroup.AlertDialogManager;
import com.sd.vaishaligroup.ConnectionDetector;
import com.sd.vaishaligroup.FileDownloader;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.sd.vaishaligroup.billadpeter;
import com.sd.vaishaligroup.billsubclass;
import com.vg.help.Ctotsummsubclass;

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

/**
 * Implements billadpeter.OnClickC so the list adapter can pass a tapped bill's code and Ftype back
 * to onClickItem.
 */
public class mdbill extends Activity implements billadpeter.OnClickC{
    private String pcode1;
    private String sal_code1;
    Button B1, btnLogin;
    ListView lv;
    SharedPreferences sharedPref;
    private String Mainurl;
    String pcode, sal_code, radiovalue, party, brname, brand, p_code;
    /**
     * Integer total of net amounts; the float values added in loadfunction are truncated by the
     * compound assignment.
     */
    int cnt = 0;
    double total, balamt1, total1;
    RadioButton radio2;
    TextView outputparty, total2, total3, title, share;
    SimpleAdapter sm;
    /**
     * Holds the P_Code of the last row read in loadfunction; each row overwrites it.
     */
    String P_Code = "";
    /**
     * Matches the radio2 default, so the first load in onCreate asks the server for pending bills.
     */
    String radiostring = "PENDING";
    SharedPreferences.Editor editor;
    LinearLayout tableRr2;
    List<Ctotsummsubclass> mExampleList;
    List<billsubclass> mExampleList1;
    Calendar calander;
    SimpleDateFormat simpleDateFormat;
    String time, newpo;
    int cnt1;
    billadpeter adapter;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    AlertDialogManager alert = new AlertDialogManager();
    Spinner S1;
    RadioGroup billgrp;
    private String PDFurl;
    static String TextFileURL = "http://www.configserver.example/sdappconfig.txt";
    /**
     * Host read from the first line of the remote config file, or the exception text if reading
     * failed; it is used as the host part of both PDF URLs.
     */
    String TextHolder = "";
    String TextHolder2 = "";
    String A = "";
    String TextHolder1 = "";
    BufferedReader bufferReader;
    static URL url;

    @Override
    public void onBackPressed() {
        // finish() runs before startActivity, so this screen leaves the back stack and the welcome
        // screen slides in from the left.
        Intent inte = new Intent(getApplicationContext(), mdwelcome.class);
        finish();
        startActivity(inte);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.billnew);

        billgrp = findViewById(R.id.billradio);
        tableRr2 = findViewById(R.id.qq);
        S1 = findViewById(R.id.ochangecmpmd1);
        // The qq row and the S1 spinner are hidden, because this screen fills them from no source.
        tableRr2.setVisibility(View.GONE);
        share = (TextView) findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // These preference reads are repeated further down, and the later values are the ones
        // loadfunction uses.
        party = sharedPref.getString("newwel", "");
        p_code = sharedPref.getString("pcode", "");
        S1.setVisibility(View.GONE);


        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        // Each change clears the list and reloads it with radiostring sent as billlocat, so only
        // one filter's rows are shown at a time.
        billgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    radiostring = "CLEAR";
                    lv.setAdapter(null);
                    new loadfunction().execute();
                } else if (checkedId == R.id.radio2) {
                    radiostring = "PENDING";
                    lv.setAdapter(null);
                    new loadfunction().execute();
                }
            }
        });


        outputparty = (TextView) findViewById(R.id.outputparty);
        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = simpleDateFormat.format(calander.getTime());
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Runs before any download can be started, because both PDF URLs need the host this task
        // stores in TextHolder.
        new GetNotePadFileFromServer().execute();
        ImageButton backButton = (ImageButton) findViewById(R.id.shared);


        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        outputparty.setText(party);
        radiovalue = sharedPref.getString("radiovalue", "");
        pcode = sharedPref.getString("pcode", "");
        // A "/" in the party code would act as a path separator in the file name, so "P/12"
        // becomes "Pa12" and the file is saved as Pa12.pdf.
        pcode1 = pcode.replace("/", "a");

        brand = sharedPref.getString("spinnerpartymd1", party);
        brname = sharedPref.getString("party", "");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for the outstanding report of pcode up to today's date (yyyy-MM-dd), saved
                // as pcode1.pdf in the MDBILL folder.
                final AsyncTask<String, Void, Void> downloadFileTask1 = new DownloadFile1().execute(("http://" + TextHolder + "/APPREPORT/OutstandingRpt/Viewoutstanding?pcode=") + pcode + "&frcode=&todate=" + time, pcode1 + ".pdf");
                final Handler handler = new Handler();
                // Checks every 2000 ms until the download task reports FINISHED, and only then
                // touches the file.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (downloadFileTask1.getStatus() != AsyncTask.Status.FINISHED) {
                            handler.postDelayed(this, 2000);
                            return;
                        }
                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory("SD_VAISHALI_GROUP_MDBILL"), pcode1 + ".pdf");
                        Uri path = Uri.fromFile(pdfFile);
                        // The download task creates the file empty before it downloads, so a
                        // length of zero means nothing was written and nothing is shared.
                        if (new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_MDBILL"), pcode1 + ".pdf").length() > 0) {
                            Intent pdfIntent = new Intent(Intent.ACTION_SEND);
                            pdfIntent.setType("application/pdf");
                            pdfIntent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(pdfIntent);
                        }
                    }
                }, 2000);
            }
        });
        // lv must be assigned before loadfunction runs, because loadfunction sets the adapter on
        // it.
        lv = (ListView) findViewById(R.id.listledger);
        new loadfunction().execute();
    }


    @Override
    public void onClickItem(String str, String Ftype) {
        // The bill code has "/" replaced with "a" to make a flat file name, e.g. "S/45" gives
        // Sa45.pdf; sal_code1 is a field, so a later tap changes which file the pending check
        // below opens.
        sal_code1 = str.replace("/", "a");
        // Requests one bill as a PDF, with the adapter's Ftype passed as ftype, into the mdwht
        // folder that DownloadFile writes to.
        final AsyncTask<String, Void, Void> downloadFileTask = new DownloadFile().execute(("http://" + TextHolder + "/APPREPORT/salebill/viewbill?billno=") + str + "&ftype=" + Ftype, sal_code1 + ".pdf");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Polls every 3000 ms; the file name is taken from sal_code1 when the task
                // finishes, not when the tap happened.
                if (downloadFileTask.getStatus() != AsyncTask.Status.FINISHED) {
                    handler.postDelayed(this, 3000);
                    return;
                }
                File pdfFile = new File(Environment.getExternalStoragePublicDirectory("SD_VAISHALI_GROUP_mdwht"), sal_code1 + ".pdf");
                Uri path = Uri.fromFile(pdfFile);
                if (new File(new File(Environment.getExternalStorageDirectory(), "SD_VAISHALI_GROUP_mdwht"), sal_code1 + ".pdf").length() > 0) {
                    Intent pdfIntent = new Intent(Intent.ACTION_SEND);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.putExtra(Intent.EXTRA_STREAM, path);
                    startActivity(pdfIntent);
                }

            }
        }, 3000);
    }

    /**
     * Takes two strings, the URL and then the file name, and writes into the
     * SD_VAISHALI_GROUP_mdwht folder on external storage.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {

        //download sales file

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP_mdwht");
            // mkdir only creates the last folder level and returns false when it already exists,
            // so later runs reuse the same folder.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                // An IOException here is only printed, and the download is still attempted into
                // the same path.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }

    /**
     * Same steps as DownloadFile but writes into the SD_VAISHALI_GROUP_MDBILL folder that the
     * share button reads from.
     */
    public static class DownloadFile1 extends AsyncTask<String, Void, Void> {

        //Download o/s file

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "SD_VAISHALI_GROUP_MDBILL");
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }

//fetching the bill list and the running balance

    private class loadfunction extends AsyncTask<Void, Void, Void> {
        /**
         * Toasts through runOnUiThread, so it can be called from any thread.
         */
        private void DisplayMsg(final String msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mdbill.this, msg.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
            aList.clear();
            try {
                // The fields themselves are encoded, e.g. "A & B" becomes "A%20%26%20B". A later
                // reload finds no spaces or ampersands left, so the values stay the same.
                brname = brname.replace(" ", "%20").replace("&", "%26");
                party = party.replace(" ", "%20");
                party = party.replace(" ", "%20").replace("&", "%26");
                JSONParser jParser = new JSONParser();
                // Requests the FRBill list for this party, filter and branch. A reply without an
                // FRBill array throws JSONException, which is shown as a toast.
                JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=FRBill&andid=" + party + "&billlocat=" + radiostring + "&brname=" + brname);
                try {
                    // running balance over all bills, rounded to two decimals
                    double balance = 0.0;
                    mExampleList1 = new LinkedList<>();
                    if (json.getJSONArray("FRBill").equals("")) {
                        DisplayMsg("no");
                    } else {
                        JSONArray ipArray = json.getJSONArray("FRBill");

                        // Rows are handled in server order, so each row's balamt is the balance
                        // after that bill.
                        for (int i = 0; i < ipArray.length(); i++) {
                            JSONObject Obj = ipArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            billsubclass obj = new billsubclass();

                            P_Code = Obj.getString("P_Code");
                            obj.date = Obj.getString("date");
                            obj.Ftype = Obj.getString("Ftype");
                            obj.SAL_ACCOUNT = Obj.getString("SAL_ACCOUNT");
                            obj.sal_code = Obj.getString("sal_code");
                            obj.sal_netamt = Obj.getString("sal_netamt");
                            obj.datediff = Obj.getString("datediff");
                            obj.sal_paidamt = Obj.getString("sal_paidamt");
                            obj.pending = Obj.getString("pending");
                            obj.BRAND = Obj.getString("BRAND");
                            try {
                                // The sign of sal_netamt picks the formula. A negative amount adds
                                // net plus paid: net -500 and paid 100 change the balance by -400.
                                double i1 = Double.parseDouble(Obj.getString("sal_netamt"));
                                if (i1 < 0) {
                                    System.out.println(i1 + " is negative");
                                    balance += Double.parseDouble(Obj.getString("sal_netamt")) + Double.parseDouble(Obj.getString("sal_paidamt"));
                                    // Rounds to two decimals: 600.456 becomes 60045.6, rounds to
                                    // 60046, and divided by 100 gives 600.46.
                                    balance = (double) Math.round(balance * 100) / 100;
                                    obj.balamt = String.valueOf(balance);
                                    mExampleList1.add(obj);
                                    // Subtracting a negative amount adds its absolute value to
                                    // cnt, and cnt1 keeps the negated total.
                                    cnt += -Float.parseFloat(Obj.getString("sal_netamt"));
                                    cnt1 = -cnt;
                                    Float.parseFloat(Obj.getString("sal_paidamt"));
                                } else {
                                    // A positive amount adds net minus paid: net 1000 and paid 400
                                    // raise the balance by 600.
                                    balance += Double.parseDouble(Obj.getString("sal_netamt")) - Double.parseDouble(Obj.getString("sal_paidamt"));
                                    balance = (double) Math.round(balance * 100) / 100;
                                    map.put("i", String.valueOf(balance));
                                    obj.balamt = String.valueOf(balance);
                                    mExampleList1.add(obj);
                                    cnt += Float.parseFloat(Obj.getString("sal_netamt"));
                                    Float.parseFloat(Obj.getString("sal_paidamt"));
                                    System.out.println(i1 + " is possitive");
                                }
                            } catch (NumberFormatException e) {
                                // bills with non-numeric amounts are left out
                            }

                            // The adapter is rebuilt and set after each row, so after the last row
                            // the list shows every row that parsed.
                            adapter = new billadpeter(getApplicationContext(), mExampleList1, mdbill.this);
                            adapter.notifyDataSetChanged();
                            lv.setAdapter(adapter);
                        }
                    }

                    // Both branches show the same value: the final running balance, or 0.0 when no
                    // row was read.
                    if (balance < 0) {
                        total2.setText(String.valueOf(balance));
                    } else {
                        total2.setText(String.valueOf(balance));
                    }
                } catch (JSONException e) {
                    // Errors with a null message are dropped without a toast.
                    if (e.getMessage() != null) {
                        DisplayMsg(e.getMessage().toString());
                    }
                }

            } catch (Exception e) {

                // Any other failure, such as a null json from the parser, is logged and toasted
                // when it carries a message.
                if (e.getMessage() != null) {
                    Log.e("ERROR", e.getMessage());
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

    /**
     * Reads only the first line of the text file at TextFileURL and stores it in TextHolder.
     */
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                url = new URL(TextFileURL);

                // url.openStream() makes a network call, which is why this work runs in
                // doInBackground.
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

                TextHolder2 = bufferReader.readLine();

                // An empty file gives a null line, and then TextHolder keeps its previous value.
                if (TextHolder2 != null) {

                    TextHolder = TextHolder2;
                }
                bufferReader.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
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
