/*
 * Feeds the item image list: each row shows a thumbnail, name, MRP, serial number and description
 * of an itemclass, and filter narrows the rows by part number or brand. A delete icon, made
 * visible for the MANAGER and ADMIN roles read from shared preferences, reports its row to the
 * CardViewListner, and tapping the thumbnail opens the full image in a dialog. The list passed in
 * is the one shown, so filtering changes the caller's list too.
 */
package com.sd.vaishaligroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import newtech.payment.AppController;

public class iteamdiplayAdapter extends BaseAdapter{

	private final iteamdisplay iteamdisplay;
	private List<itemclass> movieItems;
	private List<itemclass> movieItems1;
	Activity context;
	private LayoutInflater inflater;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	ImageLoader imageLoader_1 = AppController.getInstance().getImageLoader();
	private CardViewListner cardviewListener;

	public iteamdiplayAdapter(iteamdisplay iteamdisplay2,
	List<itemclass> movieItems2, Activity activity, CardViewListner cardviewListener) {
		this.movieItems = movieItems2;
		this.iteamdisplay = iteamdisplay2;
		movieItems1 = new ArrayList<itemclass>();
		movieItems1.addAll(movieItems2);
		this.context = activity;

		this.cardviewListener = cardviewListener;
	}
	/**
	 * Implemented by the hosting activity; the adapter passes the tapped row's item and the action
	 * string "Delete".
	 */
	public interface CardViewListner {

		public void onItemAddedListner(View view, itemclass cardDetails, String SubCatCode);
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
	 * If the snapshot is empty it is first refilled from the visible list, which covers a list
	 * that was empty at construction. Empty text restores the snapshot; otherwise a row stays when
	 * its part number or brand contains the text, ignoring case.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		if (movieItems1.size() == 0){
			movieItems1.addAll(movieItems);
		}
		movieItems.clear();
		if (charText.length() == 0) {
			movieItems.addAll(movieItems1);
		}
		else{
			for (itemclass wp : movieItems1) {
				if (wp.getPartno().toLowerCase(Locale.getDefault()).contains(charText) ||wp.getBrand().toLowerCase(Locale.getDefault()).contains(charText)){
					movieItems.add(wp);
			}
		}
	}
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		if(inflater == null)
			inflater = (LayoutInflater) iteamdisplay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(view == null)
			view = inflater.inflate(R.layout.iteamcustome, null);
		if(imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbNail = (NetworkImageView)view.findViewById(R.id.list_image_iteam);
		SharedPreferences sharedPref = viewgroup.getContext().getSharedPreferences("vaishaligrp", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		String getper = sharedPref.getString("per","");

		TextView mrpiteam = (TextView)view.findViewById(R.id.mrpiteam);
		TextView srno = (TextView)view.findViewById(R.id.srno);
		TextView desiteam = (TextView)view.findViewById(R.id.desiteam);
		TextView mrp = (TextView)view.findViewById(R.id.mrp);
		ImageView img1 = (ImageView)view.findViewById(R.id.imageViewiteam);

		// The icon is only ever made visible here; for any other role its visibility is left as it
		// already was.
		if(getper.equals("MANAGER")){
			img1.setVisibility(View.VISIBLE);
		}
		if(getper.equals("ADMIN")){
			img1.setVisibility(View.VISIBLE);
		}
		// The listener reads the row position from the view's tag, which is set at the end of
		// getView, so a recycled view reports the row it currently shows.
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				int position = (Integer) view.getTag();
				cardviewListener.onItemAddedListner(view,movieItems.get(position),"Delete");

			}
		});
		// The position is copied to a final local so the thumbnail listener opens this row's image
		// when tapped.
		final int position = i;
		thumbNail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// create custom dialog
				ImageLoader imageLoader = AppController.getInstance().getImageLoader();
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.chequeimage);
				ImageView imagenew = (ImageView) dialog.findViewById(R.id.list_image);

				itemclass m = movieItems.get(position);
				String getimageurl = m.getImagepath().replace(" ", "%20");

				Glide.with(context.getApplicationContext()).load(m.getImagepath()).into(imagenew);
				dialog.show();
			}
		});
		itemclass m = movieItems.get(i);
		// Spaces are encoded as %20 before the URL is given to the Volley NetworkImageView, so "a
		// b.jpg" becomes "a%20b.jpg".
		String getimageurl = m.getImagepath().replace(" ", "%20");
		thumbNail.setImageUrl(getimageurl, imageLoader);

		mrpiteam.setText(m.getItemname());
		mrp.setText(m.getMrp());
		srno.setText(m.getSrno());
		desiteam.setText(m.getDescription());

		img1.setTag(i);
		return view;
	}
}
