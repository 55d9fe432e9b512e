/*
 * Hosts the broker_cheque_activity dialog, opening it once at creation and again on each button
 * press. It receives the dialog's two entered strings through the ExampleDialogListener callback,
 * which writes them into the username and password text views.
 */
package com.sd.vaishaligroup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class bchequenew extends AppCompatActivity implements broker_cheque_activity.ExampleDialogListener {

    private TextView textViewUsername;
    private TextView textViewPassword;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bchequenew);

        textViewUsername = findViewById(R.id.textview_username);
        textViewPassword = findViewById(R.id.textview_password);
        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });



        openDialog();

    }

    public void openDialog() {
        broker_cheque_activity exampleDialog = new broker_cheque_activity();
        exampleDialog.show(getSupportFragmentManager(), "example dialog");
    }

    /**
     * Called by the dialog with its entered values; each call overwrites both views.
     */
    @Override
    public void applyTexts(String username, String password) {
        textViewUsername.setText(username);
        textViewPassword.setText(password);
    }
}
