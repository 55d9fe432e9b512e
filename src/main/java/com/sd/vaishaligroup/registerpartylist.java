/*
 * Shows the registered party names from the "forregisterparty" feed, with a search box that
 * filters them through the ArrayAdapter's filter. StrictMode is relaxed so that the HTTP fetch in
 * onCreate can run on the UI thread. Tapping a name saves it and the PARTY mode to the
 * "vaishaligrp" preferences, then replaces this screen with register.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vg.help.DbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class registerpartylist extends Activity {

    EditText inputSearch;
    SimpleAdapter sm;
    ProgressDialog progress;
    ArrayAdapter<String> ad;
    ListView lv;
    String brname,name="", sd, dash,party;
    ArrayList<String> names = new ArrayList<String>();
    Button  seenew, topnew;
    DbHelper dbHelper;
    SQLiteDatabase db;
    TextView  title, cmp,dashname;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerparty);
        progress = new ProgressDialog(this);


        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        db.close();
        // permitAll turns off StrictMode checks for this thread, so the network call below can run
        // on the main thread without a NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        lv = (ListView) findViewById(R.id.listparty);

        JSONParser parser = new JSONParser();

        JSONObject json = parser.getJSONFromUrl(parser.shorturl+"/GetPartyList.aspx?Ftype=forregisterparty");
        JSONArray json2 = new JSONArray();
        try {
            // Rebuilt on each load, so names do not pile up if onCreate runs again.
            names = new ArrayList<String>();
            names.clear();
            JSONArray Android = json.getJSONArray("forregisterparty");
            for (int i = 0; i < Android.length(); i++) {
                JSONObject c = Android.getJSONObject(i);

                names.add(c.getString("p_name"));
            }
            // Each row uses layout "second", with the name shown in txtname.
            ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.second, R.id.txtname, names);

            ad.notifyDataSetChanged();

            lv.setAdapter(ad);
        } catch (JSONException e) {
            DisplayMsg( e.getMessage().toString());

        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ad is null only if parsing failed before it was created; typing then has no
                // effect.
                if (ad != null) {
                    ad.getFilter().filter(s);
                }

            }

        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Everything after the first '=' is saved: "x=ABC" gives "ABC", and a name with no
                // '=' is saved whole, because indexOf returns -1 and the substring starts at 0.
                String item = lv.getItemAtPosition(position).toString();
                int len = item.length();
                editor.putString("newwelregister", item.substring(item.indexOf("=") + 1, len));
                // register opens as a PARTY registration, with its party picker, only when
                // positionspinner is PARTY
                editor.putString("positionspinner", "PARTY");
                // commit writes synchronously, so register sees both values when it starts.
                editor.commit();
                Intent myIntent1 = new Intent(getApplicationContext(), register.class);
                // Finishing first removes this list from the back stack, so Back from register
                // does not return here.
                finish();
                startActivity(myIntent1);

                // The toast shows the tapped row's position index.
                Toast.makeText(getApplicationContext(), String.valueOf(position), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Shows the message as a short toast, posted through runOnUiThread so any thread can call it.
     */
    private void DisplayMsg(final String Message)
    {

        runOnUiThread(new Runnable(){
            public void run()
            {
                Toast.makeText(registerpartylist.this, Message.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
