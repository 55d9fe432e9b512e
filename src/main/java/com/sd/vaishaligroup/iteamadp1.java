/*
 * Supplies the rows of the item-code picker: each row shows an item's code and name, and filter
 * narrows the rows by a case-insensitive substring match against a copy of the full list taken at
 * construction.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class iteamadp1 extends BaseAdapter {
	private iteamdisplay iteamdisplay;
	private List<ItemList> movieItems;
	private List<ItemList> movieItems1;
	private LayoutInflater inflater;
	/**
	 * The caller's list becomes the visible rows and is copied once into movieItems1; items added
	 * to the caller's list afterwards never reach that copy.
	 */
	public iteamadp1(iteamdisplay iteamdisplay2, List<ItemList> movieItems2)
	{
		this.movieItems = movieItems2;
		this.iteamdisplay = iteamdisplay2;
		movieItems1 = new ArrayList<ItemList>();
		movieItems1.addAll(movieItems2);
	}
	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int i) {
		return movieItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	/**
	 * Empty text restores every item; otherwise an item stays when its code or name contains the
	 * text, so "ab" keeps code "XAB1". The caller's list is narrowed in place, since movieItems is
	 * that same list.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		movieItems.clear();
		try {
			if (charText.length() == 0) {
				movieItems.addAll(movieItems1);
			} else {
				for (ItemList wp : movieItems1) {
					if (wp.getI_CODE().toLowerCase(Locale.getDefault()).contains(charText)
							|| wp.getI_Name1().toLowerCase(Locale.getDefault()).contains(charText)) {
						movieItems.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if(inflater == null)
			inflater = (LayoutInflater) iteamdisplay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(view == null)
			view = inflater.inflate(R.layout.sampleorder1, null);
		TextView library = (TextView)view.findViewById(R.id.samplename);
		TextView title = (TextView)view.findViewById(R.id.samplename1);
		ItemList itemClassLibrary = movieItems.get(i);
		library.setText(itemClassLibrary.getI_CODE());
		title.setText(itemClassLibrary.getI_Name1());
		// Changing background color of the item.

		if (i % 2 == 1) {
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		else {
			view.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
		}
		return view;
	}

}
