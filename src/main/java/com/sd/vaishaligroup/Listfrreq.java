/*
 * Shows the request list for the frname stored in the local usermst table and the brand passed in
 * the launching Intent. onCreate reads that frname through DbHelper, hides the spinners and the
 * button, then starts the load task. load queries the server's GetFrreqDetail feed, turns each
 * JSON record into a row map and binds the rows to the ListView. Back navigation returns to FRreq
 * with a slide animation, and the database opened in onCreate is closed in onDestroy.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.vg.help.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Listfrreq extends Activity {
    SQLiteDatabase  db;
    DbHelper dbHelper;
    String frname1, brand;
    ListView listView;
    SimpleAdapter adapter;
    Button godateButton;
    Spinner  ochangecmpmd1,ochangecmpmd;
    @Override
    public void onBackPressed()
    {
        Intent i=new Intent(getApplicationContext(),FRreq.class);
        // finish() is called before startActivity(), so this screen leaves the back stack and Back
        // does not return to it.
        finish();
        startActivity(i);

        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frreqlist1);
        listView = (ListView) findViewById(R.id.listView_alphabets1);
        ochangecmpmd1= (Spinner) findViewById(R.id.ochangecmpmd1);
        ochangecmpmd= (Spinner) findViewById(R.id.ochangecmpmd);
        godateButton=(Button)findViewById(R.id.Godate1);
        godateButton.setVisibility(View.GONE);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        Intent refreshe = getIntent();
        // brand is null when the Intent carries no such extra. It is still shown in the Toast and
        // sent in the query.
        brand=refreshe.getStringExtra("brand");
        Toast.makeText(getApplicationContext(),brand,Toast.LENGTH_SHORT).show();
        // The value returned for this query becomes the frname request parameter.
        frname1=dbHelper.GetVal("select frname from usermst");

        ochangecmpmd1.setVisibility(View.GONE);
        ochangecmpmd.setVisibility(View.GONE);



       // All fetching and binding happen in the task's onPreExecute, which runs on the UI thread
       // before doInBackground. doInBackground and onPostExecute do nothing.
       new load().execute();
    }

    @Override
    protected void onDestroy() {
        // Releases the writable database obtained in onCreate.
        db.close();
        super.onDestroy();
    }








    /**
     * All the work of this task is in onPreExecute; the other two steps are empty.
     */
    private class load extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            List<Map<String, String>> itemlist = null;
            // The values are percent-encoded before they go into the query string; the fields
            // keep the raw text.
            String frnameEnc = Uri.encode(frname1);
            String brandEnc = Uri.encode(brand);
            itemlist = new ArrayList<Map<String, String>>();
            try {
                JSONParser jParser = new JSONParser();
                // For example, frname "A B" and brand "X&Y" give frname=A%20B&brand=X%26Y, so the
                // ampersand cannot split the brand into a second parameter.
                JSONObject json = jParser
                        .getJSONFromUrl(jParser.shorturl+"/GetPartyList.aspx?Ftype=GetFrreqDetail&frname=" + frnameEnc
                                + "&brand=" + brandEnc);

                try {
                    // getJSONArray throws JSONException when the key is absent, as with the empty
                    // object JSONParser returns on any failure. That case ends in the Toast below.
                    JSONArray jarry = json.getJSONArray("GetFrreqDetail");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject objt = jarry.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();

                        // getString throws if any record lacks one of these fields. That abandons
                        // the whole list, including rows already read.
                        map.put("a", objt.getString("req_partno"));
                        map.put("b", objt.getString("Req_Msg"));
                        map.put("c", objt.getString("Req_Date"));
                        map.put("d", objt.getString("Req_qty"));
                        itemlist.add(map);
                    }
                    // The keys are matched to view ids by position: a goes to tmsg, b to tpart, c
                    // to tdate and d to tqty.
                    String[] from1 = {"a", "b", "c","d"};
                    int[] to1 = {R.id.tmsg, R.id.tpart, R.id.tdate,R.id.tqty};
                    // Each map becomes one row of the frreqlist layout. An empty array gives an
                    // empty list and no Toast.
                    adapter = new SimpleAdapter(Listfrreq.this, itemlist, R.layout.frreqlist, from1, to1);

                    listView.setAdapter(adapter);

                } catch (final JSONException e) {
                    Toast.makeText(getApplicationContext(), "Unable to load the list", Toast.LENGTH_SHORT).show();
                }
            } catch (final Exception e) {
                // Any other failure, such as a runtime exception, gets the same message.
                Toast.makeText(getApplicationContext(), "Unable to load the list", Toast.LENGTH_SHORT).show();
            }

        }

        protected Void doInBackground(Void... arg0) {


            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }
}
