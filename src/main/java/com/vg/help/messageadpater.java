/*
 * Shows a list of msgclass items, one row per item, with getmessage's value in one TextView and
 * getDate1's value in the other. A new view is inflated from the given layout and gets a RegHolder
 * tag that caches both TextViews; recycled views reuse that holder.
 */
package com.vg.help;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.List;

public class messageadpater extends ArrayAdapter<msgclass> {
	 int layoutResourceId;    
	    Context context;
	    List<msgclass> data = null;
	    public messageadpater(Context context, int layoutResourceId, List<msgclass> data) {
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
	            // context must be an Activity for this cast to succeed.
	            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	            row = inflater.inflate(layoutResourceId, parent, false);
	           
	            holder = new RegHolder();
	            holder.txtmsg= (TextView)row.findViewById(R.id.msgtxt);
	            holder.txtmsg1=(TextView)row.findViewById(R.id.msgtxt1);
	            
	            row.setTag(holder);
	        }
	        else
	        {
	            holder = (RegHolder)row.getTag();
	        }
	        
	        
	        // Positions past the list end, or null items, keep the text the recycled view showed
	        // before.
	        if(position<data.size())
	        {
	        	msgclass regub = data.get(position);
	        	if(regub!=null) {
	               holder.txtmsg.setText(regub.getmessage());
	               holder.txtmsg1.setText(regub.getDate1());
	               }
	        		 
	       }
	        
	        return row;
	    }
	    
	    
	    static class RegHolder
	    {
	        TextView txtmsg,txtmsg1;
	              
	    }
	
}
