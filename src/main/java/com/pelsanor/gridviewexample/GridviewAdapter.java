/*
 * Feeds the dashboard GridView with label and icon pairs taken from two parallel lists. getView
 * inflates gridview_row only when no recycled view is passed in, and caches the row's two child
 * views in a ViewHolder stored as the view's tag. Each call then rebinds the text and image for
 * its position. The count comes from the label list alone, so the icon list has to be at least as
 * long.
 */
package com.pelsanor.gridviewexample;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.vaishaligroup.R;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;

	public GridviewAdapter(Activity activity,  ArrayList<String> listCountry, ArrayList<Integer> listFlag) {
		super();
		this.listCountry = listCountry;
		this.listFlag = listFlag;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Only the label list sets the count, so a shorter icon list fails in getView.
		return listCountry.size();
	}

	@Override
	public String getItem(int position) {

		return listCountry.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every item reports id 0, so callers identify a tile by getItem's text and not by its id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		LayoutInflater inflater =  activity.getLayoutInflater();

		// A recycled view already carries its ViewHolder, so findViewById runs once per inflated
		// row.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.gridview_row, null);
			holder = new ViewHolder();
			holder.txtViewTitle = (TextView) convertView.findViewById(R.id.error3);
			holder.imgViewFlag = (ImageView) convertView.findViewById(R.id.ownerphoto);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtViewTitle.setText(listCountry.get(position));
		holder.imgViewFlag.setImageResource(listFlag.get(position));
		return convertView;
	}

	public static class ViewHolder  {
		public TextView txtViewTitle;
		public ImageView imgViewFlag;
	}

}
