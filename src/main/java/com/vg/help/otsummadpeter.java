/*
 * Binds four-column summary rows to list items, showing RecAmt, Regname, regcol and Regpa in the
 * txtamt, txtreg, txtcol and txtpa views. getView inflates a view only when none is recycled, and
 * caches the four TextViews in a RegHolder kept as the view tag. A row built from the title
 * literals is drawn as a header in bold, centred, coloured text.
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

public class otsummadpeter extends ArrayAdapter<otsummsubclass> {
	 int layoutResourceId;    
	    Context context;
	    List<otsummsubclass> data = null;
	    /**
	     * The list also goes to the superclass, so the adapter's count follows it; getView casts
	     * the context to Activity.
	     */
	    public otsummadpeter(Context context, int layoutResourceId, List<otsummsubclass> data) {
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
	            holder.txtcol = (TextView)row.findViewById(R.id.txtcol);
	            row.setTag(holder);
	        }
	        else
	        {
	            holder = (RegHolder)row.getTag();
	        }
	        
	        
	        // Positions past the list end, or null items, return the view with its earlier text.
	        if(position<data.size())
	        {
	        	otsummsubclass regub = data.get(position);
	        	if(regub!=null) {
	        		// References are compared, so the header needs RecAmt "BrokerName", Regname
	        		// "Opening", regcol "Collection" and Regpa "Closing" as these very literals;
	        		// equal text built at runtime takes the plain branch.
	        		if((regub.RecAmt=="BrokerName")&&(regub.Regname=="Opening")&&(regub.regcol=="Collection")&&(regub.Regpa=="Closing")) {
		        	Spanned s1=Html.fromHtml("<center><b><font color='#2193b0'>BrokerName</font></b></center>");
		        	holder.txtamt.setText(s1);
		    
		        	Spanned s4=Html.fromHtml("<center><b><font color='#2193b0'>Opening</font></b></center>");
		        	holder.txtreg.setText(s4);
		        	
		        	Spanned s2=Html.fromHtml("<center><b><font color='#2193b0'>Collection</font></b></center>");
		        	holder.txtcol.setText(s2);

		        	Spanned s3=Html.fromHtml("<center><b><font color='#2193b0'>Closing</font></b></center>");
		        	holder.txtpa.setText(s3);

		       }else { 
	        		
	        		// Plain strings replace any styled header text left in a recycled view.
	        		holder.txtamt.setText(regub.RecAmt);
	        	
	        		holder.txtreg.setText(regub.Regname);
	        		holder.txtcol.setText(regub.regcol);
	        		holder.txtpa.setText(regub.Regpa);
	        			        		        		
	        }}
	        
	       }
	        
	        return row;
	    }
	    
	    static class RegHolder
	    {
	      TextView txtreg;
	      TextView txtamt;
	     TextView txtpa;
	     TextView txtcol;
	
	    }
	}
