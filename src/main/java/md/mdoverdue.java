/*
 * Shows an overdue report per broker and type, grouped by party, credit days or credit limit.
 * onCreate starts getData, which loads broker names into frsel, and its onPostExecute then starts
 * loadfunction1, which loads type names into frsel1. Each task only posts its work through
 * runOnUiThread, so the fetches and spinner setup run on the main thread in that order. The
 * spinner listeners store the choices in selState and firm1, and the radio group stores the
 * grouping in radiostring. Tapping the button calls getdata(), which fills the list from those
 * three values.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.sd.vaishaligroup.JSONParser;
import com.sd.vaishaligroup.R;
import com.vg.help.totsummadpeter;
import com.vg.help.totsummsubclass;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mdoverdue extends Activity {
    SharedPreferences sharedPref;
    Button dateButton;
    /**
     * Rows shown in the list; getdata() always puts a header row at index 0.
     */
    List<totsummsubclass> mExampleList;
    totsummadpeter adapter;
    RadioGroup radiogrp;
    RadioButton radio0, radio1,radio2;
    Spinner frsel,frsel1;
    ArrayAdapter<String> nameAdapter;
    /**
     * names holds broker names for frsel and names1 holds type names for frsel1; each is cleared
     * before it is refilled.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> names1= new ArrayList<String>();
    ListView lv;
    String radiostring;
    /**
     * selState and firm1 stay null until the broker and type lists have loaded and the spinner
     * listeners have run.
     */
    String selState;
    SharedPreferences.Editor editor;
    String firm1,type;

    @Override
    public void onBackPressed() {
        // A saved type of "manager" returns to the manager grid; any other value, including the
        // empty default, returns to the MD grid.
        if (type.equals("manager")== true) {
            Intent i = new Intent(getApplicationContext(),
                    ManagergridExampleActivity.class);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        } else {
            Intent i = new Intent(getApplicationContext(),
                    MdGridViewExampleActivity.class);

            finish();
            startActivity(i);
            overridePendingTransition(R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoverdue);
        frsel=new Spinner(this);
        frsel = findViewById(R.id.frspinner);
        frsel1 = new Spinner(this);
        frsel1= findViewById(R.id.frspinner1);
        radio0 = findViewById(R.id.radio0);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radiogrp = findViewById(R.id.radioGroupnew);
        lv = findViewById(R.id.overduelist);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        type = sharedPref.getString("type", "");
        dateButton =  findViewById(R.id.Godate1);
        // PARTY is sent as the grouping until the user checks another radio button.
        radiostring = "PARTY";
        // Starts the broker-then-type loading chain; the report itself loads only when the button
        // is tapped.
        getData getdata = new getData();
        getdata.execute();

        // Changing the grouping only updates radiostring; the list is not reloaded until the
        // button is tapped again.
        radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                if(id==R.id.radio0){
                    radiostring="PARTY";
                }else
                if(id==R.id.radio1){
                    radiostring="DAYS";
                }else
                if(id==R.id.radio2){
                    radiostring="LIMIT";
                }
            }
        });

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getdata();
            }
        });
    }
    /**
     * Runs on the main thread and fetches synchronously, so the screen waits for the response.
     */
    protected void getdata() {
        mExampleList = new LinkedList<totsummsubclass>();
        try {
            // A null selState or firm1 throws NullPointerException here, which the outer catch
            // turns into a toast; the firm is trimmed and only its spaces are encoded.
            String firm = firm1.trim().replace(" ", "%20");
            String str = selState.replace(" ", "%20").replace("&", "%26");

            mExampleList.clear();
            // header row
            totsummsubclass  vg6= new totsummsubclass();
            vg6.RecAmt = "Party Name"; vg6.Regname = "OverByCrDays"; vg6.Regpa = "OverByCrLimit"; vg6.Remark = "Remark";
            mExampleList.add(vg6);
            // The adapter is set with only the header, so if the fetch fails the list shows just
            // the header.
            adapter = new totsummadpeter(
                    mdoverdue.this, R.layout.newoverdue, mExampleList);
            lv.setAdapter(adapter);
            JSONParser jParser = new JSONParser();
            // Example: broker "A & B", type "X Y" and grouping DAYS give
            // andid=A%20%26%20B&firm=X%20Y&group=DAYS.
            JSONObject json22 = jParser
                    .getJSONFromUrl("" + jParser.shorturl
                            + "/GetPartyList.aspx?Ftype=MDOverdue&andid="+ str +"&firm="+firm+"&group="+radiostring);
            try {
                // A missing "MDOverdue" array or row key throws JSONException, which is only
                // logged, leaving just the header on screen.
                JSONArray datajson = json22.getJSONArray("MDOverdue");
                for(int j = 0; j < datajson.length(); j++){
                    JSONObject e = datajson.getJSONObject(j);
                    totsummsubclass e1= new totsummsubclass();
                    // The row fields are reused for this report: RecAmt holds the party name,
                    // Regname the over-days value, Regpa the over-limit value and Remark the
                    // remark.
                    e1.RecAmt = e.getString("p_name"); e1.Regname = e.getString("OverByCrDays"); e1.Regpa = e.getString("OverByCrLimit"); e1.Remark = e.getString("rmk");
                    mExampleList.add(e1);
                }
                // A new adapter over the full list replaces the header-only one so all fetched
                // rows are drawn.
                adapter = new totsummadpeter(
                        mdoverdue.this, R.layout.newoverdue, mExampleList);
                lv.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()), e);
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Loads the type list into frsel1 and tracks the chosen type in firm1.
     */
    private class loadfunction1 extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // doInBackground only posts a Runnable, so the fetch and the spinner setup inside it
            // run on the main thread.
            mdoverdue.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    JSONParser jParser = new JSONParser();
                    JSONObject json = jParser.getJSONFromUrl("" + jParser.shorturl + "/GetPartyList.aspx?Ftype=Typelist");
                    JSONArray jArray = new JSONArray();
                    try {

                        names1.clear();
                        JSONArray namesArray = json.getJSONArray("Gettypelist");
                        for (int i = 0; i < namesArray.length(); i++) {
                            JSONObject oneObject = namesArray.getJSONObject(i);
                            names1.add(oneObject.getString("Type"));
                        }
                        // firm1 starts as the first type, trimmed, so a report can be requested
                        // without touching the type spinner.
                        firm1=names1.get(0).trim();
                        nameAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, names1);
                        nameAdapter.notifyDataSetChanged();


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(mdoverdue.this, android.R.layout.simple_spinner_item,names1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    frsel1.setAdapter(adapter);

                    frsel1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {


                            frsel1.setSelection(arg2);
                            // Each selection overwrites firm1 with the untrimmed item text;
                            // getdata() trims it before use.
                            firm1 = (String) frsel1.getSelectedItem();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

                }});

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    /**
     * Loads the broker list into frsel and then starts loadfunction1.
     */
    private class getData extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Like loadfunction1, this only posts work to the main thread, where the fetch and
            // adapter setup run.
            mdoverdue.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    JSONParser jParser = new JSONParser();
                    JSONObject json = jParser.getJSONFromUrl("" + jParser.shorturl + "/GetPartyList.aspx?Ftype=MDBrokerlist");
                    JSONArray jArray = new JSONArray();
                    try {

                        names.clear();
                        // The request uses Ftype "MDBrokerlist", and the reply is read from the
                        // array "MDBrokerList", taking each row's br_name.
                        JSONArray namesArray = json.getJSONArray("MDBrokerList");
                        for (int i = 0; i < namesArray.length(); i++) {
                            JSONObject oneObject = namesArray.getJSONObject(i);
                            names.add(oneObject.getString("br_name"));

                        }

                        nameAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, names);
                        nameAdapter.notifyDataSetChanged();


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(mdoverdue.this, android.R.layout.simple_spinner_item,names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    frsel.setAdapter(adapter);

                    frsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {


                            frsel.setSelection(arg2);
                            // selState holds the broker name shown in frsel and becomes the andid
                            // parameter in getdata().
                            selState = (String) frsel.getSelectedItem();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

                }});

            return null;
        }

        /**
         * The posted Runnable and this callback both run on the main thread, and the Runnable is
         * queued first, so the broker spinner is filled before the type list is requested.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // load the type list once the broker list is in place
            loadfunction1 loadfunction1 = new loadfunction1();
            loadfunction1.execute();

        }
    }
}
