/*
 * Lists a party's sales bills with their ageing buckets and shows a total outstanding figure.
 * onCreate reads the party, brand code and firm from shared preferences and starts loadfunction.
 * The request and all list and total updates happen in onPreExecute, which runs on the main
 * thread; doInBackground does no work. Back navigation returns to Ageing.
 */
package md;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.DbHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDAgingbill extends Activity {

    DbHelper ph;
    ListView lv;
    SimpleAdapter sm;
    float days = 0;
    String startdate = "", enddate = "";
    /**
     * Running sum of sal_netamt across all rows, rounded to a whole number after the loop.
     */
    Double cnt = 0.0;
    String party, pcode, brname, company;
    TextView total, outputparty;
    LinearLayout tableRr2;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Ageing.class);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdagingbill);
        total = (TextView) findViewById(R.id.total);
        outputparty = (TextView) findViewById(R.id.outputparty);
        tableRr2 = (LinearLayout) findViewById(R.id.tb2);
        tableRr2.setVisibility(View.GONE);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Key "newwel" holds the party name that is shown; "pcode" is the brand code; "company" is
        // read into brname and "firm" into company.
        party = sharedPref.getString("newwel", "");
        outputparty.setText(party);
        pcode = sharedPref.getString("pcode", "");
        brname = sharedPref.getString("company", "");
        company = sharedPref.getString("firm", "");
        lv = (ListView) findViewById(R.id.listledger);
        new loadfunction().execute();
    }

    private class loadfunction extends AsyncTask<Void, Void, Void> {
        /**
         * Toasts through runOnUiThread, so calling it from any thread is allowed.
         */
        private void DisplayMsg(final String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MDAgingbill.this, s.toString(), Toast.LENGTH_SHORT).show();

                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            List<Map<String, String>> dataList = new ArrayList<>();
            Double numcount = 0.0;
            try {
                JSONParser jp = new JSONParser();
                // The values are sent as brand=pcode, firm=company, startdate=brname and
                // enddate=enddate, which is still "". URLEncoder.encode escapes each value and can
                // throw a checked exception, which the outer catch handles.
                JSONObject json = jp.getJSONFromUrl(jp.shorturl+"/GetPartyList.aspx?Ftype=Aging&brand=" + URLEncoder.encode(pcode, "UTF-8") + "&firm=" + URLEncoder.encode(company, "UTF-8") + "&startdate=" + URLEncoder.encode(brname, "UTF-8") + "&enddate=" + URLEncoder.encode(enddate, "UTF-8"));
                try {
                    JSONArray jArray = json.getJSONArray("MDAging");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        Map<String, String> data = new HashMap<>();
                        data.put("a", jObject.getString("SAL_ACCOUNT"));
                        data.put("b", jObject.getString("sal_netamt"));
                        data.put("c", jObject.getString("sal_paidamt"));
                        data.put("d", jObject.getString("pending"));
                        data.put("e", jObject.getString("15_Days"));
                        data.put("f", jObject.getString("16_30Days"));
                        data.put("g", jObject.getString("31_45Days"));
                        data.put("h", jObject.getString("46_60Days"));
                        data.put("i", jObject.getString("61_90Days"));
                        data.put("j", jObject.getString("above90Days"));
                        dataList.add(data);
                        // A non-numeric amount makes parseDouble throw NumberFormatException,
                        // which goes to the outer catch. The adapter is attached only after the
                        // loop, so any failing row leaves the list empty.
                        cnt = cnt + Double.parseDouble(jObject.getString("sal_netamt"));
                        numcount = numcount + Double.parseDouble(jObject.getString("sal_paidamt"));
                    }
                    // Both sums are rounded before subtracting: net 1200.6 and paid 300.4 become
                    // 1201 and 300, and the total shows 901. Multiplying and then dividing by 100
                    // leaves the whole-number difference as it is.
                    Double cash1 = (double) Math.round(numcount);
                    cnt = (double) Math.round(cnt);
                    String[] from = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};
                    int[] to = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9, R.id.t10};
                    sm = new SimpleAdapter(MDAgingbill.this, dataList, R.layout.aginglist, from, to);
                    lv.setAdapter(sm);
                    total.setText(String.valueOf(Math.round(((cnt - cash1) * 100) / 100)));
                } catch (JSONException e) {
                    // getMessage can be null, so a toast is shown only when there is text.
                    if (e.getMessage() != null) {
                        DisplayMsg(e.getMessage().toString());
                    }
                }

            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("ERROR", e.getMessage());
                    DisplayMsg(e.getMessage().toString());
                } else {
                    Log.e("ERROR", "Loading failed", e);
                    DisplayMsg(e.toString());
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }
    }


}
