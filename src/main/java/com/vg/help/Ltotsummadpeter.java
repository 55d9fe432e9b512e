/*
 * Binds a list of seven-column ledger rows to list item views. getView inflates the item layout
 * only when no view is recycled, and caches its seven TextViews in a RegHolder stored as the
 * view's tag, so recycled views skip findViewById. A row whose fields hold the column-title
 * literals is drawn as a bold, centred, coloured header; every other row shows its fields as plain
 * text.
 */
package com.vg.help;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.List;

public class Ltotsummadpeter extends ArrayAdapter<Ltotsummsubclass> {
	 int layoutResourceId;    
	    Context context;
	    List<Ltotsummsubclass> data = null;
	    /**
	     * The same list goes to the superclass, so getCount and getView read the same data;
	     * context must be an Activity, because getView casts it to get the layout inflater.
	     */
	    public Ltotsummadpeter(Context context, int layoutResourceId, List<Ltotsummsubclass> data) {
	        super(context, layoutResourceId, data);
	        this.layoutResourceId = layoutResourceId;
	        this.context = context;
	        this.data = data;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View row = convertView;
	        RegHolder holder = null;
	       
	        if(row == null)
	        {
	            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	            row = inflater.inflate(layoutResourceId, parent, false);
	           
	            holder = new RegHolder();
	            holder.txtdate = (TextView)row.findViewById(R.id.t1);
	            holder.txtpar = (TextView)row.findViewById(R.id.t2);
	            holder.txtchno= (TextView)row.findViewById(R.id.t3);
	            holder.txtvhno = (TextView)row.findViewById(R.id.t4);
	            holder.txtdr=(TextView)row.findViewById(R.id.t5);
	            holder.txtcr = (TextView)row.findViewById(R.id.t6);
	            holder.txtbal = (TextView)row.findViewById(R.id.t7);
	            // The tag links the holder to this view, so the else branch can fetch it when the
	            // view is recycled.
	            row.setTag(holder);
	        }
	        else
	        {
	            holder = (RegHolder)row.getTag();
	        }
	        
	        
	        // For positions past the list end, or null items, the recycled view is returned with
	        // whatever text it showed before.
	        if(position<data.size())
	        {
	        	Ltotsummsubclass regub = data.get(position);
	        	if(regub!=null) {
	        		// The == tests compare references, so this branch runs when the row was built
	        		// from these very literals, e.g. new Ltotsummsubclass("Date", "Particulars",
	        		// "Chno", "VChNo", "Debit", "Credit", "Balance"); equal text built at runtime
	        		// takes the plain branch.
	        		if((regub.Regdate=="Date")&&(regub.Recpar=="Particulars")&&(regub.Regchno=="Chno")&&(regub.Regvhno=="VChNo")&&(regub.Regdb=="Debit")&&(regub.Regcr=="Credit")&&(regub.Regbalance=="Balance")) {
		        	Spanned s0=Html.fromHtml("<center><b><font color='#FFCC00'>Date</font></b></center>");
		        	holder.txtdate.setText(s0);
		        	
		        	Spanned s3=Html.fromHtml("<center><b><font color='#FFCC00'>Particulars</font></b></center>");
		        	holder.txtpar.setText(s3);
		        	
		        	Spanned s4=Html.fromHtml("<center><b><font color='#FFCC00'>Chno</font></b></center>");
		        	holder.txtchno.setText(s4);
		        	
		        	Spanned s5=Html.fromHtml("<center><b><font color='#FFCC00'>VChNo</font></b></center>");
		        	holder.txtvhno.setText(s5);
		        	
		        	Spanned s6=Html.fromHtml("<center><b><font color='#FFCC00'>Debit</font></b></center>");
		        	holder.txtdr.setText(s6);
		        	
		        	Spanned s7=Html.fromHtml("<center><b><font color='#FFCC00'>Credit</font></b></center>");
		        	holder.txtcr.setText(s7);
		        	
		        	Spanned s8=Html.fromHtml("<center><b><font color='#FFCC00'>Balance</font></b></center>");
		        	holder.txtbal.setText(s8);
		       }else { 
	        		
	        		// Plain rows rewrite all seven views with plain strings, so no header styling
	        		// stays on a recycled header view.
	        		holder.txtdate.setText(regub.Regdate);
	        		
	               holder.txtpar.setText(regub.Recpar);
	               holder.txtchno.setText(regub.Regchno);
	               holder.txtvhno.setText(regub.Regvhno);
	               holder.txtdr.setText(regub.Regdb);
	               holder.txtcr.setText(regub.Regcr);
	               holder.txtbal.setText(regub.Regbalance);
	        			        		        		
	        }}
	        
	       }
	        
	        return row;
	    }
	    
	    static class RegHolder
	    {
	    	TextView txtdate;
	    	TextView txtpar;
	       	TextView txtchno;
	       	TextView txtvhno;
	       	TextView txtdr;
	       	TextView txtcr;
	       	TextView txtbal;
	    }
}
