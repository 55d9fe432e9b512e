/*
 * Dialog fragment that requires its host to implement PartyInfo_DialogListener, whose single
 * method applyTexts takes one string.
 */
package com.sd.vaishaligroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

public class PartyInfo_Dialog extends AppCompatDialogFragment
{
    private PartyInfo_DialogListener listener;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.partyinfor_dialog, null);

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is cast to the listener here; a host without it fails at attach
            // time with a ClassCastException whose message starts with the context's toString.
            listener = (PartyInfo_DialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement ExampleDialogListener");
        }
    }
    public interface PartyInfo_DialogListener {
        void applyTexts(String username);
    }


}
