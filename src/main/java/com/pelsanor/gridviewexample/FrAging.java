/*
 * Shows a table of amounts in age-bucket columns for the party stored under "newwel". onCreate
 * loads party names from the server into the layout spinner, and the spinner listener keeps the
 * chosen name in getrvalue. The Godate1 button starts loadfunction, which reads getrvalue,
 * requests the "Aging" rows together with the stored brand and firm, binds them to the ListView
 * and writes a net total. doInBackground is empty, so the request and the binding both run in
 * onPreExecute on the UI thread. Back leaves for IndexBar.
 */
package com.pelsanor.gridviewexample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.bradalor.androidindexbar.IndexBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrAging extends Activity {
    /**
     * enddate starts empty and is not changed in this class, so every aging request sends an empty
     * enddate.
     */
    String party, enddate = "";
    TextView outputparty;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SimpleAdapter sm;
    ListView lv;
    TextView total;
    String pcode;
    String brname;
    String company;
    ArrayList<String> namessp1 = new ArrayList<String>();
    Spinner spinnerOsversions;
    TableRow tableRr2;
    Button Godate1;
    /**
     * getrvalue1 holds the spinner position as text, and getrvalue holds the selected name, which
     * loadfunction later encodes in place.
     */
    String getrvalue1;
    String getrvalue;

    @Override
    public void onBackPressed() {
        // Back finishes this screen and opens IndexBar instead of returning to whatever launched
        // it.
        Intent as = new Intent(getApplicationContext(), IndexBar.class);
        finish();
        startActivity(as);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdagingbill);
        total = (TextView) findViewById(R.id.total);
        outputparty = (TextView) findViewById(R.id.outputparty);
        tableRr2 = (TableRow) findViewById(R.id.tableRr2);
        tableRr2.setVisibility(View.VISIBLE);
        Godate1 = (Button) findViewById(R.id.Godate1);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        party = sharedPref.getString("newwel", "");
        outputparty.setText(party);
        pcode = sharedPref.getString("pcode", "");
        brname = sharedPref.getString("brname", "");
        company = sharedPref.getString("firm", "");
        lv = (ListView) findViewById(R.id.listledger);
        // Fills the spinner before the button can be pressed; getrvalue stays null until a
        // selection is reported.
        filldata(party);
        Godate1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadfunction lff = new loadfunction();
                lff.execute();
            }
        });

    }

    /**
     * The name is percent-encoded before it goes into the query string. The party
     * list is fetched only while namessp1 is empty, so later calls reuse it.
     */
    private void filldata(String oemname) {
        // Uri.encode percent-encodes the name so spaces and symbols survive in the query string.
        oemname = Uri.encode(oemname);
        if (namessp1.size() == 0) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser
                    .getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=GetPartyfrList&partyname="
                            + oemname);
            try {
                // A reply without "GetPartyfrList" is only logged, and namessp1 keeps whatever
                // names were added before the failure, possibly none.
                JSONArray Content = json.getJSONArray("GetPartyfrList");
                for (int i = 0; i < Content.length(); i++) {
                    JSONObject c = Content.getJSONObject(i);
                    String frname = c.getString("frname").trim();
                    namessp1.add(frname);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions = new Spinner(this);
        ArrayAdapter<String> dataAdapterMos = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, namessp1);
        dataAdapterMos
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The adapter is attached to the spinner from the layout (ochangecmpmd1), which also gets
        // the selection listener.
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
        spinnerOsversions.setAdapter(dataAdapterMos);
        spinnerOsversions
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    // A spinner also reports its first selection once it is laid out, so a
                    // non-empty list fills getrvalue with the first name without any touch.
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        view.setSelected(true);
                        getrvalue1 = String.valueOf(spinnerOsversions
                                .getSelectedItemPosition());
                        getrvalue = (String) spinnerOsversions.getSelectedItem();
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }

    /**
     * All the work sits in onPreExecute; doInBackground returns null at once and onPostExecute
     * adds nothing.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {
        /**
         * Posts the toast through runOnUiThread, so it can be called from any thread.
         */
        private void DisplayMsg(final String msgToDisplay) {

            FrAging.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(FrAging.this, msgToDisplay.toString(),
                            Toast.LENGTH_SHORT).show();

                }
            });

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Double tt = Double.valueOf(0), tt1 = Double.valueOf(0);
            List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
            // With nothing selected it returns before any request, and the list and total keep
            // their earlier contents.
            if (getrvalue == null) return;
            // Only spaces and '&' are replaced, and the field itself is overwritten. Example: "A &
            // B" becomes "A%20%26%20B", and a second press leaves it as it is because no space or
            // '&' remains.
            getrvalue = getrvalue.replace(" ", "%20").replace("&", "%26");
            try {
                JSONParser jParser = new JSONParser();

                JSONObject json = jParser.getJSONFromUrl(jParser.shorturl + "/GetPartyList.aspx?Ftype=Aging&brand="
                        + pcode + "&firm=" + company.replace(" ", "%20").replace("&", "%26") + "&startdate=" + getrvalue + "&enddate=" + enddate);

                try {
                    // Each row's ten fields go under the keys a to j, which from and to bind to t1
                    // to t10 in aginglist.
                    JSONArray Content = json.getJSONArray("MDAging");
                    for (int i = 0; i < Content.length(); i++) {
                        JSONObject c = Content.getJSONObject(i);
                        Map<String, String> datanum = new HashMap<String, String>();
                        datanum.put("a", c.getString("SAL_ACCOUNT"));
                        datanum.put("b", c.getString("sal_netamt"));
                        datanum.put("c", c.getString("sal_paidamt"));
                        datanum.put("d", c.getString("pending"));
                        datanum.put("e", c.getString("15_Days"));
                        datanum.put("f", c.getString("16_30Days"));
                        datanum.put("g", c.getString("31_45Days"));
                        datanum.put("h", c.getString("46_60Days"));
                        datanum.put("i", c.getString("61_90Days"));
                        datanum.put("j", c.getString("above90Days"));
                        datalist.add(datanum);
                        // tt1 sums sal_netamt and tt sums sal_paidamt. A value that isn't a number
                        // throws NumberFormatException, which the outer catch turns into a toast.
                        tt1 = tt1 + Double.parseDouble(c.getString("sal_netamt"));
                        tt = tt + Double.parseDouble(c.getString("sal_paidamt"));
                    }
                    // Both sums are rounded to whole numbers before the subtraction. Example: net
                    // 1500.4 rounds to 1500 and paid 600.6 rounds to 601, so gbt is 899.
                    tt = (double) Math.round(tt);
                    tt1 = (double) Math.round(tt1);


                    String[] from = new String[] { "a", "b", "c", "d", "e", "f",
                            "g", "h", "i", "j" };
                    int[] to = new int[] { R.id.t1, R.id.t2, R.id.t3, R.id.t4,
                            R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9, R.id.t10 };
                    sm = new SimpleAdapter(FrAging.this, datalist,
                            R.layout.aginglist, from, to);
                    lv.setAdapter(sm);

                    double gbt = tt1 - tt;
                    // gbt*100/100D equals gbt, so the total shown is gbt rounded to the nearest
                    // whole number, here 899.
                    total.setText(String.valueOf(Math.round(gbt * 100 / 100D)));
                } catch (JSONException e) {
                    // An exception with a null message is swallowed without a toast.
                    if (e.getMessage() != null) {
                        DisplayMsg(e.getMessage().toString());
                    }
                }
            } catch (Exception e) {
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

}
