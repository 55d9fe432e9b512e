/*
 * Opens a screen that only shows the broker_image_report layout.
 */
package com.sd.vaishaligroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class broker_image_report extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.broker_image_report);
    }
}
