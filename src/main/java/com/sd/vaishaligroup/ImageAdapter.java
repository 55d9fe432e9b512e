/*
 * Binds a list of ImageModel entries into tiles inflated from image_picker_tile. onBindViewHolder
 * chooses the tile's look by position alone, not by the model's contents. The selected state comes
 * from each model's isSelected, so the caller changes that field and then notifies the adapter to
 * redraw. Taps go from the holder to the single listener as an adapter position.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * DriverChequeImageUpload's picker grid: position 0 is the camera tile (its icon and title), the
 * other positions are gallery images, ticked and dimmed while selected. A tap is handed to the
 * OnItemClickListener with the position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.myviewholder> {
	private Context context;
	private ArrayList<ImageModel> imageList;
	/**
	 * onClick calls this directly, so it must be set before the grid can be tapped.
	 */
	private OnItemClickListener onItemClickListener;

	public ImageAdapter(Context context, ArrayList<ImageModel> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_picker_tile, parent, false);
		return new myviewholder(view);
	}

	@Override
	public void onBindViewHolder(myviewholder holder, int position) {
		ImageModel im = imageList.get(position);
		// The caller's list must put the camera entry at index 0, since that index is the only
		// test.
		if (position == 0) {
			// camera tile
			Glide.with(context).clear(holder.image);
			holder.image.setImageResource(im.getResImg());
			holder.image.setAlpha(1f);
			holder.title.setText(im.getTitle());
			holder.title.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			// getImage is a file path that Glide loads and crops to fill the tile.
			Glide.with(context).load(im.getImage()).centerCrop().into(holder.image);
			holder.title.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// Rebinding restores the tick from the model, so a recycled tile never keeps another
			// image's state.
			holder.checkBox.setChecked(im.isSelected);
			// Selected images are shown at half opacity, unselected ones at full.
			holder.image.setAlpha(im.isSelected ? 0.5f : 1f);
		}
	}

	@Override
	public int getItemCount() {
		return imageList.size();
	}

	public class myviewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView image;
		TextView title;
		CheckBox checkBox;

		public myviewholder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.picker_image);
			title = (TextView) itemView.findViewById(R.id.picker_title);
			checkBox = (CheckBox) itemView.findViewById(R.id.picker_check);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item is being
			// removed while tapped.
			onItemClickListener.onItemClick(getAdapterPosition(), v);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}
}
