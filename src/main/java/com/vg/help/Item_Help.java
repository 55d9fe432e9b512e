package com.vg.help;

/**
 * One line of the order cart: item code and name, rate, quantity, selection and remark.
 */
public class Item_Help {

	String icode;
	String iname;
	String irate;
	int quantity;
	boolean selected;
	String remark;

	public Item_Help(String icode, String iname, String irate, int quantity, boolean selected, String remark) {
		this.icode = icode;
		this.iname = iname;
		this.irate = irate;
		this.quantity = quantity;
		this.selected = selected;
		this.remark = remark;
	}

	public String get_icode() {
		return this.icode;
	}

	public String get_iname() {
		return this.iname;
	}

	public int get_quantity() {
		return this.quantity;
	}

	public String get_remark() {
		return this.remark;
	}
}
