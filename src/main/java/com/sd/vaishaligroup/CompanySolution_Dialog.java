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
 * Complaint-solution dialog fragment on the companysolution_dialog layout; OK hands the solution
 * text to the host activity, which must implement CompanySolution_DialogListener.
 */
public class CompanySolution_Dialog extends AppCompatDialogFragment
{
	private EditText solution;
	private CompanySolution_DialogListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.companysolution_dialog, null);

		solution = view.findViewById(R.id.solution);

		// Cancel only closes the dialog; OK passes the solution as typed.
		builder.setView(view)
				.setTitle("Solution")
				.setNegativeButton("Cancel", null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						listener.applyTexts(solution.getText().toString());
					}
				});

		return builder.create();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (CompanySolution_DialogListener) context;
	}

	/**
	 * Callback through which the dialog hands the solution text back to the host.
	 */
	public interface CompanySolution_DialogListener {
		void applyTexts(String username);
	}
}
