/*
 * Lists the "New" parties for the branch code kept in shared preferences and lets the user approve
 * or remove them. getdata fetches the JSON list from the party-list URL, refills the shared list
 * field and binds a fresh CustomAdapter1 whose card callbacks come back to onItemAddedListner. The
 * approve button turns every selected Model into a JSON array string and sends it with the
 * Saveapproveddata SOAP call. When the reply is the success text, the list is reloaded. A Delete
 * card action stores the party code in pcode and starts loadfunction, which calls
 * deleteapproveparty in the background and then reloads through getdata.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;

import java.util.ArrayList;
import java.util.List;

import md.Model;
import md.mdpartyform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class draftdetails extends Activity implements CustomAdapter1.CardViewListner {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ListView listView;
    RadioGroup radioGroup;
    RadioButton rdraft, rnew;
    String Br_Code, radiovalue;
    /**
     * Rows currently shown. This list is passed to each CustomAdapter1, and the approve handler
     * reads isSelected from it.
     */
    List<Model> list = new ArrayList<>();
    ArrayAdapter<Model> adapter;
    ProgressBar progressBar1;
    Button approve;
    /**
     * Code of the party most recently chosen for deletion; each new loadfunction reads it once.
     */
    String pcode;


    @Override
    public void onBackPressed() {
        // Back always goes to the grid screen rather than the previous activity. Finishing first
        // keeps this screen out of the back stack.
        Intent i = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();
        startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draftdetails);

        sharedPref = getSharedPreferences("vaishaligrp", 0);
        editor = sharedPref.edit();
        // With the empty default, an unset branch code sends an empty frcode in the list request.
        Br_Code = sharedPref.getString("getbrcode", "");
        listView = (ListView) findViewById(R.id.listView1);
        approve = (Button) findViewById(R.id.approve);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        getdata();
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer Strroute = new StringBuffer();

                Strroute.append("[");
                // Every row is visited, but only selected rows add an object. For example, two
                // selected rows give "[{...},{...},]" before the trailing comma is removed. With
                // none selected the buffer stays "[" and ends as "[]".
                for (int it = 0; it <= (list.size()-1); it++) {
                    Model mymodel = list.get(it);

                    if (mymodel.isSelected()) {
                        Strroute.append("{");
                        Strroute.append("\"P_Code\"");
                        Strroute.append(":");
                        // JSONObject.quote wraps the value in double quotes and escapes embedded
                        // quotes and backslashes, so names containing them still give valid JSON.
                        Strroute.append(JSONObject.quote(mymodel.getc_code()));
                        Strroute.append(",");
                        Strroute.append("\"P_Name\"");
                        Strroute.append(":");
                        Strroute.append(JSONObject.quote(mymodel.getName()));
                        Strroute.append(",");
                        Strroute.append("\"P_Locate\"");
                        Strroute.append(":");
                        Strroute.append(JSONObject.quote(mymodel.getc_locat()));

                        Strroute.append("},");

                    }
                }
                // delete last comma from string
                if (Strroute.charAt(Strroute.length() - 1) == ',')
                    Strroute.deleteCharAt(Strroute.length() - 1);
                Strroute.append("]");

                SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,
                        "Saveapproveddata");
                request.addProperty("name", Strroute.toString());
                // The reply text is shown as a toast whatever it says, then compared to decide
                // whether to reload.
                String addData = CallSoap.doAction(request, "Saveapproveddata").toString();
                Toast.makeText(getApplicationContext(), addData, Toast.LENGTH_LONG).show();

                // Only the exact text "Save Successfully" counts as success; any other reply is
                // followed by the select-at-least-one hint.
                if (addData.equals("Save Successfully")) {
                    try {
                        // The list is rebuilt from a fresh server fetch, so selections made before
                        // approving are not kept.
                        list.clear();
                        getdata();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), ex.getMessage() + "clear", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Please select atleast one", Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    public void getdata() {
        JSONObject json = null;
        JSONArray items = null;
        JSONParser jParser = new JSONParser();
        // The query always asks for partype New for this branch; the empty-string concatenation
        // adds nothing.
        String urlString = jParser.shorturl + "/GetPartyList.aspx?Ftype=approvepartylist"
                + "" + "&partype=" + "New" + "&frcode=" + Br_Code;
        json = jParser.getJSONFromUrl(urlString);
        items = new JSONArray();
        try {

            // Clearing first makes each call replace the rows rather than append to them. This
            // matters because getdata runs again after an approve and after every delete.
            list.clear();
            items = json.getJSONArray("approvepartylist");
            for (int i = 0; i < items.length(); i++) {

                JSONObject m = items.getJSONObject(i);
                Model mymodel = new Model(m.getString("p_name"), m.getString("p_code"), m.getString("P_Locat"), 0, false);

                list.add(mymodel);
            }

            // A new adapter is built on every load, with this activity as both context and card
            // listener.
            CustomAdapter1 mymodeladp = new CustomAdapter1(this, list, this);
            mymodeladp.notifyDataSetChanged();
            listView.setAdapter(mymodeladp);
        } catch (JSONException e) {
            // A parse failure becomes a short toast rather than being thrown. Rows parsed before
            // the failing one remain in list, and no new adapter is set.
            DisplayMsg(e.getMessage().toString());
        }
    }

    private void DisplayMsg(final String s) {

        // The toast is posted to the UI thread so this helper can be called from any thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(draftdetails.this, s.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onItemAddedListner(View v, Model myModelListData, String actionName) {
        // The adapter names each card action; action names other than these two are ignored.
        if (actionName.equals("Details")) {

            Intent i = new Intent(getApplicationContext(), mdpartyform.class);
            // This screen is finished before the form starts, so it is not left under the form in
            // the back stack.
            finish();
            Bundle extras = new Bundle();
            // The form receives the party code under the key approvelogcat.
            extras.putString("approvelogcat", myModelListData.getc_code());

            i.putExtras(extras);
            startActivity(i);


        } else if (actionName.equals("Delete")) {

            // Each task keeps its own copy of pcode when it is created, so a second Delete does
            // not change the code the first task sends.
            pcode = myModelListData.getc_code();
            loadfunction loadfffffffffff = new loadfunction();
            loadfffffffffff.execute();
        }
    }

    /**
     * onPreExecute shows the progress bar on the UI thread, and doInBackground makes the delete
     * SOAP call off that thread. onPostExecute then hides the bar and reloads the list.
     */
    private class loadfunction extends AsyncTask<Void, Void, Void> {
        private final String code = pcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,
                    "deleteapproveparty");
            request.addProperty("Aprrovepcode", code);
            // The reply is discarded; the reload in onPostExecute is the only visible result.
            CallSoap.doAction(request, "deleteapproveparty").toString();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressBar1.setVisibility(View.INVISIBLE);
            // The reload runs whatever the delete call returned.
            getdata();
        }
    }
}
