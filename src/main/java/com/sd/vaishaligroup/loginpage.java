/*
 * Serves as the login screen: it prefills the mobile number stored in the local usermst table for
 * this device's Android ID, checks the typed credentials against that row, marks the row as logged
 * in and routes to one of three grid screens by the row's Person value. Register replaces this
 * screen with the registration activity, and Forgot Password opens a dialog that looks up the
 * password by email for the same device. Every database lookup is keyed on androidId, which
 * onCreate reads before any listener can run. Back asks for confirmation and, on yes, clears the
 * shared preference file before finishing.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.pelsanor.gridviewexample.MdGridViewExampleActivity;
import com.pelsanor.gridviewexample.PartyGridViewExampleActivity;
import com.vg.help.DbHelper;

public class loginpage extends Activity {
    SQLiteDatabase db;
    EditText edmobileno,edpasswrod;
    TextView register,forgotpassword;
    Button submit;
    DbHelper dbHelper;
    /**
     * mobileno, password and person hold the stored row read on submit; if no row matches
     * androidId they stay null, the equals checks on the typed input fail and the input error is
     * shown.
     */
    String androidId,mobileno,password,emailid,person;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ConnectionDetector cd;
    String name = "", chkexist = "", stat = "", Andver = "";
    WebService webService = null;
    Boolean isInternetPresent = false;
    /**
     * Replaces the default back action with a confirmation dialog; the activity only finishes from
     * the YES handler, while No leaves it open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                loginpage.this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Exit");

        // Setting Dialog Message
        alertDialog.setMessage("Sure You want to Exit?");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.confirm1);

        // On pressing YES: clear the stored preferences and leave
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Clearing the editor and committing wipes every key in this preference
                        // file before the activity closes; if anything throws, the message is
                        // toasted and the screen stays open.
                        try {
                            sharedPref = getSharedPreferences("vaishaligrp",
                                    Context.MODE_PRIVATE);
                            editor = sharedPref.edit();
                            editor.clear();
                            editor.commit();
                            loginpage.this.finish();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(),
                                    ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
        alertDialog.show();
    };
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        sharedPref = getSharedPreferences("vaishaligrp",
                Context.MODE_PRIVATE);
        editor=sharedPref.edit();

        // The helper opens the database once here, and the same helper hands out the readable and
        // writable handles fetched again in the click handlers.
        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getWritableDatabase();
        edmobileno=(EditText)findViewById(R.id.mobileno);
        edpasswrod=(EditText)findViewById(R.id.password);
        submit=(Button)findViewById(R.id.submitbutton);
        register=(TextView)findViewById(R.id.reg);
        forgotpassword=(TextView)findViewById(R.id.forgot_password);
        // ANDROID_ID is the key for every usermst lookup and update on this screen, so the screen
        // only sees rows registered with this device's ID.
        androidId=android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // Prefills the mobile number field with the value GetVal returns for this device, so a
        // returning user only has to type the password.
        String savedMobileno = dbHelper.GetVal("Select Mobileno From usermst Where Android_id='"+ androidId +"'");
        edmobileno.setText(savedMobileno);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Validation stops at the first failure: an empty number, then a length other than
                // 10 (a 9-digit entry gets the 10-digit message), then an empty password.
                String mobileno1 = edmobileno.getText().toString();
                String password1 = edpasswrod.getText().toString();
                if (mobileno1.equals("")) {
                    DisplayMsg("Write Mobile no.");
                } else if (mobileno1.length() != 10) {
                    DisplayMsg("Write 10 digit Mobile no.");
                } else if (password1.equals("")) {
                    DisplayMsg("Write password.");
                } else {
                    db = dbHelper.getReadableDatabase();
                    // Only the first row matching this device is read; any later rows with the
                    // same Android_id are ignored.
                    Cursor c = db.rawQuery("select Mobileno,Password,Person from usermst where Android_id=?",
                            new String[] {androidId });
                    c.moveToFirst();
                    if (c.getCount() > 0) {
                        mobileno = c.getString(0);
                        password = c.getString(1);
                        person=c.getString(2);
                    }
                    c.close();
                    // Both strings must match exactly, case included; the typed number is compared
                    // with the stored one rather than used as a query key.
                    if (mobileno1.equals(mobileno) && password1.equals(password)) {
                        try{
                            // Sets Loginstatus to T on the rows for this device; a failure here is
                            // only toasted, and navigation still continues below.
                            db = dbHelper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("Loginstatus", "T");
                            db.update("usermst", contentValues,
                                    "Android_id='" + androidId + "'", null);
                        }catch (Exception e){
                            Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                        // The three role checks are independent ifs compared case-sensitively, so
                        // a Person value other than ADMIN, BROKER or PARTY leaves the user on this
                        // screen with no message; finish removes this screen from the back stack,
                        // so back from the next screen does not return here.
                        if(person.equals("ADMIN")) {
                            Intent intent = new Intent(getApplicationContext(), MdGridViewExampleActivity.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_slide_in_left,
                                    R.anim.activity_slide_out_right);

                        }
                        if(person.equals("BROKER")){
                            Intent intent = new Intent(getApplicationContext(), GridViewExampleActivity.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_slide_in_left,
                                    R.anim.activity_slide_out_right);
                        }
                        if(person.equals("PARTY")){
                            Intent intent1 = new Intent(getApplicationContext(), PartyGridViewExampleActivity.class);
                            finish();
                            startActivity(intent1);
                            overridePendingTransition(R.anim.activity_slide_in_left,
                                    R.anim.activity_slide_out_right);
                        }
                    } else {
                        DisplayMsg("Input Error: Username or password may be incorrect.");
                    }
                }
            }
        });
        // Register closes the login screen and opens the registration activity, sliding in from
        // the right, the opposite direction to the post-login transitions.
        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent next = new Intent(getApplicationContext(), register.class);
                finish();
                startActivity(next);
                overridePendingTransition(R.anim.activity_slide_in_right,
                        R.anim.activity_slide_out_left);
            }
        });
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is built fresh on each tap, so its email field and result text start
                // empty every time.
                final Dialog dialog = new Dialog(loginpage.this);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.forgotpassword);
                dialog.setTitle("Forgot Password");
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                        R.drawable.forgotpass);
                final EditText edpass = (EditText) dialog
                        .findViewById(R.id.emailid);
                Button btn = (Button) dialog.findViewById(R.id.submitbutton);
                final TextView textpass = (TextView) dialog
                        .findViewById(R.id.textView1);
                ImageView closed = (ImageView) dialog.findViewById(R.id.imageView2);
                closed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The email must first be found for this device, with the stored value
                        // compared exactly to the typed one; only then is the password fetched and
                        // shown in the dialog's text view. sqlEscapeString wraps the email in
                        // quotes for the query.
                        String emailid = edpass.getText().toString();
                        if (emailid.equals("")) {
                            DisplayMsg("Write Email_id");
                        } else {
                            db = dbHelper.getReadableDatabase();
                            String selectQuery1 = "Select Email_id From usermst Where Email_id="
                                    + DatabaseUtils.sqlEscapeString(emailid)
                                    + "and Android_id='"
                                    + androidId
                                    + "'";
                            String count = dbHelper.GetVal(selectQuery1);
                            if (emailid.equals(count)) {
                                db = dbHelper.getReadableDatabase();
                                String selectQuery = "Select Password From usermst Where Email_id="
                                        + DatabaseUtils.sqlEscapeString(emailid)
                                        + "and Android_id='"
                                        + androidId
                                        + "'";
                                String password = dbHelper.GetVal(selectQuery);
                                textpass.setText(password);
                            } else {
                                // On a mismatch, including an empty or missing result, the text
                                // turns red and shows the not-registered message.
                                textpass.setTextColor(Color.RED);
                                textpass.setText("Email_Id not register.");
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Posts the toast through runOnUiThread so it can be called from any thread; every caller on
     * this screen is a UI click handler.
     */
    private void DisplayMsg(final String str) {


        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(loginpage.this, str.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
