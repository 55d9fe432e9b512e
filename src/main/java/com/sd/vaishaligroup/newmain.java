/*
 * Acts as the splash screen and entry point. It closes at once if the device reports no SIM;
 * otherwise, on first launch it broadcasts a home-screen shortcut request and reports the device's
 * Android ID through the installionapp SOAP call. After a 300 ms delay it opens the login screen
 * if a connection is found. The thread policy is set to permit everything, so work on the main
 * thread such as the synchronous CallSoap request is not blocked by StrictMode. The first-launch
 * flag lives in the default preferences, separate from the named preference file opened here.
 */
package com.sd.vaishaligroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.vg.help.DbHelper;

import org.ksoap2.serialization.SoapObject;

public class newmain extends Activity {

    // Splashscreen

    ImageView iv1;
    AnimationDrawable Anim;
    SQLiteDatabase db;
    DbHelper dbHelper;
    String installionapp,emailid;
    protected boolean active = true;
    /**
     * Delay in milliseconds before the connection check and the move to login.
     */
    protected int delayTime = 300;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPref,appPreferences;
    ConnectionDetector cd;

    Context mContext = this;
    boolean isAppInstalled=false;

    String name = "",chkexist = "",stat = "",Andver="";

    WebService webService = null;

    Boolean isInternetPresent = false;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceen);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        sharedPref = getSharedPreferences("vaishaligrp",Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        webService = new WebService();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final TelephonyManager tm = (TelephonyManager)getSystemService(mContext.TELEPHONY_SERVICE);
        // With no SIM the activity finishes without scheduling the delayed check, so the app
        // closes after the toast.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            DisplayMsg("no sim card available");
            finish();
        }else{
            // Checking for first time launch
            appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The flag defaults to false, so the shortcut broadcast and install report run only
            // while it is unset; it is committed before the SOAP call, so a failed report is not
            // retried on later launches.
            isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
            if (!isAppInstalled) {
                // The shortcut relaunches this splash activity with ACTION_MAIN and is delivered
                // to the launcher as an INSTALL_SHORTCUT broadcast.
                Intent shortcutIntent=new Intent(getApplicationContext() ,newmain.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Surat Diesel");
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.mainpic));
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                getApplicationContext().sendBroadcast(addIntent);
                SharedPreferences.Editor editor = appPreferences.edit();
                editor.putBoolean("isAppInstalled", true);
                editor.commit();
                try {
                    SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE,"installionapp");
                    request.addProperty("AndroidId",android_id);
                    // The response is converted to a string and discarded; any exception is only
                    // toasted, and startup continues to the delayed check.
                    CallSoap.doAction(request,"installionapp").toString();
                }catch (Exception e) {
                    DisplayMsg(e.toString());
                }
            }
            // The Handler is created on the main thread, so the runnable runs there after
            // delayTime; with no connection the splash stays open with a toast and nothing
            // retries.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Intent intent = new Intent(getApplicationContext(),
                                loginpage.class);
                        // finish drops the splash from the back stack, so back from login does not
                        // return to it.
                        finish();
                        startActivity(intent);
                    } else {
                        DisplayMsg("No Internet Connection You don't have internet connection.");
                    }
                }
            }, delayTime);
        }
    }
    private void DisplayMsg(final String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(newmain.this, str.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
