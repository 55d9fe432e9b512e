/*
 * Shows Ctotsummsubclass items as five-column rows and reuses row views through a RegHolder kept
 * in each view's tag. getView inflates the layout only when no recycled view is given, and it
 * looks up the five text views once per inflated row. It then copies the item's fields into those
 * views. An item whose five fields are exactly "Date", "BillNo", "Amount", "Days" and "PaidAmount"
 * is drawn as a bold, colored header row.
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

public class Ctotsummadpeter extends ArrayAdapter<Ctotsummsubclass>{

	Context context;
	int layoutResourceId;
	List<Ctotsummsubclass> data = null;

	public Ctotsummadpeter(Context context, int layoutResourceId, List<Ctotsummsubclass> Ctotsummsubclass) {

		super(context, layoutResourceId, Ctotsummsubclass);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = Ctotsummsubclass;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		RegHolder holder = null;

		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new RegHolder();	
			// Mapping: t1 shows Regname, t2 RecAmt, t3 Regpa, t4 Regch, t5 Regda.
			holder.txtreg = (TextView) row.findViewById(R.id.t1);
			holder.txtamt = (TextView) row.findViewById(R.id.t2);
			holder.txtpa = (TextView) row.findViewById(R.id.t3);
			holder.txtch = (TextView) row.findViewById(R.id.t4);
			holder.txtda = (TextView) row.findViewById(R.id.t5);
			

			row.setTag(holder);
		}
		else
		{
			holder = (RegHolder)row.getTag();
		}
		// For a position past the list size, or a null item, the row is returned unfilled; a
		// recycled view then still shows its old text.
		if(position < data.size()) {
			Ctotsummsubclass weather = data.get(position);
			if(weather != null) {		
				// == compares references, so the header branch runs only when all five fields are
				// these same String objects; equal strings built at runtime take the else branch.
				if(weather.RecAmt=="Date" && weather.Regname=="BillNo" && weather.Regpa =="Amount" && weather.Regch =="Days" && weather.Regda =="PaidAmount") {										
					holder.txtamt.setText(Html.fromHtml("<center><b><font color='#FFCC00'>Date</font></b></center>"));
					holder.txtreg.setText(Html.fromHtml("<center><b><font color='#FFCC00'>BillNo</font></b></center>"));
					holder.txtpa.setText(Html.fromHtml("<center><b><font color='#FFCC00'>Amount</font></b></center>"));
					holder.txtch.setText(Html.fromHtml("<center><b><font color='#FFCC00'>Days</font></b></center>"));
					holder.txtda.setText(Html.fromHtml("<center><b><font color='#FFCC00'>PaidAmount</font></b></center>"));
				} else {
					holder.txtamt.setText(weather.RecAmt);
					holder.txtreg.setText(weather.Regname);
					holder.txtpa.setText(weather.Regpa);
					holder.txtch.setText(weather.Regch);
					holder.txtda.setText(weather.Regda);
				}
					
			}
		}
		return row;

	}

	static class RegHolder
	{		
		TextView txtreg;
		TextView txtamt;		
		TextView txtpa;
		TextView txtch;
		TextView txtda;
	}
}
