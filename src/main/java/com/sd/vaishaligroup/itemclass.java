/*
 * Holds one catalogue item's fields as strings, filled through setters after the no-argument
 * constructor; a getter returns null for any field never set.
 */
package com.sd.vaishaligroup;

/**
 * One item photo of the item catalogue: brand, part number, serial number, image URL,
 * description, MRP and item name.
 */
public class itemclass {
	/**
	 * Values such as mrp stay text, so no number format is checked or applied here.
	 */
	private String brand, partno, srno, imagepath, description, mrp, itemname;

	/**
	 * The only constructor, so every field starts null.
	 */
	public itemclass() {
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPartno() {
		return partno;
	}

	public void setPartno(String partno) {
		this.partno = partno;
	}

	public String getSrno() {
		return srno;
	}

	public void setSrno(String srno) {
		this.srno = srno;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMrp() {
		return mrp;
	}

	public void setMrp(String mrp) {
		this.mrp = mrp;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
}
