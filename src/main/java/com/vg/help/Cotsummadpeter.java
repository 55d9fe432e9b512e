/*
 * Shows Cotsummsubclass items as two-column rows and reuses row views through a RegHolder kept in
 * each view's tag. getView inflates the layout only when no recycled view is passed in, then fills
 * the two text views. An item whose values are exactly "BrokerName" and "Sales" is drawn as a
 * bold, colored header.
 */
package com.vg.help;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.List;

public class Cotsummadpeter extends ArrayAdapter<Cotsummsubclass>{

	Context context;
	int layoutResourceId;
	List<Cotsummsubclass> data = null;

	public Cotsummadpeter(Context context, int layoutResourceId, List<Cotsummsubclass> data) {

		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		RegHolder holder = null;

		// A new row is inflated only when no recycled view is given; the context is cast to
		// Activity here, so it must be one.
		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new RegHolder();			
			holder.txtreg = (TextView) row.findViewById(R.id.txtreg);
			holder.txtamt = (TextView) row.findViewById(R.id.txtamt);

			row.setTag(holder);
		}
		else
		{
			holder = (RegHolder)row.getTag();
		}
		// For a position at or past the list size, the row is returned without its text being set.
		if(position < data.size()) {
			Cotsummsubclass weather = data.get(position);
			if(weather != null) {	
				// == compares references, so this branch runs only when the fields hold these same
				// String objects; an equal string built at runtime takes the plain-text branch.
				if(weather.RecAmt=="BrokerName" && weather.Regname=="Sales") {	
					holder.txtamt.setText(Html.fromHtml("<center><b><font color='#2193b0'>BrokerName</font></b></center>"));
					holder.txtreg.setText(Html.fromHtml("<center><b><font color='#2193b0'>Sales</font></b></center>"));
				} else {
					holder.txtamt.setText(weather.RecAmt);
					holder.txtreg.setText(weather.Regname);
				}
			}
		}
		return row;

	}

	static class RegHolder
	{
		TextView txtreg;		
		TextView txtamt;		
	}
}
