/*
 * Hosts a single tab whose content is the DriverChequeImageUpload activity, reusing the party
 * invoices layout with its toolbar hidden. The role saved under "per" in the vaishaligrp
 * preferences decides where back goes: MANAGER, OFFICE and ADMIN each open their own grid
 * activity. Any other role leaves back doing nothing, since onBackPressed never calls super.
 */
package com.sd.vaishaligroup;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.pelsanor.gridviewexample.ManagergridExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.OfficegridExampleActivity;

public class DriverMain extends TabActivity {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    SharedPreferences sharedPref;
    String person;

    @Override
    public void onBackPressed() {

        // The three role values are distinct, so at most one of these independent checks runs.
        if (person.equals("MANAGER")) {
            Intent intent = new Intent(getApplicationContext(), ManagergridExampleActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }
        if (person.equals("OFFICE")) {
            Intent intent = new Intent(getApplicationContext(), OfficegridExampleActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }
        if (person.equals("ADMIN")) {
            Intent intent = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_right);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyinvoices);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb1);
        toolbar.setVisibility(View.GONE);
        sharedPref = getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Defaults to an empty string when no role is saved, so the equals checks in onBackPressed
        // never see null.
        person = sharedPref.getString("per", "");
        try {
            TabHost tabHost = getTabHost();
            Intent assignedenq = new Intent().setClass(this, DriverChequeImageUpload.class);

            // The tab is tagged "First" and labelled "Item Upload", and its content is an intent
            // that launches DriverChequeImageUpload inside the tab.
            TabHost.TabSpec tabSpec = tabHost
                    .newTabSpec("First")
                    .setIndicator("Item Upload")
                    .setContent(assignedenq);

            tabHost.addTab(tabSpec);

            // To set Tab textSize and Color
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
            {
                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                        .findViewById(android.R.id.title);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(15);
            }
        }catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
	}

}
