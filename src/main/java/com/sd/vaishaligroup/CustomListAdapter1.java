package com.sd.vaishaligroup;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import newtech.payment.CustomListAdapter;
import newtech.payment.Movie;

/**
 * The signed-slip list (party name and delivery date per row) of BRslipsignreport,
 * Mdslipsignreport and Partyslipsignreport: newtech.payment.CustomListAdapter with a search
 * filter. movieItems holds the rows shown, movieItems1 all rows.
 */
public class CustomListAdapter1 extends CustomListAdapter {
	private List<Movie> movieItems1;

	public CustomListAdapter1(Activity activity, List<Movie> movieItems) {
		super(activity, movieItems);
		movieItems1 = new ArrayList<Movie>();
		movieItems1.addAll(movieItems);
	}

	/**
	 * Keeps the rows whose party name or slip id (what the QR scan puts in the search box)
	 * contains the text; empty text shows all rows again.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		movieItems.clear();
		if (charText.length() == 0) {
			movieItems.addAll(movieItems1);
		} else {
			for (Movie wp : movieItems1) {
				if (wp.getPartyname().toLowerCase(Locale.getDefault()).contains(charText)
						|| wp.getSlipid().toLowerCase(Locale.getDefault()).contains(charText)) {
					movieItems.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
}
