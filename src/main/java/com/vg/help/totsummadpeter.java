/*
 * Binds party rows to list items, with RecAmt, Regname, Regpa and Remark going to the txtamt,
 * txtreg, txtpa and txtremark views. A view is inflated only when none is recycled, and its
 * TextViews are cached in a RegHolder kept as the view tag. A row carrying the title literals is
 * drawn as a coloured, bold header.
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

public class totsummadpeter extends ArrayAdapter<totsummsubclass> {
	 int layoutResourceId;    
	    Context context;
	    List<totsummsubclass> data = null;
	    /**
	     * getView casts the context to Activity, so an Activity must be passed.
	     */
	    public totsummadpeter(Context context, int layoutResourceId, List<totsummsubclass> data) {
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
	            holder.txtreg = (TextView)row.findViewById(R.id.txtreg);
	            holder.txtamt = (TextView)row.findViewById(R.id.txtamt);
	            holder.txtpa= (TextView)row.findViewById(R.id.txtpa);
	            holder.txtremark = (TextView)row.findViewById(R.id.txtrmk);
	            row.setTag(holder);
	        }
	        else
	        {
	            holder = (RegHolder)row.getTag();
	        }
	        
	        
	        // Positions past the list end, or null items, return the view with its earlier text.
	        if(position<data.size())
	        {
	        	totsummsubclass regub = data.get(position);
	        	if(regub!=null) {
	        		// Only three fields are tested, by reference, against "Party Name",
	        		// "OverByCrDays" and "OverByCrLimit"; Remark is not tested, yet the header
	        		// still writes a "Remark" title into txtremark.
	        		if((regub.RecAmt=="Party Name")&&(regub.Regname=="OverByCrDays")&&(regub.Regpa=="OverByCrLimit")) {
		        	Spanned s1=Html.fromHtml("<center><b><font color='#2193b0'>Party Name</font></b></center>");
		        	holder.txtamt.setText(s1);
		    
		        	Spanned s4=Html.fromHtml("<center><b><font color='#2193b0'>OverByCrDays</font></b></center>");
		        	holder.txtreg.setText(s4);

		        	Spanned s3=Html.fromHtml("<center><b><font color='#2193b0'>OverByCrLimit</font></b></center>");
		        	holder.txtpa.setText(s3);
		        	
		        	Spanned s5=Html.fromHtml("<center><b><font color='#2193b0'>Remark</font></b></center>");
		        	holder.txtremark.setText(s5);
		       }else { 
	        		
	        		// All four views are rewritten with plain strings, so header styling from a
	        		// recycled view does not remain.
	        		holder.txtamt.setText(regub.RecAmt);
	        	
	        		holder.txtreg.setText(regub.Regname);

	        		holder.txtpa.setText(regub.Regpa);
	        		
	        		holder.txtremark.setText(regub.Remark);
	        			        		        		
	        }}
	        
	       }
	        
	        return row;
	    }
	    
	    static class RegHolder
	    {
	      TextView txtreg;
	      TextView txtamt;
	     TextView txtpa;
	     TextView txtremark;
	
	    }
	}
