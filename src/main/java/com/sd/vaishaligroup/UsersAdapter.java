/*
 * Fills one sales_target_row per Saldataclass, reusing recycled rows, with the three amounts
 * prefixed by ₹ and the percentage followed by %.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The sales target/achievement rows (Saldataclass) of the broker grid's summary dialog, shown in
 * its ListView list1.
 */
public class UsersAdapter extends ArrayAdapter<Saldataclass> {

	public UsersAdapter(Context context, ArrayList<Saldataclass> users) {
		// Resource id 0 is passed because getView inflates sales_target_row itself.
		super(context, 0, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Saldataclass sdc = getItem(position);
		// A recycled row is reused; only a missing one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.sales_target_row, parent, false);
		}
		TextView bmname = (TextView) convertView.findViewById(R.id.sal_bmname);
		TextView target = (TextView) convertView.findViewById(R.id.sal_target);
		TextView ach = (TextView) convertView.findViewById(R.id.sal_ach);
		TextView ret = (TextView) convertView.findViewById(R.id.sal_ret);
		TextView per = (TextView) convertView.findViewById(R.id.sal_per);

		bmname.setText(sdc.getBM_NAME());
		// Values are shown as the stored strings; a percent of "85" shows as 85% and a target of
		// "1200" as ₹1200.
		target.setText("₹" + sdc.getSA_TGT());
		ach.setText("₹" + sdc.getSAL_ACH());
		ret.setText("₹" + sdc.getSAL_RET());
		per.setText(sdc.getPercent() + "%");
		return convertView;
	}
}
