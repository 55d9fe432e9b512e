package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager extends Activity {

    /**
     * Function to display	simple Alert Dialog
     *
     * @param context	- application context
     * @param title		- alert dialog title
     * @param message	- alert message
     * @param status	- success/failure (not used)
     * */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Only the title and message are set. No buttons are added and status is never read, so
        // success and failure look the same.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Showing Alert Message
        alertDialog.show();
    }
}
