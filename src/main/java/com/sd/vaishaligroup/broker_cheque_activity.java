package com.sd.vaishaligroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog fragment asking for a username and a password; OK hands both to the host activity
 * (bchequenew), which must implement ExampleDialogListener.
 */
public class broker_cheque_activity extends AppCompatDialogFragment
{
	private EditText editTextUsername;
	private EditText editTextPassword;
	private ExampleDialogListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.broker_cheque_dialog, null);

		editTextUsername = view.findViewById(R.id.edit_username);
		editTextPassword = view.findViewById(R.id.edit_password);

		// Cancel only closes the dialog; OK passes the two texts as typed.
		builder.setView(view)
				.setTitle("Login")
				.setNegativeButton("Cancel", null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						String username = editTextUsername.getText().toString();
						String password = editTextPassword.getText().toString();
						listener.applyTexts(username, password);
					}
				});

		return builder.create();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (ExampleDialogListener) context;
	}

	/**
	 * Callback through which the dialog hands the username and password back to the host.
	 */
	public interface ExampleDialogListener {
		void applyTexts(String username, String password);
	}
}
