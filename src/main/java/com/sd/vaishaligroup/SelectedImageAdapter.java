/*
 * Shows each selected image path as a centre-cropped thumbnail tile in a RecyclerView, loaded
 * through Glide; the holder keeps the tile's ImageView, so binding only swaps the path that is
 * loaded.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * DriverChequeImageUpload's strip of the selected images, one thumbnail per file path.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.myviewholder> {
	private Context context;
	/**
	 * Held by reference, not copied, so paths the caller adds later show once the adapter is
	 * notified; the item count always follows this list.
	 */
	private ArrayList<String> selectedImageList;

	public SelectedImageAdapter(Context context, ArrayList<String> selectedImageList) {
		this.context = context;
		this.selectedImageList = selectedImageList;
	}

	@Override
	public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_image_tile, parent, false);
		return new myviewholder(view);
	}

	@Override
	public void onBindViewHolder(myviewholder holder, int position) {
		// Glide loads the path at this position and crops it to fill the tile.
		Glide.with(context).load(selectedImageList.get(position)).centerCrop().into(holder.image);
	}

	@Override
	public int getItemCount() {
		return selectedImageList.size();
	}

	public class myviewholder extends RecyclerView.ViewHolder {
		ImageView image;

		public myviewholder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.selected_image);
		}
	}
}
