/*
 * Lists overdue parties for this device, sorted by a key the user picks. The radio group sets
 * radiostring to PARTY, DAYS or LIMIT. The Go button runs loadfunction, whose onPreExecute calls
 * getdata on the UI thread; its background step does nothing. getdata requests FROverdue with the
 * ANDROID_ID and sort key, puts a header row first, adds one row per party and binds the list to
 * overduelist through totsummadpeter. onDestroy closes the database opened in onCreate.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.vg.help.DbHelper;
import com.vg.help.totsummadpeter;
import com.vg.help.totsummsubclass;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class overdue extends Activity {
    EditText et;
    SimpleAdapter sm1;
    int cur=0;int textlength=0;

    totsummadpeter adapter;

    List<totsummsubclass> mExampleList;
    String [] Itemcode = null;
    Spinner frsel;
    DbHelper dbHelper;
    SQLiteDatabase db;
    StringBuilder s, se, e, es;

    Button s1;

    RadioButton radio1, radio2,radio0;
    RadioGroup radiogrp;
    String   radiostring;
    String[] fromst = { "a", "b"};
    ListView lv;

    String selState;
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> names1 = new ArrayList<String>();
    ArrayAdapter<String> ad;
    String brname;
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    @Override
    public void onBackPressed() {

        Intent myIntent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
        finish();

        startActivity(myIntent);
        this.overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);

    }
     @Override
     public void onCreate(Bundle savedInstanceState)
	 {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.overdue);
        
        s1 =  (Button) findViewById(R.id.Godate1);

        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radiogrp = (RadioGroup) findViewById(R.id.radioGroupnew);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        // PARTY is sent as the sort key until the user picks another radio button.
        radiostring = "PARTY";

        radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Maps each radio button id to the sort value the server expects; ids not listed
                // leave radiostring unchanged.
                if (i == R.id.radio0) {
                    radiostring = "PARTY";

                } else if (i == R.id.radio1) {
                    radiostring = "DAYS";

                } else if (i == R.id.radio2) {
                    radiostring = "LIMIT";

                }
            }

        });

        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An AsyncTask runs only once, so each click creates a new task.
                new loadfunction().execute();

            }
        });

	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database handle that onCreate opened.
        if (db != null) {
            db.close();
        }
    }

    protected void getdata()
    {
        // A new list on each call, so earlier results are replaced, not appended.
        mExampleList = new LinkedList<totsummsubclass>();
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            String  andid= android_id.replace(" ","%20").replace("&","%26");
            JSONParser parser = new JSONParser();
            // With sort DAYS the query ends "&andid=<encoded id>&sort=DAYS".
            JSONObject json = parser.getJSONFromUrl(parser.shorturl+"/GetPartyList.aspx?Ftype=FROverdue&andid="+andid+"&sort="+radiostring);
            try {
                // Getting JSON Array from URL
                JSONArray Android = json.getJSONArray("FROverdue");

                // Header row uses the same fields as data rows, so the adapter draws the column
                // titles as position 0.
                totsummsubclass cast1 = new totsummsubclass();


                cast1.RecAmt="Party Name";

                cast1.Regname="OverByCrDays";

                cast1.Regpa="OverByCrLimit";

                cast1.Remark="Remark";
                mExampleList.add(cast1);

                for (int i = 0; i < Android.length(); i++) {
                    JSONObject c = Android.getJSONObject(i);

                    totsummsubclass cast = new totsummsubclass();
                    // Fields are reused by position: RecAmt holds the party name, Regname the days
                    // overdue, Regpa the limit overdue and Remark the remark.
                    cast.RecAmt=c.getString("p_name");

                    cast.Regname=c.getString("OverByCrDays");

                    cast.Regpa=c.getString("OverByCrLimit");

                    cast.Remark=c.getString("rmk");

                    mExampleList.add(cast);
                }
                // The adapter is set only after every row parses; a JSON error leaves the list
                // showing its previous contents.
                adapter = new totsummadpeter(this, R.layout.newoverdue,mExampleList);
                lv = (ListView) findViewById(R.id.overduelist);
                lv.setAdapter(adapter);
            } catch (JSONException e) {
                DisplayMsg(String.valueOf(e.getMessage()));
            }
        }catch (Exception e) {
            DisplayMsg(String.valueOf(e.getMessage()));
        }
    }

    private class loadfunction extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // getdata runs here on the UI thread, and the Go click waits for the network reply.
            getdata();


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
    private void DisplayMsg(final String Message)
    {

        runOnUiThread(new Runnable(){
            public void run()
            {
                Toast.makeText(overdue.this, Message.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
