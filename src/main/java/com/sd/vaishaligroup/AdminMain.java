/*
 * Shows a two-tab screen, on the partyinvoices layout with its toolbar hidden, in which each tab
 * hosts its own activity: "Ledger" runs mdledger and "Bill" runs DriverImageUploadReport. Back
 * navigation replaces this screen with mdwelcome.
 */
package com.sd.vaishaligroup;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import md.mdledger;
import md.mdwelcome;

public class AdminMain extends TabActivity {

    @Override
    public void onBackPressed() {
        // Calling finish before starting mdwelcome takes this screen off the back stack, and the
        // left-in/right-out slide makes the switch look like a backward move.
        Intent i = new Intent(getApplicationContext(), mdwelcome.class);
        finish();
        this.startActivity(i);
        overridePendingTransition(R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_right);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyinvoices);
        Toolbar toolbar = findViewById(R.id.tb1);
        toolbar.setVisibility(View.GONE);
        // Any failure while building the tabs is shown as a long toast instead of ending the
        // activity.
        try {
            TabHost.TabSpec spec;
            TabHost tabHost = getTabHost();

            Intent RepDashboard =
                    new Intent().setClass(this, mdledger.class);
            spec = tabHost
                    .newTabSpec("First").setIndicator("Ledger")
                    .setContent(RepDashboard);
            tabHost.addTab(spec);
            Intent DriverRating =
                    new Intent().setClass(this, DriverImageUploadReport.class);
            spec = tabHost.newTabSpec("Second").setIndicator("Bill")
                    .setContent(DriverRating);
            tabHost.addTab(spec);
            // This runs after both addTab calls, so it restyles each tab's title in white at size
            // 20.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                TextView tvBc = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
                tvBc.setTextColor(Color.WHITE);
                tvBc.setTextSize(20);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
