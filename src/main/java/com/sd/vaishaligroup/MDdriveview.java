package com.sd.vaishaligroup;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.pelsanor.gridviewexample.MdGridViewExampleActivity;

import md.MDdriver;

/**
 * Tab host with two tabs, each running its own activity: MDdriver and Driverdetails.
 */
@SuppressWarnings("deprecation")
public class MDdriveview extends TabActivity {
    String person;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;


    @Override
    public void onBackPressed() {



        // Reads the stored "per" value from the "vaishaligrp" preferences, with "" when none is
        // stored.
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        person = sharedPref.getString("per", "");

        Intent i = new Intent(getApplicationContext(),MdGridViewExampleActivity.class);

        // Finishing before starting the grid screen keeps this one off the back stack, so back
        // from the grid does not return here.
        finish();
        startActivity(i);

        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyinvoices);
        Toolbar toolbar = findViewById(R.id.tb1);
        toolbar.setVisibility(View.GONE);

        try {
            //Now, generate the TabHost variable
            TabHost mytabhost = getTabHost();

            //To make a tab, we create an intance of TabHost.TabSpec
            //and call setIndicator on it. Inside setIndicator, we can
            //pass any string that will appear in the label of that tab.
            //After that, we pass the content of that tab.
            Intent intent = new Intent().setClass(this, MDdriver.class);
            // The tags "First" and "Second" are the ids used to select tabs by tag; the indicator
            // text is only the label.
            mytabhost.addTab(mytabhost.newTabSpec("First").setIndicator("NEW DRIVER").setContent(intent));

            //So, we need 2 tabs, repeat the same thing again.
            Intent intent1 = new Intent().setClass(this, Driverdetails.class);

            mytabhost.addTab(mytabhost.newTabSpec("Second").setIndicator("DRIVER DETAILS")
                    .setContent(intent1));

            TabWidget widget = mytabhost.getTabWidget();
            for (int i = 0; i < widget.getChildCount(); i++) {
                View v = widget.getChildAt(i);

                // android.R.id.title is the label TextView in the default tab indicator. Every tab
                // gets white text at size 15, in sp since no unit is given.
                TextView tv = (TextView)v.findViewById(android.R.id.title);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(15);

            }
        } catch (Exception wrong) {
            // Any failure during tab setup shows as a toast; tabs already added stay in place.
            Toast.makeText(getApplicationContext(), wrong.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
