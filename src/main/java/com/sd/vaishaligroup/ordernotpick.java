/*
 * Shows a broker's unpicked orders for a chosen brand and lets the user delete them. onCreate
 * reads the broker from the "vaishaligrp" preferences and fills the brand spinner through getdata.
 * The Go button calls picnot, which looks up a registration name by the device's ANDROID_ID, then
 * fetches the orders for that name and the selected brand and binds them to the list with a search
 * filter. A "Delete" callback from the adapter stores the order's T_CODE and runs loadfunction,
 * which sends the SOAP delete in the background and then calls picnot again. getdata and picnot
 * make their HTTP calls on the thread that calls them, which here is always the UI thread.
 */
package com.sd.vaishaligroup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ordernotpick extends AppCompatActivity implements ordernotpicAdapter.CardViewListner {

    EditText et;
    SimpleAdapter sm1;
    int cur = 0;
    /**
     * Backing list handed to ordernotpicAdapter in picnot; it is cleared and refilled in place on
     * each load.
     */
    private List<Ordernotpic> movieList1 = new ArrayList<>();
    private List<Ordernotpic> movieList = new ArrayList<>();
    String[] Itemcode = null;
    Spinner spinnerOsversions;
    DbHelper dbHelper;
    /**
     * Matches the speech recognizer's result to this activity in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    SQLiteDatabase db;
    StringBuilder s, se, e, es;
    /**
     * Text of the selected brand, set by the spinner listener; picnot URL-encodes it in place
     * before using it.
     */
    String getrvalue;
    ListView lv;
    ArrayList<String> namessp1 = new ArrayList<String>();
    ArrayAdapter<String> ad;
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> names1 = new ArrayList<String>();
    String getrvalue1;
    String selState;
    String brname;
    ProgressBar progressBar1;
    Button go;
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;
    /**
     * T_CODE of the order to delete; loadfunction copies it when the task object is built.
     */
    String ordernotcode;
    private ordernotpicAdapter adapter = null;
    @Override
    public void onBackPressed() {

        // Back goes to the grid screen rather than the previous activity; this one is finished so
        // it is not kept on the stack.
        Intent myIntent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();

        startActivity(myIntent);
        this.overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);

    }

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String broker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notorderpic);

        go = (Button) findViewById(R.id.Godate1);
        progressBar1 = (ProgressBar) findViewById(R.id.pro);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();

        lv = (ListView) findViewById(R.id.ordernotlist);
        et = (EditText) findViewById(R.id.inputordernotpick);

        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Broker name saved in preferences under "brname"; it selects which brands the spinner
        // offers.
        broker = sharedPref.getString("brname", "");
        // Runs its HTTP request on the UI thread, so onCreate waits until the brand list arrives.
        getdata(broker);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                picnot();

            }
        });
    }

    /**
     * Starts speech recognition; if no app can handle the intent, the exception is swallowed and
     * nothing happens.
     */
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            startActivityForResult(intent, REQUEST_CODE);

        } catch (ActivityNotFoundException a) {
        }
    }

    /**
     * Handle the results from the Speech Recognition Engine
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recognition for REQUEST_CODE is used; its first match goes into the
        // search field, which runs the list filter once picnot has attached its TextWatcher.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            et.setText(matches.get(0));
        }
    }

    /**
     * Fills the brand spinner once; later calls reuse namessp1. "ALL" is always position 0. Spaces
     * and '&' are encoded in the brand, so "A & B" is sent as "A%20%26%20B". On a parse error the
     * spinner keeps "ALL" plus any brands read before the error.
     */
    private void getdata(String v) {

        String spaceReplac = v.replace(" ", "%20").replace("&", "%26");

        if (namessp1.size() == 0) {
            namessp1.add("ALL");
            JSONParser parser = new JSONParser();
            JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=SelectedBrokerbrand&brand=" + spaceReplac);
            try {
                // Getting JSON Array from URL
                JSONArray Android = json.getJSONArray("SelectedBrokerbrand");
                for (int i = 0; i < Android.length(); i++) {
                    JSONObject c = Android.getJSONObject(i);

                    // Storing  JSON item in a Variable
                    String name = c.getString("brand");
                    name = name.trim();
                    namessp1.add(name);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinnerOsversions = new Spinner(this);
        // The adapter is rebuilt on every call, but over the same namessp1 list, so repeat calls
        // do not add duplicate brands.
        final ArrayAdapter<String> adapters = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, namessp1);
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOsversions = (Spinner) findViewById(R.id.ochangecmpmd1);
        spinnerOsversions.setAdapter(adapters);
        spinnerOsversions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedItemView.setSelected(true);
                // getrvalue1 keeps the position as text; getrvalue keeps the brand text that
                // picnot sends.
                getrvalue1 = String.valueOf(spinnerOsversions.getSelectedItemPosition());
                getrvalue = (String) spinnerOsversions.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    @Override
    public void onItemAddedListner(View view, Ordernotpic item, String Flag) {
        // Only the "Delete" flag triggers work; any other flag from the adapter is ignored.
        if (Flag.equals("Delete")) {
            ordernotcode = item.getT_CODE();
            new loadfunction().execute();

        }

    }

    private class loadfunction extends AsyncTask<Void, Void, Void> {

        /**
         * Copied at construction, so a later change to ordernotcode cannot change which order this
         * task deletes.
         */
        private final String orderno = ordernotcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "deletenotpickorder");
            request.addProperty("orderno", orderno);
            // The service reply is not inspected; the list is reloaded in onPostExecute whatever
            // it returned.
            String values = CallSoap.doAction(request, "deletenotpickorder").toString();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so picnot rebuilds the list there after the
            // delete finishes.
            picnot();
        }


    }

    private void picnot() {

        // The device id is the key used to look up this phone's registration.
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {

            JSONParser parser = new JSONParser();
            JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=GetRegDetail&andid=" + android_id);
            try {
                JSONArray Android = json.getJSONArray("andreg");
                // If several rows come back, brname ends up holding the name from the last row.
                for (int i = 0; i < Android.length(); i++) {
                    JSONObject c = Android.getJSONObject(i);

                    brname = c.getString("name");
                }

            } catch (Exception e) {
                // A failure before the assignment leaves brname holding its value from an earlier
                // call.
                DisplayMsg(e.getMessage().toString());
            }
        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }
        // The encoded value is written back into the field. A repeat call leaves it unchanged,
        // because "%20" and "%26" contain no space or '&'.
        getrvalue = getrvalue.replace(" ", "%20").replace("&", "%26");

        try {
            // movieList1 and movieList are rebuilt on each load.
            movieList1.clear();
            movieList.clear();
            List<Ordernotpic> castList = new ArrayList<Ordernotpic>();

            // The broker name is encoded like the brand, so "A & B" becomes "A%20%26%20B".
            String name = brname.replace(" ", "%20").replace("&", "%26");

            JSONParser parser = new JSONParser();
            // With brname "A B" and brand "X&Y" the query ends "fbrname=A%20B&brand=X%26Y".
            JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=frordernotpick&fbrname=" + name + "&brand=" + getrvalue);

            try {

                // Getting JSON Array from URL
                JSONArray android = json.getJSONArray("frordernotpick");
                // Each row becomes one Ordernotpic added to both lists; a JSON error partway
                // through keeps the rows already read.
                for (int i = 0; i < android.length(); i++) {
                    JSONObject c = android.getJSONObject(i);

                    Ordernotpic cast = new Ordernotpic();
                    cast.setT_CODE(c.getString("T_CODE"));
                    cast.setT_MTR(c.getString("T_MTR"));
                    cast.setFdate(c.getString("fdate"));
                    cast.setP_NAME(c.getString("P_NAME"));
                    cast.setBR_NAME(c.getString("BR_NAME"));
                    cast.setBlockmsg(c.getString("Blockmsg"));


                    movieList1.add(cast);
                    movieList.add(cast);

                }

            } catch (JSONException e) {
                DisplayMsg(e.getMessage().toString());

            }

        } catch (Exception e) {
            DisplayMsg(e.getMessage().toString());
        }

        // A new adapter is built on every load, so filter state from the previous list is
        // discarded.
        adapter = new ordernotpicAdapter(this, movieList1,this);
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);


        // Each picnot call attaches another watcher, and earlier ones stay attached; all of them
        // read the adapter field when the text changes, so they filter the current adapter.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                String text = et.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    /**
     * Posts the toast through runOnUiThread so it can be called from any thread.
     */
    private void DisplayMsg(final String Message) {

        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ordernotpick.this, Message.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
