/*
 * Shows ClusterPayment rows in a RecyclerView with sale amount, paid amount, balance, party name
 * and FRNAME, and lets the host search on the balance text. As with the list adapters here, the
 * caller's list is the displayed list and a copy made in the constructor is the source that
 * filter() rebuilds it from. Two taps are wired: one on the row's inner layout opens a dialog
 * whose Save stores the typed cheque text in qq, and one on the row's itemView is passed, with
 * that row's ClusterPayment, to the OnItemClickListener given to the constructor.
 */
package com.sd.vaishaligroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class clusterViewAdapter extends RecyclerView.Adapter<clusterViewAdapter.myviewholder> {
    private Context context;
    /**
     * cluster is the caller's list, shown and changed in place by filter and cleanRV; cluster1 is
     * the copy filter rebuilds it from.
     */
    List<ClusterPayment> cluster = null;
    List<ClusterPayment> cluster1 = null;
    EditText editText;
    EditText editText1;
    /**
     * Holds the text last saved from the dialog's CHEQUE field; each Save overwrites it.
     */
    String qq;
    Dialog dialog;
    private OnItemClickListener listener;

    public clusterViewAdapter(List<ClusterPayment> cluster, Context context, OnItemClickListener listener){
        this.cluster = cluster;
        this.context = context;
        this.listener = listener;
        cluster1 = new ArrayList<>();
        cluster1.addAll(cluster);
    }
  
    /**
     * Caches the five text views and the clickable inner layout of one clusterad row so binding
     * skips the lookups.
     */
    public static class myviewholder extends RecyclerView.ViewHolder {
        public TextView SAL_AMOUNT,PAIDAMT,BALANCE,PARTYNAME,FRNAME;
         private LinearLayout lin;
       
        public myviewholder(View view) {
            super(view);
         
            SAL_AMOUNT = (TextView) view.findViewById(R.id.SAL_AMOUNT);
            PAIDAMT = (TextView) view.findViewById(R.id.PAIDAMT);
            BALANCE = (TextView) view.findViewById(R.id.BALANCE);
            PARTYNAME = (TextView) view.findViewById(R.id.PARTYNAME);
            FRNAME = (TextView) view.findViewById(R.id.FRNAME);
            lin = (LinearLayout) view.findViewById(R.id.lin_item);
        
            
           
        }

		/**
		 * A new click listener is set on every bind, so a recycled holder reports the
		 * ClusterPayment bound to it now rather than the one it first showed.
		 */
		public void bind(final ClusterPayment clust, final OnItemClickListener listener) {
			itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(clust);
                }
            });
			
		}
    }
    @Override
    public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clusterad,parent,false);
       
        myviewholder viewHolder = new myviewholder(view);
        // This listener is attached once per holder at creation, not per bind, so the dialog it
        // opens is not tied to the row that was tapped.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				
                // The builder takes the tapped view's root context and the app's dialog style,
                // while the inflater comes from the adapter's own context.
                AlertDialog.Builder alert = new AlertDialog.Builder(view.getRootView().getContext(),R.style.MyAlertDialogStyle);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                final View customLayout = inflater.inflate(R.layout.clustersave,null);
                alert.setView(customLayout);
                
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read only when Save is pressed, so qq gets the text as
                        // typed at that moment; Cancel leaves qq as it was.
                        editText = (EditText)customLayout.findViewById(R.id.CHEQUE);
                         qq=editText.getText().toString();
                    }
                });
                AlertDialog dialog = alert.create();
                // A touch outside the dialog does not close it, so the user ends it through its
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        return viewHolder;
    }
   
    @Override
    public void onBindViewHolder(final myviewholder myviewholder, int i) {
        final ClusterPayment cp =cluster.get(i);
       
        myviewholder.SAL_AMOUNT.setText(cp.getSAL_AMOUNT());
        myviewholder.PAIDAMT.setText(cp.getPAIDAMT());
        myviewholder.BALANCE.setText(cp.getBALANCE());
        myviewholder.PARTYNAME.setText(cp.getPARTYNAME());
        myviewholder.FRNAME.setText(cp.FRNAME);
       
            // alternate row colours
            if (i % 2 == 1) {
	           
	        	myviewholder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
	        }
	        else {
	        	myviewholder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
	        }
        
        
        // Binding the click here, after the texts and colour are set, gives the listener the same
        // ClusterPayment shown in the row.
        myviewholder.bind(cp,listener);
    }
    @Override
    public int getItemCount() {
        return cluster.size();
    }
    public interface OnItemClickListener{
        void onItemClick(ClusterPayment item);
    }
    public void filter(String charText) {
	    	
	    	String charText1 = charText.toLowerCase(Locale.getDefault());
	    
	    	 // If the snapshot is empty, for example because the constructor got an empty list
	    	 // that the caller filled later, it is filled from the current list before that list
	    	 // is cleared, so those rows are kept.
	    	 if(cluster1.size()==0){
	    		 cluster1.addAll(cluster);
	    	   }
	    	cluster .clear();
	    	
	    	if (charText1.length() == 0) {
	    		cluster .addAll(cluster1);
	    	}
	    	else
	    	{
	    	for (ClusterPayment wp : cluster1)
	    	{
	    	// Only BALANCE is searched, as a lower-cased substring: the query "50" matches a
	    	// balance of "1500". There is no try here, so a null BALANCE throws out of filter to
	    	// the caller.
	    	if (wp.getBALANCE().toLowerCase(Locale.getDefault()).contains(charText1))
	    	{
	    		cluster .add(wp);
	    	}
	    	}}
	    	notifyDataSetChanged();
	}    
    
    
    /**
     * Empties the displayed list, and with it the caller's list, but neither notifies the
     * RecyclerView nor touches cluster1; the caller has to notify the adapter itself, and a later
     * empty-query filter brings the snapshot rows back.
     */
    public void cleanRV() {
        cluster.clear();
      
    }

}
