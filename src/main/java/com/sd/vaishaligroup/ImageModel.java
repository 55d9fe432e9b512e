package com.sd.vaishaligroup;

/**
 * One tile of DriverChequeImageUpload's picker grid: either the camera tile (resImg and title) or a
 * gallery image (its file path), with whether it is selected.
 */
public class ImageModel {
	private String title, image;
	private int resImg;
	public boolean isSelected;

	public ImageModel() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getResImg() {
		return resImg;
	}

	public void setResImg(int resImg) {
		this.resImg = resImg;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
