/*
 * Lists weekly cluster payment rows in a RecyclerView for the broker code stored under
 * "getbrcode". onCreate sets up the vertical list and starts LoadData. LoadData fetches the JSON,
 * turns each row into a ClusterPayment and attaches a clusterViewAdapter whose click listener does
 * nothing.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerPartyChequeImageUpload extends Activity {

    /**
     * mExampleList is cleared before each load and backs the adapter; mExampleList_temp is only
     * appended to here.
     */
    ArrayList<ClusterPayment> mExampleList = new ArrayList<>();
    ArrayList<ClusterPayment> mExampleList_temp = new ArrayList<>();
    RecyclerView rec;
    clusterViewAdapter paymentAdapter;
    TextView FRNAME;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    LinearLayoutManager layoutManager;
    String Br_Code;

    /**
     * Back always returns to GridViewExampleActivity, whatever the role, with the slide animations
     * in the opposite direction to the other screens.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),
                GridViewExampleActivity.class);

        finish();
        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partychequeimage);

        rec = (RecyclerView) findViewById(R.id.recclu);
        FRNAME = (TextView) findViewById(R.id.FRNAME);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        rec.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not resize the list view itself,
        // so it can skip a full layout pass.
        rec.setHasFixedSize(true);

        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        Br_Code = sharedPref.getString("getbrcode", "");
        new LoadData().execute();
    }

    /**
     * All the work is in onPreExecute, which runs on the thread that called execute (here the UI
     * thread, from onCreate) before doInBackground; doInBackground returns null at once.
     */
    private class LoadData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mExampleList.clear();
            // Attaches whatever adapter the field holds at this point, which is null before the
            // first load finishes.
            rec.setAdapter(paymentAdapter);

            try {
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(jParser.shorturl
                        + "/GetPartyList.aspx?Ftype=ClusterPaymentWeekly&frcode="
                        + Br_Code);
                JSONArray dealerlist = json.getJSONArray("ClusterPaymentWeekly");
                // A missing key makes getString throw, so items built before it stay in the lists
                // but the adapter is never created or attached.
                for (int i = 0; i < dealerlist.length(); i++) {
                    JSONObject c = dealerlist.getJSONObject(i);
                    ClusterPayment example_item = new ClusterPayment();
                    example_item.setSAL_AMOUNT(c.getString("SAL_AMOUNT"));
                    example_item.setPAIDAMT(c.getString("PAIDAMT"));
                    example_item.setBALANCE(c.getString("BALANCE"));
                    example_item.setPARTYNAME(c.getString("PARTYNAME"));
                    example_item.setFRNAME(c.getString("FRNAME"));
                    mExampleList_temp.add(example_item);
                    mExampleList.add(example_item);
                }
                paymentAdapter = new clusterViewAdapter(mExampleList, getApplicationContext(), new clusterViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ClusterPayment item) {

                    }
                });
                rec.setAdapter(paymentAdapter);

            } catch (JSONException ex) {
                // Exceptions without a message are dropped silently; the others show their message
                // as a short toast.
                if (ex.getMessage() != null)
                    DisplayMsg(ex.getMessage().toString());
            } catch (Exception ex) {
                if (ex.getMessage() != null) {
                    Log.e("ERROR", ex.getMessage());
                    DisplayMsg(ex.getMessage().toString());
                }
            }
        }

        /**
         * Posting the toast through runOnUiThread lets DisplayMsg be called from any thread.
         */
        private void DisplayMsg(final String message) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(BrokerPartyChequeImageUpload.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
