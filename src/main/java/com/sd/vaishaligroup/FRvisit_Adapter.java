package com.sd.vaishaligroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows show the party name, the pending value and the total days for each visit.
 */
public class FRvisit_Adapter extends ArrayAdapter<Frvisitclass> {
	private static class ViewHolder {
		TextView PENDING;
		TextView PNAME;
		TextView fpendingdays;
	}

	public FRvisit_Adapter(Context context,
			ArrayList<Frvisitclass> addsdc) {
		super(context, R.layout.frvisitcustom, addsdc);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		Frvisitclass user = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		ViewHolder viewHolder; // view lookup cache stored in tag
		// The ViewHolder is kept in the view's tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(
					R.layout.frvisitcustom, parent, false);
			viewHolder.PNAME = (TextView) convertView.findViewById(R.id.fpname);
			viewHolder.PENDING = (TextView) convertView
					.findViewById(R.id.fpending);
			viewHolder.fpendingdays = (TextView) convertView.findViewById(R.id.fpendingdays);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// All three fields are set on every call, so a recycled row never keeps text from its
		// previous item.
		viewHolder.PNAME.setText(user.getP_NAME());
		viewHolder.PENDING.setText(user.getPENDING());
		viewHolder.fpendingdays.setText(user.getTOT_DAYS());
		// Return the completed view to render on screen
		return convertView;
	}

}
