/*
 * Lets a user scan a code, then uses the scanned text to fetch party names and pick-slip item rows
 * from two GetPartyList.aspx JSON queries. The names go into a spinner and the rows into a
 * RecyclerView through CustomListAdapterpacking. countvalue totals the row quantities into txgmtr
 * and gates the save button against each row's pending amount. savedata builds a header JSON
 * object and an item JSON array as strings and sends both to the SavePackslip SOAP action,
 * clearing the form when the reply is exactly "Save Successfully". packingItems is the shared
 * state: filldata fills it and savedata reads and clears it, so a scan has to come before a save
 * that carries rows.
 */
package com.sd.vaishaligroup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PackingSlip_Admin extends AppCompatActivity {
    /**
     * Strdiliverytype is set from radio_group2 and sent as PK_Deliverytype; until a button there
     * is checked it is null, and string concatenation then sends the text "null".
     */
    String Strdiliverytype,aa;
    TextView txgmtr,brcode;
    TextView complainNum,quantity_tv;

    TextView orderno_admin_tv,partyname_admin_tv,date_packing_admin;
    Button save,qr_scan;
    CustomListAdapterpacking packingAdapter;
    EditText quantity,remark_packing;
    List<Packingslip> T_saree11; // copy of the list last passed to countvalue
    /**
     * Scratch fields written by countvalue: addition holds the running sum, and qq and per hold
     * the current row's quantity and parsed pending value.
     */
    double addition,qq,per;
    /**
     * val is sent as validtype; it stays null, and is sent as "null", until countvalue sees a row
     * within its pending.
     */
    String val;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    EditText psno;
    Float addition1;
    /**
     * DISP_QTY starts at "0" and is what savedata sends as DISP_TOT_QTY, while the summed total
     * goes separately as TotDispQty.
     */
    String DISP_QTY="0";
    String DISPDT="";
    ArrayList<String> namessp1 = new ArrayList<String>();
    String PKPSNo,psremark;
    RecyclerView rec;
    String strradio,value;
    Spinner partylist;
    RadioGroup rg,radioGroup2;
    RadioButton transport_radio,driver_radio,office_radio,courier_radio,good_return,foc,stock_less,amco,bbd;
    /**
     * Holds the rows for the last scanned slip; filldata fills it, savedata serialises it, and a
     * successful save empties it.
     */
    List<Packingslip> packingItems=new ArrayList<>();
    LinearLayoutManager layoutManager;
    PackingSlip_Admin packingSlip_Admin;
    EditText mrp;
    ListView packing_listview;
    TextView packing;
    TextView itemname;
    TextView pending;
    TextView partyno;
    TextView stock;
    ListView l1;
    String getrvalue,getrvalue1;
    float totmtr;

    @Override
    public void onBackPressed() {
        // finish runs before startActivity so this screen leaves the back stack; the grid screen
        // then opens with a slide animation.
        Intent i= new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
        finish();

        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.packingslip_admin);
        save=(Button)findViewById(R.id.pssave);
        packingSlip_Admin=this;
        sharedPref=getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        date_packing_admin=findViewById(R.id.date_packing_admin);
        partylist=(Spinner)findViewById(R.id.partylist);
        brcode=findViewById(R.id.brcode);



        rg=findViewById(R.id.radio_group1);
        txgmtr = findViewById(R.id.txgmtr);
        radioGroup2=findViewById(R.id.radio_group2);


        remark_packing=findViewById(R.id.remark_packing);
        rec=findViewById(R.id.packingListView);

        good_return = (RadioButton) findViewById(R.id.good_return);


        psno = findViewById(R.id.edpsno);
        complainNum=findViewById(R.id.br);
        // PKPSNo and psremark capture the fields once, right after inflation; savedata reads psno
        // and remark_packing directly rather than these copies.
        PKPSNo =psno.getEditableText().toString();
        psremark =remark_packing.getEditableText().toString();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rec.setLayoutManager(layoutManager);
        rec.setHasFixedSize(true);


        // Today's date is shown in yyyy-MM-dd form, and savedata later sends that text unchanged
        // as DISP_DT.
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        date_packing_admin.setText(formattedDate);


        qr_scan = findViewById(R.id.qr_scan);

        qr_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is PackageManager.PERMISSION_DENIED; in that case this tap only asks for the
                // camera permission with request code 100, and a scan starts on a later tap once
                // it is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == -1){

                    ActivityCompat.requestPermissions(PackingSlip_Admin.this,new String[]{Manifest.permission.CAMERA},100);
                }

                else {

                    // Starts the ZXing scanner in CaptureActivityPortrait with any barcode format,
                    // camera id 0, locked orientation and no beep; the result comes back through
                    // onActivityResult.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(PackingSlip_Admin.this);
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

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savedata();
            }
        });



        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int ch) {
                // A check change matching none of the four ids leaves Strdiliverytype as it was.
                if (ch == R.id.driver_radio) {
                    Strdiliverytype = "Driver";
                } else if (ch == R.id.transport_radio) {
                    Strdiliverytype = "Transport";

                } else if (ch == R.id.office_radio) {
                    Strdiliverytype = "Office";
                } else if (ch == R.id.courier_radio) {
                    Strdiliverytype = "Courier";
                }
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int ch) {
                // good_return, foc and stock_less all set an empty strradio, so the payload is the
                // same for those three; only amco and bbd send a name, and before any check
                // strradio is null.
                if (ch == R.id.good_return) {
                    strradio = "";
                } else if (ch == R.id.foc) {
                    strradio = "";

                } else if (ch == R.id.stock_less) {

                    strradio = "";
                }
                else if (ch == R.id.amco) { strradio = "AMCO"; }
                else if (ch == R.id.bbd) { strradio = "BBD"; }
            }
        });







    }

    /**
     * Builds two JSON strings by hand and calls the SOAP service synchronously; an exception from
     * building or from the call ends as a short toast through DisplayMsg.
     */
    private void savedata()
    {
        try {
            StringBuffer sbmd = new StringBuffer();
            // Only PK_PSNo and PK_PSRemark pass through JSONObject.quote, which adds the quotes
            // and escapes special characters; the other values are wrapped in plain quotes as they
            // are.
            sbmd.append("{").append("\"T_CODE\"").append(":")
                    .append("\"" +complainNum.getText().toString() +"\"")
                    .append(",")
                    .append("\"DISP_TOT_QTY\"").append(":")
                    .append("\"" + this.DISP_QTY + "\"")
                    .append(",")
                    .append("\"DISP_DT\"").append(":").append("\"" +date_packing_admin.getText().toString() + "\"").append(",")
                    .append("\"PK_PSNo\"").append(":").append(JSONObject.quote(psno.getEditableText().toString())).append(",")
                    .append("\"PK_PSRemark\"").append(":").append(JSONObject.quote(remark_packing.getEditableText().toString())).append(",")
                    .append("\"PK_Deliverytype\"").append(":").append("\"" + Strdiliverytype + "\"").append(",")
                    .append("\"strradio\"").append(":").append("\"" + strradio + "\"").append(",")
                    .append("\"TotDispQty\"").append(":").append("\"" + txgmtr.getText().toString() + "\"").append(",")
                    .append("\"validtype\"").append(":").append("\"" + val + "\"").append("}");

            //json append in detail....
            StringBuffer sbdt = new StringBuffer();
            sbdt.append("[");
            // Each row's closing brace is written as "}," before the next row, and the last row's
            // brace is left for the append after the loop.
            for (int i = 0; i < this.packingItems.size(); i++) {
                Packingslip p = packingItems.get(i);
                sbdt.append("{");
                sbdt.append("\"" + "icode" + "\"").append(":").append("\"" + p.getI_Code() + "\"").append(",");
                sbdt.append("\"" + "txtqty" + "\"").append(":").append("\"" + p.getTxtqty() + "\"").append(",");
                sbdt.append("\"" + "txtmrp" + "\"").append(":").append("\"" + p.getTxtmrp() + "\"").append(",");
                // String.valueOf turns a null psno or remark into the text "null", which quote
                // then sends as a JSON string.
                sbdt.append("\"" + "txtpsno" + "\"").append(":").append(JSONObject.quote(String.valueOf(p.getTxtpsno()))).append(",");
                sbdt.append("\"" + "txtremark" + "\"").append(":").append(JSONObject.quote(String.valueOf(p.getTxtremark())));

                if (i != (this.packingItems.size() - 1)) {
                    sbdt.append("},");
                }
            }
            // Two rows give [{...},{...}] because the loop closes the first with "}," and this
            // line adds "}]"; with no rows the result is just [].
            sbdt.append(this.packingItems.isEmpty() ? "]" : "}]");

            SoapObject se = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "SavePackslip");
            se.addProperty("maindtl", sbmd.toString());
            se.addProperty("subdtl", sbdt.toString());
            // The reply is turned into a string and shown as a toast whatever it says.
            String msgsave = CallSoap.doAction(se, "SavePackslip").toString();

            Toast.makeText(getApplicationContext(), msgsave, Toast.LENGTH_LONG).show();
           // Only the exact reply "Save Successfully" clears the form; any other text is followed
           // by the "Order No Not Generate" message.
           if( msgsave.equals("Save Successfully")) {

            try {
                packingItems.clear();
                this.packingItems.removeAll(this.packingItems);
                txgmtr.setText("");
                remark_packing.setText("");
                psno.setText("");
                // If no scan has run, packingAdapter is still null; the exception is caught below
                // and its message is shown with "clear" appended.
                packingAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), e.getMessage() + "clear", Toast.LENGTH_LONG).show();

            }
        }
            else {
               DisplayMsg("Order No Not Generate");
           }
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
    }

    /**
     * Loads party names for the scanned text into namessp1 and binds them to the partylist
     * spinner; a JSON error leaves the list empty, so the spinner shows nothing.
     */
    private void partydata(String strData) {
        namessp1.clear();
        if (namessp1.size() == 0) {
            JSONParser jp = new JSONParser();
            String strUrl = "";
            strUrl = jp.shorturl + "/GetPartyList.aspx?Ftype=ordernotoParty&pickslipno=" + strData;
            JSONObject json = jp.getJSONFromUrl(strUrl);
            try {
                JSONArray contacts = json.getJSONArray("ordernotoParty");
                for (int j = 0; j < contacts.length(); j++) {
                    JSONObject c = contacts.getJSONObject(j);
                    String dataname = c.getString("p_name");
                    namessp1.add(dataname.trim());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        partylist = new Spinner(this);
        ArrayAdapter sh2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, namessp1);
        sh2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is set on the spinner taken from the layout, the one the user sees.
        partylist = (Spinner) findViewById(R.id.partylist);
        partylist.setAdapter(sh2);
    }

    /**
     * Replaces the rows with those for the scanned slip: it clears txgmtr and packingItems,
     * downloads the ordernotopickdata array, and builds a new CustomListAdapterpacking over
     * packingItems with this activity and an empty click handler.
     */
    private void filldata(String strData)
    {
        txgmtr.setText("");
        packingItems.clear();
        rec.setAdapter(packingAdapter);

        try
        {

            JSONParser jp = new JSONParser();
            String strUrl = "";
            strUrl = jp.shorturl + "/GetPartyList.aspx?Ftype=ordernotopickdata&pickslipno=" + strData;
            JSONObject json = jp.getJSONFromUrl(strUrl);
            try {
                JSONArray contacts = json.getJSONArray("ordernotopickdata");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    // A missing key throws JSONException, which stops the loop; rows already added
                    // stay in packingItems, but no new adapter is made.
                    Packingslip rp = new Packingslip(c.getString("I_Code"), c.getString("I_NAME1"), c.getString("TSM_Mtr"), c.getString("Pack"), c.getString("Panding"), c.getString("stk"));
                    // The "pandin" preference is overwritten for every row, so after the loop it
                    // holds the last row's Panding.
                    editor.putString("pandin", c.getString("Panding"));
                    editor.commit();
                    packingItems.add(rp);
                }

                packingAdapter = new CustomListAdapterpacking(packingItems, getApplicationContext(), packingSlip_Admin, new CustomListAdapterpacking.OnItemClickListener() {
                    @Override
                    public void onItemClick(Packingslip item) {

                    }
                });
                rec.setAdapter(packingAdapter);
            } catch (JSONException e) {
                // JSON errors that have a message are shown in a toast; other exceptions are only
                // logged, and only when they carry a message.
                if (e.getMessage() != null) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e)
        {
            if (e.getMessage() != null) {
                Log.e("ERROR", e.getMessage());
            }

        }

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from IntentIntegrator, so
        // those go to the superclass.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (intentResult!=null)
        {
            // Null contents means the user backed out of the scanner.
            if (intentResult.getContents()==null){

                Toast.makeText(PackingSlip_Admin.this, "You cancelled the scanning", Toast.LENGTH_LONG).show();
            }
            else {

                Toast.makeText(PackingSlip_Admin.this, intentResult.getContents(), Toast.LENGTH_LONG).show();
                // The same scanned text becomes the T_CODE shown in complainNum and the key for
                // partydata and filldata, which run in that order.
                String data1 = getdata(intentResult.getContents());
                complainNum.setText(data1);
                partydata(intentResult.getContents());
                filldata(intentResult.getContents());




            }

        }

        else {super.onActivityResult(requestCode, resultCode, data); }


    }

    /**
     * Returns its argument unchanged.
     */
    private String getdata(String contents) {

        return contents;
    }

    /**
     * Posts the toast through runOnUiThread so it can be called from any thread.
     */
    private void DisplayMsg(final String msg) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(PackingSlip_Admin.this, msg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sums txtqty over the list and shows the total in txgmtr, which savedata sends as TotDispQty.
     * Save stays enabled only while no row is over its pending.
     */
    public void countvalue(List<Packingslip> catImageList) {
        addition = 0.0;
        String valu;
        // Save is re-enabled at the start of each pass, so calling again after an over-pending row
        // is corrected restores it.
        save.setEnabled(true);

        // Sum the quantities and check each against its pending quantity
        for (int i = 0; i < catImageList.size(); i++) {
            double qty_price = catImageList.get(i).getTxtqty();
            addition += qty_price;

            // Panding is parsed on every pass, so a blank or non-numeric value throws
            // NumberFormatException out of this method.
            per= Double.parseDouble(catImageList.get(i).getPanding());
            qq= catImageList.get(i).getTxtqty();

                // A quantity equal to pending passes. Any row over its pending disables save, and
                // no later row enables it again. val is set to "YES" and never reset here.
                if (qq > per) {


                    Toast.makeText(PackingSlip_Admin.this, "Approval qty must be less then pending", Toast.LENGTH_LONG).show();
                    save.setEnabled(false);

                } else {
                    val = "YES";
                }

        }
        T_saree11 = new ArrayList<>(catImageList);
        // "##.##" keeps at most two decimals and drops trailing zeros: rows of 2.5 and 3.25 show
        // "5.75", rows of 1.5 and 1.5 show "3", and 10.456 shows "10.46".
        DecimalFormat df = new DecimalFormat("##.##");
        valu = String.valueOf(df.format(addition));

        txgmtr.setText(valu);
        Log.i("finalv", String.valueOf(addition));

    }
}
