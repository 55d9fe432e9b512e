package com.sd.vaishaligroup;

import android.app.Activity;

import java.util.List;

import md.CustomAdapter;
import md.Model;

/**
 * The party approval list of draftdetails. It is md.CustomAdapter under this package's name: rows
 * of layout approve with a checkbox, a details icon and a delete icon, and the icon taps go to
 * CustomAdapter1.CardViewListner (the inherited md.CustomAdapter.CardViewListner) as "Details" or
 * "Delete".
 */
public class CustomAdapter1 extends CustomAdapter {

	public CustomAdapter1(Activity context, List<Model> list, CardViewListner cardviewListener) {
		super(context, list, cardviewListener);
	}
}
