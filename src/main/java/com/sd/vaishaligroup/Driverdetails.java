/*
 * Lists drivers fetched as JSON from the Driverlist endpoint, filters them as the search text
 * changes, and deletes a driver through a SOAP call when the adapter reports a Delete action.
 * drivedata clears and refills movieList1, builds a new driverlistAdapter over it and sets it on
 * the list. After a delete finishes, onPostExecute calls drivedata again so the list is reloaded
 * from the server. drcode carries the chosen driver's code from the adapter callback to the
 * background task.
 */
package com.sd.vaishaligroup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Driverdetails extends AppCompatActivity implements driverlistAdapter.CardViewListner{
    private List<driverlist> movieList1 = new ArrayList<driverlist>();
    /**
     * Receives the same driver objects as movieList1, but only movieList1 is passed to the adapter
     * here.
     */
    private List<driverlist> movieList = new ArrayList<driverlist>();
    private driverlistAdapter adapter = null;
    ListView driverList;
    EditText inputSearch1;
    ProgressBar progressBar1;
    String drcode;
    @Override
    public void onBackPressed() {


        Intent intent = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr_details);
        inputSearch1 = (EditText) findViewById(R.id.inputSearch);
        driverList = (ListView) findViewById(R.id.recdrv);
        progressBar1=(ProgressBar)findViewById(R.id.pro);
        // The adapter used here is created by drivedata at the end of onCreate, which runs before
        // the user can type.
        inputSearch1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = inputSearch1.getText().toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        drivedata();
    }

    /**
     * Runs on the calling thread, which is the UI thread both from onCreate and from
     * onPostExecute.
     */
    private void drivedata() {
        movieList1.clear();
        try {


            JSONParser jsonParser = new JSONParser();

            JSONObject jsonObject = jsonParser
                    .getJSONFromUrl(jsonParser.shorturl + "/GetPartyList.aspx?Ftype=Driverlist");
            try {
                // A missing "Driverlist" key throws JSONException, shown as a long toast when it
                // has a message; any other exception is only logged.
                JSONArray movies = jsonObject.getJSONArray("Driverlist");

                for (int i = 0; i < movies.length(); i++) {

                    JSONObject entry = movies.getJSONObject(i);

                    driverlist movies111 = new driverlist();
                    // Each driver keeps its name, mobile number and code; the code is what a
                    // delete sends to the server.
                    movies111.setDrv_Name(entry.getString("Drv_Name"));
                    movies111.setDrv_Mobile(entry.getString("Drv_Mobile"));
                    movies111.setDrv_Code(entry.getString("Drv_Code"));


                    movieList1.add(movies111);
                    movieList.add(movies111);
                }

            } catch (JSONException e) {
                if (e.getMessage() != null) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {

            if (e.getMessage() != null)
                Log.e("ERROR", e.getMessage());

        }
        // The adapter is rebuilt even after a failed fetch, showing whatever rows were parsed;
        // this activity is passed in as the CardViewListner.
        adapter = new driverlistAdapter(Driverdetails.this, movieList1, this);
        adapter.notifyDataSetChanged();
        driverList.setAdapter(this.adapter);
    }

    @Override
    public void onItemAddedListner(View view, driverlist stroyset, String methodname) {
        // Only the "Delete" action is handled; any other method name is ignored.
        if (methodname.equals("Delete")) {
            drcode=stroyset.getDrv_Code();
            new loadfunction().execute();
        }
    }
    private class loadfunction extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... paramArrayOfVoid) {

            // Builds a deleteDriverdtl SOAP request with the chosen code under "drvcode"; the
            // response is turned into a string and not used.
            SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "deleteDriverdtl");


            request.addProperty("drvcode", drcode);
            CallSoap.doAction(request, "deleteDriverdtl").toString();

            return null;
        }

        @Override
        protected void onPostExecute(Void paramVoid) {

            super.onPostExecute(paramVoid);
            progressBar1.setVisibility(View.GONE);
            // Reloads the list from the server so the deleted driver no longer appears.
            drivedata();
        }
    }
}
